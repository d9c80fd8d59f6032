// Stand-in for Minecraft 1.7.10's InventoryCraftResult: the one-slot result of a crafting grid.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCraftResult extends InventoryBasic
{
	public InventoryCraftResult()
	{
		super("Result", false, 1);
	}

	// Taking from the result takes the whole stack.
	@Override public ItemStack func_70298_a(int slot, int amount) { return func_70304_b(slot); }
}
