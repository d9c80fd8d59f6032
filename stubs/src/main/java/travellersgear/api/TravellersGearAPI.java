// Stand-in for Travellers Gear's API: each player's extended inventory (cloak, shoulders, vambraces, title), kept per player entity.
package travellersgear.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

import net.minecraft.item.ItemStack;

public class TravellersGearAPI
{
	private static final Map<EntityPlayer, ItemStack[]> inventories = new WeakHashMap<>();

	public static ItemStack[] getExtendedInventory(EntityPlayer player)
	{
		return inventories.computeIfAbsent(player, p -> new ItemStack[4]);
	}
}
