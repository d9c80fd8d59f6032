/*
 * Stores a spell book's contents and cursor in an item stack's NBT: 80 spell slots arranged as 10
 * lines of 8, plus separate page, line and in-line slot bytes. The static helpers decode the whole
 * slot list from the tag, change it, and write it all back. Updating slots through
 * updateInventory, or moving the in-line slot, ends by copying enchantments from the selected
 * spell onto the book. Line and slot are clamped when read, so the selected index always falls in
 * 0..79. An instance wraps one decoded 80-slot array as an inventory.
 */
package obdadex.am2playground.containers.inventory;

import obdadex.am2playground.items.ItemGrimoire;

import am2.enchantments.AMEnchantmentHelper;
import am2.enchantments.AMEnchantments;
import am2.items.ItemsCommonProxy;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class GrimoireSpellData implements IInventory {

    public static final int lineSize = 8;
    public static final int linesCount = 10;
    public static final int inventorySpellsSize = lineSize * linesCount;
    /**
     * Built once in the constructor with exactly inventorySpellsSize entries; the inventory
     * methods below change only this array, and getItems hands out the same array.
     */
    private final ItemStack[] inventoryItems;

    public GrimoireSpellData(NBTTagCompound holder) {
        this.inventoryItems = readInventorySpellNBT(holder);
    }

    public static ItemStack[] readLineSpells(ItemStack grimoire) {
        ItemStack[] inventorySpells = GrimoireSpellData.readInventorySpellNBT(grimoire.func_77978_p());
        ItemStack[] lineSpells = new ItemStack[lineSize];
        int line = GrimoireSpellData.getLine(grimoire);
        // Fill lineSpells with spells inside "line"
        if (line != -1 && inventorySpells.length >= (line + 1) * lineSize) {
            System.arraycopy(inventorySpells, line * lineSize, lineSpells, 0, lineSize);
        }
        return lineSpells;
    }

    /**
     * Decodes into a fresh 80-slot array, placing each entry by its stored index byte rather than
     * its list position, so entries may be in any order. Indexes outside 0..79 are dropped, a
     * later entry with the same index overwrites an earlier one, and a null holder gives all
     * nulls.
     */
    public static ItemStack[] readInventorySpellNBT(NBTTagCompound holder) {
        ItemStack[] loadedSpells = new ItemStack[inventorySpellsSize];
        if (holder == null) return loadedSpells;
        // 10 = compound tag type
        NBTTagList inventory = holder.func_150295_c(NBTLabels.SPELL_INVENTORY, 10);
        for (int i = 0; i < inventory.func_74745_c(); i++) {
            NBTTagCompound spell = inventory.func_150305_b(i);
            int index = spell.func_74771_c(NBTLabels.SPELL_INDEX);
            if (index >= 0 && index < loadedSpells.length) {
                loadedSpells[index] = readSpellNBT(spell);
            }
        }
        return loadedSpells;
    }

    /**
     * An empty compound means no spell; otherwise a count-1 spell item is rebuilt from the stored
     * metadata and data compound.
     */
    public static ItemStack readSpellNBT(NBTTagCompound tag) {
        if (tag == null || tag.func_82582_d()) return null;

        ItemStack spell = new ItemStack(ItemsCommonProxy.spell, 1, tag.func_74765_d(NBTLabels.SPELL_META));
        spell.func_77982_d(tag.func_74775_l(NBTLabels.SPELL_DATA));
        return spell;
    }

    /**
     * Replaces the whole stored list; the byte counter covers all 80 slots and becomes each
     * entry's index.
     */
    public static void writeInventorySpellNBT(NBTTagCompound holder, ItemStack[] inventory) {
        NBTTagList tagList = new NBTTagList();

        for (byte i = 0; i < inventory.length; i++) {
            ItemStack spell = inventory[i];
            writeSpellNBT(tagList, spell, i);
        }
        holder.func_74782_a(NBTLabels.SPELL_INVENTORY, tagList);
    }

    /**
     * A null spell adds no entry, so empty slots are represented by absence and read back as null.
     */
    public static void writeSpellNBT(NBTTagList tagList, ItemStack spell, byte i) {
        NBTTagCompound tagCompound = new NBTTagCompound();
        if (spell != null) {
            tagCompound.func_74777_a(NBTLabels.SPELL_META, (short) spell.func_77960_j());
            tagCompound.func_74774_a(NBTLabels.SPELL_INDEX, i);
            if (spell.func_77978_p() != null) {
                tagCompound.func_74782_a(NBTLabels.SPELL_DATA, spell.func_77978_p());
            }
            tagList.func_74742_a(tagCompound);
        }
    }

    /**
     * A null book is ignored; a book without a tag gets one before the list is written, and
     * enchantments are then re-synced from whichever spell is now selected.
     */
    public static void updateInventory(ItemStack grimoire, ItemStack[] spells) {
        if (grimoire == null) {
            return;
        }
        if (grimoire.func_77978_p() == null) {
            grimoire.func_77982_d(new NBTTagCompound());
        }
        writeInventorySpellNBT(grimoire.func_77978_p(), spells);
        syncEnchantment(getSelected(grimoire), grimoire);
    }

    /**
     * Reads every slot, replaces the selected one (in-line slot plus 8 times the line) with spell,
     * where null clears it, and writes all slots back.
     */
    public static void updateCurrentSpell(ItemStack grimoire, ItemStack spell) {
        ItemStack[] inventory = readInventorySpellNBT(grimoire.func_77978_p());
        int index = getSlot(grimoire);
        inventory[index] = spell;
        updateInventory(grimoire, inventory);
    }

    /**
     * A book with no tag gets one with page 0 written into it, so this read can change the stack.
     */
    public static byte getPage(ItemStack grimoire) {
        if (grimoire == null) return 0;

        if (grimoire.func_77978_p() == null) {
            grimoire.func_77982_d(new NBTTagCompound());
            setPage(grimoire, (byte) 0);
            return 0;
        }

        return grimoire.func_77978_p().func_74771_c(NBTLabels.GRIMOIRE_PAGE);
    }

    public static void setPage(ItemStack grimoire, byte page) {
        if (grimoire == null) return;

        if (grimoire.func_77978_p() == null) {
            grimoire.func_77982_d(new NBTTagCompound());
        }
        grimoire.func_77978_p().func_74774_a(NBTLabels.GRIMOIRE_PAGE, page);
    }

    /**
     * getSlot is clamped to 0..79, so the lookup stays inside the decoded array.
     */
    public static ItemStack getSelected(ItemStack grimoire) {
        return readInventorySpellNBT(grimoire.func_77978_p())[getSlot(grimoire)];
    }

    public static int getSlot(ItemStack grimoire) {
        if (isInvalid(grimoire)) return 0;
        return getInline(grimoire) + lineSize * getLine(grimoire);
    }

    public static int getLine(ItemStack grimoire) {
        if (isInvalid(grimoire)) return 0;

        if (grimoire.func_77978_p() == null) {
            setLine(grimoire, 0);
            return 0;
        }

        // Line limit  <= GrimoireSpellData.inventorySpellsSize / GrimoireSpellData.lineSize
        int maxLines = linesCount - 1;
        // Stored as a byte and clamped to 0..9 on read, so a stored 10 reads as 9 and a negative
        // value as 0.
        int line = grimoire.func_77978_p().func_74771_c(NBTLabels.GRIMOIRE_LINE);
        return line > maxLines ? maxLines : (line < 0 ? 0 : line);
    }

    public static void nextLine(ItemStack grimoire) {
        int line = getLine(grimoire) + 1;
        if (line > linesCount - 1) {
            line = 0;
        }
        setLine(grimoire, line);
    }

    public static void prevLine(ItemStack grimoire) {
        int line = getLine(grimoire) - 1;
        if (line < 0) {
            line = linesCount - 1;
        }
        setLine(grimoire, line);
    }

    public static void setLine(ItemStack grimoire, int line) {
        if (grimoire.func_77978_p() == null) {
            grimoire.func_77982_d(new NBTTagCompound());
        }
        // Non-negative lines are stored modulo 10, so 12 becomes 2; a negative line is stored as
        // 10, which getLine reads back as 9. Unlike setInline, this does not re-sync enchantments.
        grimoire.func_77978_p().func_74774_a(NBTLabels.GRIMOIRE_LINE, (byte) (line < 0 ? linesCount : line % linesCount));
    }

    /**
     * Position inside the current line, clamped to 0..7 on read in the same way as getLine.
     */
    public static int getInline(ItemStack grimoire) {
        if (isInvalid(grimoire)) return 0;

        if (grimoire.field_77990_d == null) {
            setInline(grimoire, 0);
            return 0;
        }

        int maxSlots = lineSize - 1;
        int slot = grimoire.field_77990_d.func_74771_c(NBTLabels.GRIMOIRE_SLOT);
        return slot > maxSlots ? maxSlots : (slot < 0 ? 0 : slot);
    }

    public static void setInline(ItemStack grimoire, int slot) {
        setInline(grimoire, (byte) slot);
    }

    public static void setInline(ItemStack grimoire, byte slot) {
        if (grimoire.func_77978_p() == null) {
            grimoire.func_77982_d(new NBTTagCompound());
        }

        // The byte is clamped to 0..7 before storing, and enchantments are then copied from the
        // spell the new position selects.
        int maxSlots = lineSize - 1;
        if (slot < 0) slot = 0;
        if (slot > maxSlots) slot = (byte) maxSlots;

        grimoire.func_77978_p().func_74774_a(NBTLabels.GRIMOIRE_SLOT, slot);
        syncEnchantment(getSelected(grimoire), grimoire);
    }

    /**
     * The copy from the spell happens first and the book's soulbound level is checked afterwards,
     * so a level carried over by the copy is seen. A null spell skips the copy but not the
     * soulbound check.
     */
    private static void syncEnchantment(ItemStack spell, ItemStack grimoire) {
        if (spell != null)
            AMEnchantmentHelper.copyEnchantments(spell, grimoire);
        if (EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, grimoire) > 0)
            AMEnchantmentHelper.soulbindStack(grimoire);
    }

    /**
     * Null or a stack of any other item counts as invalid, and the getters then fall back to 0.
     */
    private static boolean isInvalid(ItemStack grimoire) {
        return grimoire == null || !(grimoire.func_77973_b() instanceof ItemGrimoire);
    }

    @Override
    public int func_70302_i_() {
        return inventorySpellsSize;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index < 0 || index > inventoryItems.length - 1) return null;
        return inventoryItems[index];
    }

    /**
     * Removes the whole stack when amount covers its size; otherwise it splits off amount and
     * clears the slot only if nothing is left.
     */
    @Override
    public ItemStack func_70298_a(int index, int amount) {
        if (inventoryItems[index] != null) {
            if (inventoryItems[index].field_77994_a <= amount) {
                ItemStack itemstack = inventoryItems[index];
                inventoryItems[index] = null;
                return itemstack;
            }
            ItemStack split = inventoryItems[index].func_77979_a(amount);
            if (inventoryItems[index].field_77994_a == 0) {
                inventoryItems[index] = null;
            }
            return split;
        }
        return null;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inventoryItems[index] = stack;
    }

    @Override
    public String func_145825_b() {
        return "Spell Book";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        // Each slot holds at most one item.
        return 1;
    }

    @Override
    public boolean func_70300_a(EntityPlayer entityPlayer) {
        return true;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    /**
     * Reports every stack as not valid for any slot.
     */
    @Override
    public boolean func_94041_b(int i, ItemStack stack) {
        return false;
    }

    /**
     * This is the backing array itself, so changes to it show in the inventory and the reverse.
     */
    public ItemStack[] getItems() {
        return inventoryItems;
    }


    /**
     * Takes the stack out of the slot, leaving it null.
     */
    public ItemStack func_70304_b(int index) {
        if (inventoryItems[index] != null) {
            ItemStack itemstack = inventoryItems[index];
            inventoryItems[index] = null;
            return itemstack;
        }
        return null;
    }

    @Override
    public void func_70296_d() {

    }

    /**
     * The grimoire keys sit directly on the book's tag; the spell keys are used inside each entry
     * of the spell inventory list.
     */
    public static final class NBTLabels {
        public static final String GRIMOIRE_PAGE = "spell_book_page";
        public static final String GRIMOIRE_LINE = "spell_book_line";
        public static final String GRIMOIRE_SLOT = "spell_book_slot";

        public static final String SPELL_INVENTORY = "spell_book_inventory";
        public static final String SPELL_INDEX = "index";
        public static final String SPELL_DATA = "data";
        public static final String SPELL_META = "meta";

        private NBTLabels() {}
    }
}
