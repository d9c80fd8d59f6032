// Stand-in for Minecraft 1.7.10's GameSettings: the key bindings, view mode and GUI scale.
package net.minecraft.client.settings;

public class GameSettings {
	public KeyBinding field_74351_w = new KeyBinding("key.forward", 17, "key.categories.movement");
	public KeyBinding field_74370_x = new KeyBinding("key.left", 30, "key.categories.movement");
	public KeyBinding field_74368_y = new KeyBinding("key.back", 31, "key.categories.movement");
	public KeyBinding field_74366_z = new KeyBinding("key.right", 32, "key.categories.movement");
	public KeyBinding field_74314_A = new KeyBinding("key.jump", 57, "key.categories.movement");
	public KeyBinding field_74311_E = new KeyBinding("key.sneak", 42, "key.categories.movement");
	public KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
	public KeyBinding field_74316_C = new KeyBinding("key.drop", 16, "key.categories.gameplay");
	public KeyBinding field_74310_D = new KeyBinding("key.chat", 20, "key.categories.multiplayer");
	public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
	public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
	/**
	 * Holds only these eleven bindings; Minecraft's array also includes others such as sprint,
	 * screenshot and the hotbar keys.
	 */
	public KeyBinding[] field_74324_K = {field_74312_F, field_74313_G, field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A, field_74311_E, field_74316_C, field_151445_Q, field_74310_D};
	public int field_74320_O;
	public int field_74335_Z;
}
