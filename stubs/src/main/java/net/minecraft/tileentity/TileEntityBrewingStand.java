// Stand-in for Minecraft 1.7.10's TileEntityBrewingStand: three bottle slots (0-2) and the ingredient slot (3), kept for real; no brewing.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityBrewingStand extends TileEntity implements IInventory
{
	private ItemStack[] field_145945_j = new ItemStack[4];
	private int field_145946_k;
	private String field_145942_n;

	@Override public int func_70302_i_() { return field_145945_j.length; }

	@Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < field_145945_j.length ? field_145945_j[slot] : null; }

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		if (slot < 0 || slot >= field_145945_j.length || field_145945_j[slot] == null) return null;
		ItemStack stack = field_145945_j[slot];
		field_145945_j[slot] = null;
		return stack;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		return func_70298_a(slot, 1);
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		if (slot >= 0 && slot < field_145945_j.length) field_145945_j[slot] = stack;
	}

	@Override public String func_145825_b() { return func_145818_k_() ? field_145942_n : "container.brewing"; }
	@Override public boolean func_145818_k_() { return field_145942_n != null && field_145942_n.length() > 0; }
	@Override public int func_70297_j_() { return 64; }
	/**
	 * Always true here, whereas Minecraft also requires this tile entity to still be in place and
	 * the player within eight blocks.
	 */
	@Override public boolean func_70300_a(EntityPlayer player) { return true; }
	@Override public void func_70295_k_() {}
	@Override public void func_70305_f() {}
	/**
	 * Accepts any stack in any slot, unlike Minecraft, which allows only brewing ingredients in
	 * slot 3 and potions or glass bottles elsewhere.
	 */
	@Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }

	@Override
	public void func_145839_a(NBTTagCompound tag)
	{
		super.func_145839_a(tag);
		NBTTagList list = tag.func_150295_c("Items", 10);
		field_145945_j = new ItemStack[4];
		for (int i = 0; i < list.func_74745_c(); i++)
		{
			NBTTagCompound item = list.func_150305_b(i);
			byte slot = item.func_74771_c("Slot");
			if (slot >= 0 && slot < field_145945_j.length) field_145945_j[slot] = ItemStack.func_77949_a(item);
		}
		field_145946_k = tag.func_74765_d("BrewTime");
		if (tag.func_150297_b("CustomName", 8)) field_145942_n = tag.func_74779_i("CustomName");
	}

	@Override
	public void func_145841_b(NBTTagCompound tag)
	{
		super.func_145841_b(tag);
		tag.func_74777_a("BrewTime", (short) field_145946_k);
		NBTTagList list = new NBTTagList();
		for (int i = 0; i < field_145945_j.length; i++)
		{
			if (field_145945_j[i] == null) continue;
			NBTTagCompound item = new NBTTagCompound();
			item.func_74774_a("Slot", (byte) i);
			field_145945_j[i].func_77955_b(item);
			list.func_74742_a(item);
		}
		tag.func_74782_a("Items", list);
		if (func_145818_k_()) tag.func_74778_a("CustomName", field_145942_n);
	}
}
