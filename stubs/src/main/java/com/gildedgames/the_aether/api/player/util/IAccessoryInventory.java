// Stand-in for the Aether's IAccessoryInventory: a player's accessory slots.
package com.gildedgames.the_aether.api.player.util;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IAccessoryInventory extends IInventory
{
	List<ItemStack> getAccessories();
}
