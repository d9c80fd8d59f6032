// Stand-in for Tinkers' Construct's IPattern: patterns/casts with a material cost.
package tconstruct.library.util;

import net.minecraft.item.ItemStack;

public interface IPattern
{
	int getPatternCost(ItemStack pattern);
}
