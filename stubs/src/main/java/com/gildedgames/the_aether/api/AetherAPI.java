// Stand-in for the Aether's AetherAPI: the accessory registry and each player's Aether data (kept per player entity).
package com.gildedgames.the_aether.api;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.gildedgames.the_aether.api.accessories.AetherAccessory;
import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.player.PlayerAether;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class AetherAPI
{
	private static final AetherAPI instance = new AetherAPI();
	private static final Map<EntityPlayer, IPlayerAether> players = new WeakHashMap<>();
	private final Map<Item, AetherAccessory> accessories = new HashMap<>();

	public static AetherAPI instance()
	{
		return instance;
	}

	public static IPlayerAether get(EntityPlayer player)
	{
		return players.computeIfAbsent(player, PlayerAether::new);
	}

	public void register(AetherAccessory accessory)
	{
		accessories.put(accessory.getItem(), accessory);
	}

	public AetherAccessory getAccessory(ItemStack stack)
	{
		return stack == null ? null : accessories.get(stack.func_77973_b());
	}
}
