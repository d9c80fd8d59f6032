// Stand-in for Minecraft 1.7.10's InventoryCrafting: a width x height grid that tells its container when it changes.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory
{
	private ItemStack[] field_70466_a;
	private int field_70464_b;
	private Container field_70465_c;

	public InventoryCrafting(Container container, int width, int height)
	{
		field_70466_a = new ItemStack[width * height];
		field_70465_c = container;
		field_70464_b = width;
	}

	@Override public int func_70302_i_() { return field_70466_a.length; }

	@Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < field_70466_a.length ? field_70466_a[slot] : null; }

	// x = column, y = row.
	public ItemStack func_70463_b(int x, int y)
	{
		if (x < 0 || x >= field_70464_b) return null;
		return func_70301_a(x + y * field_70464_b);
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack stack = field_70466_a[slot];
		if (stack == null) return null;
		ItemStack out;
		if (stack.field_77994_a <= amount)
		{
			out = stack;
			field_70466_a[slot] = null;
		}
		else
		{
			out = stack.func_77979_a(amount);
			if (stack.field_77994_a == 0) field_70466_a[slot] = null;
		}
		if (field_70465_c != null) field_70465_c.func_75130_a(this);
		return out;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack stack = field_70466_a[slot];
		field_70466_a[slot] = null;
		return stack;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		field_70466_a[slot] = stack;
		if (field_70465_c != null) field_70465_c.func_75130_a(this);
	}

	@Override public String func_145825_b() { return "container.crafting"; }
	@Override public boolean func_145818_k_() { return false; }
	@Override public int func_70297_j_() { return 64; }
	@Override public void func_70296_d() {}
	@Override public boolean func_70300_a(EntityPlayer player) { return true; }
	@Override public void func_70295_k_() {}
	@Override public void func_70305_f() {}
	@Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}
