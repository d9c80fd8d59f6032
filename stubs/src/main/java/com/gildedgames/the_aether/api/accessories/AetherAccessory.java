// Stand-in for the Aether's AetherAccessory: registers an item as an accessory of one type.
package com.gildedgames.the_aether.api.accessories;

import net.minecraft.item.Item;

public class AetherAccessory
{
	private final Item item;
	private final AccessoryType type;

	public AetherAccessory(Item item, AccessoryType type)
	{
		this.item = item;
		this.type = type;
	}

	public Item getItem()
	{
		return item;
	}

	public AccessoryType getAccessoryType()
	{
		return type;
	}
}
