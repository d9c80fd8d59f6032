// Stand-in for Travellers Gear's ITravellersGear: items worn in the extended gear slots.
package travellersgear.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface ITravellersGear
{
	int getSlot(ItemStack stack);

	void onTravelGearTick(EntityPlayer player, ItemStack stack);

	void onTravelGearEquip(EntityPlayer player, ItemStack stack);

	void onTravelGearUnequip(EntityPlayer player, ItemStack stack);
}
