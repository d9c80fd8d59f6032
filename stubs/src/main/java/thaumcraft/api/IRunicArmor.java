// Stand-in for Thaumcraft 4's IRunicArmor: gear that adds runic shielding.
package thaumcraft.api;

import net.minecraft.item.ItemStack;

public interface IRunicArmor
{
	int getRunicCharge(ItemStack itemstack);
}
