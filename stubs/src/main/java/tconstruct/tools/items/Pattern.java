// Stand-in for Tinkers' Construct's pattern/cast items: the damage value selects the part, each with a material cost.
package tconstruct.tools.items;

import tconstruct.library.util.IPattern;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class Pattern extends Item implements IPattern
{
	private final int[] costs;

	public Pattern(String name, int... costs)
	{
		this.costs = costs;
		func_77655_b(name);
	}

	@Override
	public int getPatternCost(ItemStack pattern)
	{
		int meta = pattern.func_77960_j();
		return meta >= 0 && meta < costs.length ? costs[meta] : 0;
	}
}
