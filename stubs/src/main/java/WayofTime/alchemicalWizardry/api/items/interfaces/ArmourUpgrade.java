// Stand-in for Blood Magic's ArmourUpgrade (items socketed into bound armour).
package WayofTime.alchemicalWizardry.api.items.interfaces;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ArmourUpgrade
{
	void onArmourUpdate(World world, EntityPlayer player, ItemStack thisItemStack);

	boolean isUpgrade();

	int getEnergyForTenSeconds();
}
