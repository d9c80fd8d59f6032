// Stand-in for Tinkers' Construct's PatternBuilder (stencil table materials): registered materials are not kept.
package tconstruct.library.crafting;

import net.minecraft.item.ItemStack;

public class PatternBuilder
{
	public static PatternBuilder instance = new PatternBuilder();

	public void registerFullMaterial(ItemStack material, int value, String key, ItemStack shard, ItemStack rod, int materialID)
	{
	}
}
