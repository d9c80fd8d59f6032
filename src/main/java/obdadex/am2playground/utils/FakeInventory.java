/*
 * Wraps an ItemStack array as an IInventory that can be read slot by slot but not changed through
 * the interface. Removals return null, setting a slot and the change or open/close notifications
 * do nothing, and no stack is valid for any slot. Reads go straight to the array, so changes made
 * to it elsewhere show through.
 */
package obdadex.am2playground.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * A read-only IInventory view of an ItemStack array: writes are ignored.
 */
public class FakeInventory implements IInventory {

    private final ItemStack[] items;

    public FakeInventory(ItemStack[] items) {
        this.items = items;
    }

    @Override
    public int func_70302_i_() {
        return items.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // There is no bounds check, so an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return items[index];
    }

    @Override
    public ItemStack func_70298_a(int index, int amount) {
        return null;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return null;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
    }

    @Override
    public String func_145825_b() {
        return "";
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
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return false;
    }
}
