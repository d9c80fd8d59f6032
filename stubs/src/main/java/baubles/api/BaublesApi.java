// Stand-in for Baubles' BaublesApi: each player's bauble inventory, kept per player entity (server and client players are separate).
package baubles.api;

import java.util.Map;
import java.util.WeakHashMap;

import baubles.common.container.InventoryBaubles;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

public class BaublesApi
{
	private static final Map<EntityPlayer, InventoryBaubles> playerBaubles = new WeakHashMap<>();

	public static IInventory getBaubles(EntityPlayer player)
	{
		return playerBaubles.computeIfAbsent(player, InventoryBaubles::new);
	}
}
