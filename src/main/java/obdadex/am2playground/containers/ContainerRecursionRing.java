/*
 * Lets the player edit the rings stored in a held recursion ring: nine ring slots, then the three
 * inventory rows, then the hotbar, with the hotbar slot recorded in the ring inventory locked. The
 * container stays usable only while the held item's hash matches the ring inventory's item. On
 * close, the base container's handling runs first, then the ring inventory's own close method.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.containers.slots.SlotAnyRing;
import obdadex.am2playground.containers.slots.SlotLocked;
import obdadex.am2playground.utils.PGUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * The nine ring slots of a recursion ring above the player's inventory; the ring's own hotbar
 * slot is locked.
 */
public class ContainerRecursionRing extends Container
{
	public final InventoryPlayer invPlayer;
	public final InventoryRecursionRing rings;

	public ContainerRecursionRing(InventoryPlayer invPlayer, InventoryRecursionRing rings)
	{
		this.invPlayer = invPlayer;
		this.rings = rings;
		// Container slots 0 to 8 are the ring slots, so the inventory rows become container slots
		// 9 to 35 and the hotbar 36 to 44.
		for (int i = 0; i < 9; i++)
			this.func_75146_a(new SlotAnyRing(rings, i, 8 + 18 * i, 16));
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				this.func_75146_a(new Slot(invPlayer, col + row * 9 + 9, 8 + 18 * col, 49 + 18 * row));
		for (int col = 0; col < 9; col++)
			this.func_75146_a(col == rings.restrictedSlot ? new SlotLocked(invPlayer, col, 8 + 18 * col, 107) : new Slot(invPlayer, col, 8 + 18 * col, 107));
	}

	@Override
	public boolean func_75145_c(EntityPlayer player)
	{
		return PGUtils.isItemsHashEquals(player.func_70694_bm(), rings.inventoryRing);
	}

	/** Shift-click moves nothing here. */
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index)
	{
		return null;
	}

	@Override
	public void func_75134_a(EntityPlayer player)
	{
		super.func_75134_a(player);
		rings.func_70305_f();
	}
}
