// Stand-in for Minecraft 1.7.10's Enchantment: id table, type and name.
package net.minecraft.enchantment;

public class Enchantment
{
	public static final Enchantment[] field_77331_b = new Enchantment[256];

	public static final Enchantment field_77334_n = new Enchantment(20, 2, EnumEnchantmentType.weapon);
	public static final Enchantment field_77342_w = new Enchantment(51, 1, EnumEnchantmentType.bow);

	public final int field_77352_x;
	public EnumEnchantmentType field_77351_y;

	protected Enchantment(int id, int weight, EnumEnchantmentType type)
	{
		field_77352_x = id;
		field_77351_y = type;
		if (field_77331_b[id] != null) throw new IllegalArgumentException("Duplicate enchantment id!");
		field_77331_b[id] = this;
	}

	/**
	 * Ignores the name, which Minecraft stores for the translation key.
	 */
	public Enchantment func_77322_b(String name) { return this; }
}
