// Stand-in for Thaumcraft 4's IWandRodOnUpdate: called each tick for a wand whose rod has it.
package thaumcraft.api.wands;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IWandRodOnUpdate
{
	void onUpdate(ItemStack itemstack, EntityPlayer player);
}
