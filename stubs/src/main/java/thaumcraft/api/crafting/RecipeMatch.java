// Stand-in helper for Thaumcraft 4's recipes: turns recipe inputs into stacks and compares stacks (32767 damage matches any).
package thaumcraft.api.crafting;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

final class RecipeMatch
{
	private RecipeMatch()
	{
	}

	static ItemStack toStack(Object o)
	{
		if (o instanceof ItemStack)
			return ((ItemStack) o).func_77946_l();
		if (o instanceof Item)
			return new ItemStack((Item) o);
		if (o instanceof Block)
			return new ItemStack((Block) o, 1, OreDictionary.WILDCARD_VALUE);
		if (o == null)
			return null;
		throw new IllegalArgumentException("Invalid recipe input: " + o);
	}

	static boolean matches(ItemStack wanted, ItemStack given)
	{
		return OreDictionary.itemMatches(wanted, given, false);
	}
}
