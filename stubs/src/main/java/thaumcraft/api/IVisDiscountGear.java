// Stand-in for Thaumcraft 4's IVisDiscountGear: worn gear that lowers wand vis costs (percent per aspect).
package thaumcraft.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;

public interface IVisDiscountGear
{
	int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect);
}
