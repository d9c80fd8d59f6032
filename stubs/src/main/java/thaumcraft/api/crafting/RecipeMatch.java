// Stand-in helper for Thaumcraft 4's recipes: turns recipe inputs into stacks and compares stacks (32767 damage matches any).
package thaumcraft.api.crafting;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

final class RecipeMatch
{
	static final int WILDCARD = 32767;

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
			return new ItemStack((Block) o, 1, WILDCARD);
		if (o == null)
			return null;
		throw new IllegalArgumentException("Invalid recipe input: " + o);
	}

	static boolean matches(ItemStack wanted, ItemStack given)
	{
		if (wanted == null || given == null)
			return wanted == given;
		if (wanted.func_77973_b() != given.func_77973_b())
			return false;
		return wanted.func_77960_j() == WILDCARD || wanted.func_77960_j() == given.func_77960_j();
	}
}
