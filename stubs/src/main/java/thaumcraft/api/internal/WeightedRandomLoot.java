// Stand-in for Thaumcraft 4's WeightedRandomLoot: the loot bag lists (common, uncommon, rare) with weighted entries.
package thaumcraft.api.internal;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;

public class WeightedRandomLoot
{
	public static ArrayList<WeightedRandomLoot> lootBagCommon = new ArrayList<WeightedRandomLoot>();
	public static ArrayList<WeightedRandomLoot> lootBagUncommon = new ArrayList<WeightedRandomLoot>();
	public static ArrayList<WeightedRandomLoot> lootBagRare = new ArrayList<WeightedRandomLoot>();

	public ItemStack item;
	public int itemWeight;

	public WeightedRandomLoot(ItemStack stack, int weight)
	{
		this.item = stack;
		this.itemWeight = weight;
	}
}
