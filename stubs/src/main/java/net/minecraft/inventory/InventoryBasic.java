// Stand-in for Minecraft 1.7.10's InventoryBasic: a named array of stacks.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory
{
	private String field_70483_a;
	private final int field_70481_b;
	private final ItemStack[] field_70482_c;
	private boolean field_94051_e;

	public InventoryBasic(String title, boolean customName, int size)
	{
		field_70483_a = title;
		field_94051_e = customName;
		field_70481_b = size;
		field_70482_c = new ItemStack[size];
	}

	@Override public int func_70302_i_() { return field_70481_b; }

	@Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < field_70482_c.length ? field_70482_c[slot] : null; }

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack stack = field_70482_c[slot];
		if (stack == null) return null;
		if (stack.field_77994_a <= amount)
		{
			field_70482_c[slot] = null;
			func_70296_d();
			return stack;
		}
		ItemStack split = stack.func_77979_a(amount);
		if (stack.field_77994_a == 0) field_70482_c[slot] = null;
		func_70296_d();
		return split;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack stack = field_70482_c[slot];
		field_70482_c[slot] = null;
		return stack;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		// Stored as is; Minecraft's InventoryBasic first cuts a stack above the inventory limit
		// down to that limit.
		field_70482_c[slot] = stack;
		func_70296_d();
	}

	@Override public String func_145825_b() { return field_70483_a; }
	@Override public boolean func_145818_k_() { return field_94051_e; }
	@Override public int func_70297_j_() { return 64; }
	/**
	 * Empty here; Minecraft's InventoryBasic tells its registered change listeners.
	 */
	@Override public void func_70296_d() {}
	@Override public boolean func_70300_a(EntityPlayer player) { return true; }
	@Override public void func_70295_k_() {}
	@Override public void func_70305_f() {}
	@Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}
