// Stand-in for Ars Magica 2's InventorySpellBook: the eight spell slots of a spell book as an inventory.
package am2.containers;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventorySpellBook implements IInventory {
	private final ItemStack[] items;

	public InventorySpellBook(ItemStack[] items) {
		this.items = items == null ? new ItemStack[8] : items;
	}

	public ItemStack[] GetInventoryContents() {
		return items;
	}

	@Override public int func_70302_i_() { return items.length; }
	@Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < items.length ? items[slot] : null; }

	@Override
	public ItemStack func_70298_a(int slot, int amount) {
		ItemStack s = func_70301_a(slot);
		if (s == null) return null;
		if (s.field_77994_a <= amount) {
			items[slot] = null;
			return s;
		}
		ItemStack part = s.func_77946_l();
		part.field_77994_a = amount;
		s.field_77994_a -= amount;
		return part;
	}

	@Override
	public ItemStack func_70304_b(int slot) {
		ItemStack s = func_70301_a(slot);
		if (s != null) items[slot] = null;
		return s;
	}

	@Override public void func_70299_a(int slot, ItemStack stack) { if (slot >= 0 && slot < items.length) items[slot] = stack; }
	@Override public String func_145825_b() { return "Spell Book"; }
	@Override public boolean func_145818_k_() { return false; }
	@Override public int func_70297_j_() { return 1; }
	@Override public void func_70296_d() {}
	@Override public boolean func_70300_a(EntityPlayer player) { return true; }
	@Override public void func_70295_k_() {}
	@Override public void func_70305_f() {}
	@Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}
