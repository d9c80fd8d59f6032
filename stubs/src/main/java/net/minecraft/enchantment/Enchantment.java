// Stand-in for Minecraft 1.7.10's Enchantment: id table, weight, type, name and level range.
package net.minecraft.enchantment;

import net.minecraft.util.StatCollector;

public class Enchantment
{
	public static final Enchantment[] field_77331_b = new Enchantment[256];

	public static final Enchantment field_77334_n = new Enchantment(20, 2, EnumEnchantmentType.weapon).func_77322_b("fire").setMaxLevel(2);
	public static final Enchantment field_77342_w = new Enchantment(51, 1, EnumEnchantmentType.bow).func_77322_b("arrowInfinite");

	public final int field_77352_x;
	private final int field_77333_a;
	public EnumEnchantmentType field_77351_y;
	protected String field_77350_z;
	private int maxLevel = 1;

	protected Enchantment(int id, int weight, EnumEnchantmentType type)
	{
		field_77352_x = id;
		field_77333_a = weight;
		field_77351_y = type;
		if (field_77331_b[id] != null) throw new IllegalArgumentException("Duplicate enchantment id!");
		field_77331_b[id] = this;
	}

	private Enchantment setMaxLevel(int level) { maxLevel = level; return this; }

	public int func_77324_c() { return field_77333_a; }

	public int func_77319_d() { return 1; }

	public int func_77325_b() { return maxLevel; }

	public Enchantment func_77322_b(String name) { field_77350_z = name; return this; }

	public String func_77320_a() { return "enchantment." + field_77350_z; }

	public String func_77316_c(int level) { return StatCollector.func_74838_a(func_77320_a()) + " " + level; }
}
