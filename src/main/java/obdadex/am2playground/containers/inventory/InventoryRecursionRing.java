/*
 * Exposes a ring item's NBT as a 9-slot inventory, storing each slot as a compound at a fixed list
 * position, with an empty compound for an empty slot. Each read decodes a fresh stack from the tag
 * and each write re-encodes it, so the ring stack holds all contents, while an instance keeps only
 * the ring, the player and the hotbar slot. Opening marks the ring with a session hash and closing
 * removes it. Slot writes refuse any stack that carries such a hash.
 */
package obdadex.am2playground.containers.inventory;

import obdadex.am2playground.utils.PGUtils;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.StatCollector;

public class InventoryRecursionRing implements IInventory {

    /**
     * Hotbar slot the player had selected when this inventory was opened
     */
    public final int restrictedSlot;
    public final EntityPlayer player;
    public ItemStack inventoryRing;

    private static final String RING_INVENTORY = "ring_inventory";
    private static final int inventorySize = 9;

    public InventoryRecursionRing(EntityPlayer player, ItemStack ring) {
        restrictedSlot = player.field_71071_by.field_70461_c;
        this.player = player;
        inventoryRing = ring;
        // Mark the ring with a session hash for this player
        PGUtils.genAndSetSessionHash(inventoryRing, player);
    }

    /**
     * Returns only the stored items and skips empty compounds, so list positions need not match
     * slot indexes: items in slots 0 and 4 come back at positions 0 and 1.
     */
    public static List<ItemStack> getListFromStack(ItemStack stack) {
        List<ItemStack> list = new LinkedList<>();
        if (stack.func_77978_p() == null) return list;
        // 10 = compound tag type
        NBTTagList nbtList = stack.func_77978_p().func_150295_c(RING_INVENTORY, 10);
        for (int i = 0; i < nbtList.func_74745_c(); i++) {
            NBTTagCompound itemNBT = nbtList.func_150305_b(i);
            if (itemNBT != null && !itemNBT.func_82582_d()) {
                list.add(ItemStack.func_77949_a(itemNBT));
            }
        }
        return list;
    }

    /**
     * Reads slots by list position; empty compounds become null.
     */
    public static ItemStack[] getInventoryFromNBT(ItemStack ring) {
        ItemStack[] items = new ItemStack[inventorySize];
        if (ring.func_77978_p() == null) return items;

        final NBTTagList nbtTagList = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);
        for (int i = 0; i < items.length; i++) {
            NBTTagCompound itemCompound = nbtTagList.func_150305_b(i);
            items[i] = (itemCompound != null && !itemCompound.func_82582_d()) ? ItemStack.func_77949_a(itemCompound) : null;
        }
        return items;
    }

    /**
     * Writes one compound per array entry, empty for null, so positions keep matching slot
     * indexes. The list is attached to the tag before it is filled, and the entries added
     * afterwards go into that same list object.
     */
    public static void setInventoryToNBT(ItemStack ring, ItemStack[] items) {
        NBTTagCompound tag = ring.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            ring.func_77982_d(tag);
        }
        final NBTTagList nbtTagList = new NBTTagList();
        tag.func_74782_a(RING_INVENTORY, nbtTagList);
        for (ItemStack item : items) {
            NBTTagCompound itemNBT = new NBTTagCompound();
            if (item != null) {
                item.func_77955_b(itemNBT);
            }
            nbtTagList.func_74742_a(itemNBT); // Write empty compound when item == null
        }
    }

    /**
     * Decodes a single slot straight from the tag.
     */
    public static ItemStack getItemFromNBT(ItemStack ring, int index) {
        if (ring.func_77978_p() == null) return null;

        final NBTTagList nbtTagList = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);
        NBTTagCompound itemCompound = nbtTagList.func_150305_b(index);
        return (itemCompound != null && !itemCompound.func_82582_d()) ? ItemStack.func_77949_a(itemCompound) : null;
    }

    public static void setItemToNBT(ItemStack ring, ItemStack item, final int index) {
        NBTTagCompound tag = ring.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            ring.func_77982_d(tag);
        }
        NBTTagList nbtTagList = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);
        // Create list of empty compounds
        if (nbtTagList == null || nbtTagList.func_74745_c() != inventorySize) {
            nbtTagList = new NBTTagList();
            tag.func_74782_a(RING_INVENTORY, nbtTagList);
            for (int i = 0; i < inventorySize; i++) {
                nbtTagList.func_74742_a(new NBTTagCompound());
            }
        }
        // Replaces the compound at index; null clears the slot.
        nbtTagList.func_150304_a(index, item == null ? new NBTTagCompound() : item.func_77955_b(new NBTTagCompound()));
    }

    @Override
    public int func_70302_i_() {
        return inventorySize;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return getItemFromNBT(inventoryRing, index);
    }

    @Override
    public ItemStack func_70298_a(int index, int amount) {
        // The stack is decoded anew from NBT, so splitting it changes nothing stored until the
        // remainder is written back, or null once it is used up.
        ItemStack stack = getItemFromNBT(inventoryRing, index);
        if (stack == null) {
            return null;
        }

        ItemStack newStack = stack.func_77979_a(amount);
        this.func_70299_a(index, stack.field_77994_a > 0 ? stack : null);
        return newStack;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return this.func_70301_a(index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // A stack carrying a session hash, such as the ring the constructor marked, is ignored,
        // and the slot keeps its old contents.
        if (stack != null && PGUtils.getSessionHash(stack) != null) return;
        setItemToNBT(inventoryRing, stack, index);
    }

    @Override
    public String func_145825_b() {
        // The ring's custom display name is used when one is set; otherwise the localized default
        // title is returned.
        if (func_145818_k_()) {
            return this.inventoryRing.func_77978_p().func_74775_l("display").func_74779_i("Name");
        }
        return StatCollector.func_74838_a("am2pg.inventory.recursion_ring");
    }

    @Override
    public boolean func_145818_k_() {
        return inventoryRing.func_77942_o() &&
                inventoryRing.func_77978_p().func_74764_b("display") &&
                inventoryRing.func_77978_p().func_74775_l("display").func_74764_b("Name");
    }

    @Override
    public int func_70297_j_() {
        return 1;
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
        // Clears the session hash that the constructor set on the ring.
        PGUtils.removeSessionHash(inventoryRing);
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Any stack is reported as valid here, but slot writes still reject stacks that carry a
        // hash.
        return true;
    }
}
