// Stand-in for the Aether's IPlayerAether: per-player Aether data (its accessory inventory).
package com.gildedgames.the_aether.api.player;

import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;

import net.minecraft.entity.EntityLivingBase;

public interface IPlayerAether
{
	IAccessoryInventory getAccessoryInventory();

	EntityLivingBase getEntity();
}
