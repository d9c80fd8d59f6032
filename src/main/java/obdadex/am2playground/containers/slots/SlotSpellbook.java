/*
 * Passes ItemSpellBase as the allowed class and 1 as the count to the parent slot type, which does
 * all checking.
 */
package obdadex.am2playground.containers.slots;

import am2.api.spell.ItemSpellBase;
import am2.containers.slots.SlotOneItemClassOnly;

import net.minecraft.inventory.IInventory;

/**
 * 
 * Slot that holds a single spell book
 * 
 */
public class SlotSpellbook extends SlotOneItemClassOnly {

    public SlotSpellbook(IInventory inv, int slotIndex, int x, int y) {
        super(inv, slotIndex, x, y, ItemSpellBase.class, 1);
    }
}
