// Stand-in for Minecraft 1.7.10's InventoryPlayer: only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class InventoryPlayer implements IInventory {
	public ItemStack[] field_70462_a = new ItemStack[36];
	public ItemStack[] field_70460_b = new ItemStack[4];
	public int field_70461_c;
	public EntityPlayer field_70458_d;
	public boolean field_70459_e;
	private ItemStack field_70457_g;

	public InventoryPlayer(EntityPlayer player) {
		this.field_70458_d = player;
	}

	public ItemStack func_70448_g() {
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
	}

	public ItemStack func_70440_f(int slot) {
		return field_70460_b[slot];
	}

	public int func_70447_i() {
		for (int i = 0; i < field_70462_a.length; i++) if (field_70462_a[i] == null) return i;
		return -1;
	}

	private static boolean stackable(ItemStack a, ItemStack b) {
		// Minecraft compares damage only for items with subtypes; this stub requires equal damage
		// for every item before merging.
		return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j() && ItemStack.func_77970_a(a, b);
	}

	/**
	 * Unlike Minecraft, a creative-mode player gets no special case: when nothing fits, Minecraft
	 * empties the stack and returns true, while here the stack stays and false is returned.
	 */
	public boolean func_70441_a(ItemStack stack) {
		if (stack == null || stack.field_77994_a == 0 || stack.func_77973_b() == null) return false;
		int max = Math.min(stack.func_77976_d(), this.func_70297_j_());
		if (stack.func_77985_e()) {
			for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
				ItemStack s = field_70462_a[i];
				if (s != null && stackable(s, stack) && s.field_77994_a < max) {
					int n = Math.min(max - s.field_77994_a, stack.field_77994_a);
					s.field_77994_a += n;
					stack.field_77994_a -= n;
				}
			}
		}
		while (stack.field_77994_a > 0) {
			int free = this.func_70447_i();
			if (free < 0) break;
			ItemStack put = stack.func_77946_l();
			put.field_77994_a = Math.min(max, stack.field_77994_a);
			field_70462_a[free] = put;
			stack.field_77994_a -= put.field_77994_a;
		}
		this.func_70296_d();
		return stack.field_77994_a == 0;
	}

	public boolean func_70431_c(ItemStack stack) {
		for (ItemStack s : field_70460_b) if (s != null && s.func_77969_a(stack)) return true;
		for (ItemStack s : field_70462_a) if (s != null && s.func_77969_a(stack)) return true;
		return false;
	}

	public int func_70430_l() {
		int total = 0;
		for (ItemStack s : field_70460_b) {
			if (s != null && s.func_77973_b() instanceof ItemArmor) total += ((ItemArmor) s.func_77973_b()).field_77879_b;
		}
		return total;
	}

	public ItemStack func_70445_o() {
		return field_70457_g;
	}

	public void func_70437_b(ItemStack stack) {
		this.field_70457_g = stack;
	}

	public NBTTagList func_70442_a(NBTTagList list) {
		for (int i = 0; i < field_70462_a.length; i++) {
			if (field_70462_a[i] != null) {
				NBTTagCompound t = new NBTTagCompound();
				t.func_74774_a("Slot", (byte) i);
				field_70462_a[i].func_77955_b(t);
				list.func_74742_a(t);
			}
		}
		for (int i = 0; i < field_70460_b.length; i++) {
			if (field_70460_b[i] != null) {
				NBTTagCompound t = new NBTTagCompound();
				t.func_74774_a("Slot", (byte) (i + 100));
				field_70460_b[i].func_77955_b(t);
				list.func_74742_a(t);
			}
		}
		return list;
	}

	public void func_70443_b(NBTTagList list) {
		field_70462_a = new ItemStack[36];
		field_70460_b = new ItemStack[4];
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound t = list.func_150305_b(i);
			int slot = t.func_74771_c("Slot") & 255;
			ItemStack s = ItemStack.func_77949_a(t);
			if (s == null) continue;
			if (slot < field_70462_a.length) field_70462_a[slot] = s;
			if (slot >= 100 && slot < field_70460_b.length + 100) field_70460_b[slot - 100] = s;
		}
	}

	@Override
	public int func_70302_i_() {
		return field_70462_a.length + 4;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		if (index >= field_70462_a.length) return field_70460_b[index - field_70462_a.length];
		return field_70462_a[index];
	}

	@Override
	public ItemStack func_70298_a(int index, int amount) {
		ItemStack s = func_70301_a(index);
		if (s == null) return null;
		ItemStack out;
		if (s.field_77994_a <= amount) {
			out = s;
			func_70299_a(index, null);
		} else {
			out = s.func_77979_a(amount);
			if (s.field_77994_a == 0) func_70299_a(index, null);
		}
		this.func_70296_d();
		return out;
	}

	@Override
	public ItemStack func_70304_b(int index) {
		ItemStack s = func_70301_a(index);
		func_70299_a(index, null);
		return s;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack) {
		if (index >= field_70462_a.length) field_70460_b[index - field_70462_a.length] = stack;
		else field_70462_a[index] = stack;
	}

	@Override
	public String func_145825_b() {
		return "container.inventory";
	}

	@Override
	public boolean func_145818_k_() {
		return false;
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	@Override
	public void func_70296_d() {
		this.field_70459_e = true;
	}

	@Override
	public boolean func_70300_a(EntityPlayer player) {
		return !this.field_70458_d.field_70128_L && player.func_70068_e(this.field_70458_d) <= 64.0D;
	}

	@Override
	public void func_70295_k_() {
	}

	@Override
	public void func_70305_f() {
	}

	@Override
	public boolean func_94041_b(int index, ItemStack stack) {
		return true;
	}
}
