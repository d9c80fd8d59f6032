// Stand-in for the Aether's ItemsAether: the items the mod names, as real Item instances.
package com.gildedgames.the_aether.items;

import net.minecraft.item.Item;

public class ItemsAether
{
	public static Item skyroot_bucket = item("skyroot_bucket");
	public static Item blueberry = item("blue_berry");
	public static Item invisibility_cape = item("invisibility_cape");
	public static Item lore_book = item("lore_book");

	private static Item item(String name)
	{
		return new Item().func_77655_b(name);
	}
}
