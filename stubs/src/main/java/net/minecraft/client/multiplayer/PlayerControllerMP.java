// Stand-in for Minecraft 1.7.10's PlayerControllerMP: a window click runs on the client player's open container and, as the packet would, on the server player's.
package net.minecraft.client.multiplayer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class PlayerControllerMP {
	public EntityPlayer serverPlayer;

	public ItemStack func_78753_a(int windowId, int slotId, int button, int mode, EntityPlayer player) {
		ItemStack result = player.field_71070_bA.func_75144_a(slotId, button, mode, player);
		if (serverPlayer != null && serverPlayer != player && serverPlayer.field_71070_bA != null && serverPlayer.field_71070_bA.field_75152_c == windowId)
			serverPlayer.field_71070_bA.func_75144_a(slotId, button, mode, serverPlayer);
		return result;
	}
}
