// Stand-in for the Aether's InventoryAccessories: pendant, cape and two ring slots, accepting registered accessories of the slot's type.
package com.gildedgames.the_aether.inventory;

import java.util.AbstractList;
import java.util.List;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.accessories.AccessoryType;
import com.gildedgames.the_aether.api.accessories.AetherAccessory;
import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryAccessories extends InventoryBasic implements IAccessoryInventory
{
	private static final AccessoryType[] slotTypes = { AccessoryType.PENDANT, AccessoryType.CAPE, AccessoryType.RING, AccessoryType.RING };
	public final IPlayerAether playerAether;

	public InventoryAccessories(IPlayerAether playerAether)
	{
		super("Accessories", false, slotTypes.length);
		this.playerAether = playerAether;
	}

	// A live view of the slots.
	@Override
	public List<ItemStack> getAccessories()
	{
		return new AbstractList<ItemStack>()
		{
			@Override public ItemStack get(int index) { return func_70301_a(index); }
			@Override public int size() { return func_70302_i_(); }
		};
	}

	@Override
	public int func_70297_j_()
	{
		return 1;
	}

	@Override
	public boolean func_94041_b(int index, ItemStack stack)
	{
		AetherAccessory accessory = AetherAPI.instance().getAccessory(stack);
		return accessory != null && accessory.getAccessoryType() == slotTypes[index];
	}
}
