// Stand-in for Minecraft 1.7.10's InventoryCrafting: a width x height grid that tells its container when it changes.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting extends InventoryBasic
{
	private int field_70464_b;
	private Container field_70465_c;

	public InventoryCrafting(Container container, int width, int height)
	{
		super("container.crafting", false, width * height);
		field_70465_c = container;
		field_70464_b = width;
	}

	// x = column, y = row.
	public ItemStack func_70463_b(int x, int y)
	{
		if (x < 0 || x >= field_70464_b) return null;
		return func_70301_a(x + y * field_70464_b);
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack out = super.func_70298_a(slot, amount);
		if (out != null && field_70465_c != null) field_70465_c.func_75130_a(this);
		return out;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		super.func_70299_a(slot, stack);
		if (field_70465_c != null) field_70465_c.func_75130_a(this);
	}
}
