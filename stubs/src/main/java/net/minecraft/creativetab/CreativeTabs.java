// Stand-in for Minecraft 1.7.10's CreativeTabs: a labelled tab in the shared tab list; subclasses name the icon item.
package net.minecraft.creativetab;

import net.minecraft.item.Item;

public abstract class CreativeTabs
{
	public static CreativeTabs[] field_78032_a = new CreativeTabs[0];

	private final int field_78033_n;
	private final String field_78034_o;

	public CreativeTabs(String label)
	{
		field_78033_n = field_78032_a.length;
		CreativeTabs[] grown = new CreativeTabs[field_78033_n + 1];
		System.arraycopy(field_78032_a, 0, grown, 0, field_78033_n);
		grown[field_78033_n] = this;
		field_78032_a = grown;
		field_78034_o = label;
	}

	public abstract Item func_78016_d();

	@Override
	public String toString() { return "CreativeTabs[" + field_78034_o + "]"; }
}
