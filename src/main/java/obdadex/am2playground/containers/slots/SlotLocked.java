package obdadex.am2playground.containers.slots;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * 
 * Slot of the item whose GUI is open: nothing can be taken out of it or put into it
 * 
 */
public class SlotLocked extends Slot {

    public SlotLocked(IInventory inv, int id, int x, int y) {
        super(inv, id, x, y);
    }

    /**
     * Both checks return false for every stack and player, so the item stays in this slot while
     * the GUI is open.
     */
    @Override
    public boolean func_75214_a(ItemStack stack) {
        return false;
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return false;
    }
}
