// Stand-in for Ars Magica 2's AMKeyBindings: the private ShapeGroupKey the mod reads by reflection.
package am2;

import net.minecraft.client.settings.KeyBinding;

public class AMKeyBindings {
	private static KeyBinding ShapeGroupKey = new KeyBinding("key.ShapeGroups", 47, "key.categories.am2");
}
