package obdadex.am2playground.containers;

import obdadex.am2playground.containers.slots.SlotLocked;
import obdadex.am2playground.utils.PGUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Shared base for the grimoire containers: the player's inventory, with the grimoire's own hotbar
 * slot locked. The grimoire is tagged with a session hash, so the container lives only while the
 * player holds that same grimoire.
 */
public abstract class AbstractContainerGrimoire extends Container
{
    /**
     * Hotbar slot the player had selected when this container was opened
     */
    public final int restrictedSlot;
    protected final InventoryPlayer invPlayer;
    private final ItemStack grimoire;

    public AbstractContainerGrimoire(InventoryPlayer invPlayer, ItemStack grimoire)
    {
        this.invPlayer = invPlayer;
        this.grimoire = grimoire;
        // Read once when the container is opened, so the locked slot stays the grimoire's slot
        // even if the selection changes later.
        this.restrictedSlot = invPlayer.field_70461_c;
        // Tags the grimoire with a fresh session hash; getItemStack later compares the held item
        // against this tagged stack.
        PGUtils.genAndSetSessionHash(grimoire, invPlayer.field_70458_d);
    }

    /**
     * Adds the player's inventory below the grimoire's page: three rows, then the hotbar.
     */
    protected void addPlayerInventory()
    {
        // Inventory indexes 9 to 35 are the three rows and 0 to 8 the hotbar. For example, row 2,
        // col 8 is index 35 at (193, 203); the hotbar sits at y 225, 4 px below that row.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                this.func_75146_a(new Slot(invPlayer, col + row * 9 + 9, 49 + 18 * col, 167 + 18 * row));
        // The grimoire's own slot is locked so the open book can't be moved while its page is
        // shown.
        for (int col = 0; col < 9; col++)
            this.func_75146_a(col == restrictedSlot ? new SlotLocked(invPlayer, col, 49 + 18 * col, 225) : new Slot(invPlayer, col, 49 + 18 * col, 225));
    }

    /**
     * @return the held grimoire while it is still the one this container was opened for, else null
     */
    public ItemStack getItemStack()
    {
        ItemStack held = invPlayer.field_70458_d.func_70694_bm();
        return PGUtils.isItemsHashEquals(held, grimoire) ? held : null;
    }

    /**
     * The container closes as soon as the held item no longer hash-matches, for example after
     * switching hotbar slots.
     */
    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        return this.getItemStack() != null;
    }

    /** Shift-click moves nothing here. */
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        // Null also ends the caller's shift-click loop at once.
        return null;
    }
}
