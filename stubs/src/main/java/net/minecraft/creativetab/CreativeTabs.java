// Stand-in for Minecraft 1.7.10's CreativeTabs: a labelled tab in the shared tab list; subclasses name the icon item.
package net.minecraft.creativetab;

import java.util.List;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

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

	public int func_78021_a() { return field_78033_n; }

	public String func_78013_b() { return field_78034_o; }

	public String func_78024_c() { return "itemGroup." + field_78034_o; }

	public abstract Item func_78016_d();

	public int func_151243_f() { return 0; }

	public ItemStack func_151244_d() { return new ItemStack(func_78016_d(), 1, func_151243_f()); }

	// Fills the list with the sub-items of every registered item shown on this tab.
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void func_78018_a(List list)
	{
		for (Item item : Item.registeredItems().values())
			if (item != null && item.func_77640_w() == this) item.func_150895_a(item, this, list);
	}

	@Override
	public String toString() { return "CreativeTabs[" + field_78034_o + "]"; }
}
