// Stand-in for Minecraft 1.7.10's Slot: one slot of an inventory, placed in a container.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot
{
	private final int field_75225_a;
	public final IInventory field_75224_c;
	public int field_75222_d;
	public int field_75223_e;
	public int field_75221_f;

	public Slot(IInventory inventory, int index, int x, int y)
	{
		field_75224_c = inventory;
		field_75225_a = index;
		field_75223_e = x;
		field_75221_f = y;
	}

	public void func_82870_a(EntityPlayer player, ItemStack stack) { func_75218_e(); }

	public boolean func_75214_a(ItemStack stack) { return true; }

	public ItemStack func_75211_c() { return field_75224_c.func_70301_a(field_75225_a); }

	public boolean func_75216_d() { return func_75211_c() != null; }

	public void func_75215_d(ItemStack stack)
	{
		field_75224_c.func_70299_a(field_75225_a, stack);
		func_75218_e();
	}

	public void func_75218_e() { field_75224_c.func_70296_d(); }

	public int func_75219_a() { return field_75224_c.func_70297_j_(); }

	public ItemStack func_75209_a(int amount) { return field_75224_c.func_70298_a(field_75225_a, amount); }

	public boolean func_75217_a(IInventory inventory, int index) { return inventory == field_75224_c && index == field_75225_a; }

	public boolean func_82869_a(EntityPlayer player) { return true; }
}
