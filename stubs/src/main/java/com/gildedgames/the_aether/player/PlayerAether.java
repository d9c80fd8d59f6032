// Stand-in for the Aether's PlayerAether: holds one player's accessory inventory.
package com.gildedgames.the_aether.player;

import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;
import com.gildedgames.the_aether.inventory.InventoryAccessories;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerAether implements IPlayerAether
{
	private final EntityPlayer player;
	private final InventoryAccessories accessories;

	public PlayerAether(EntityPlayer player)
	{
		this.player = player;
		this.accessories = new InventoryAccessories(this);
	}

	@Override
	public IAccessoryInventory getAccessoryInventory()
	{
		return accessories;
	}

	@Override
	public EntityLivingBase getEntity()
	{
		return player;
	}
}
