/*
 * Lets an item check, set, read and remove grimoire corners stored on a stack, and name its
 * default corners.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.items.ItemGrimoire.EnumGrimoireCorners;

import net.minecraft.item.ItemStack;

public interface IGrimoireCorners {

    public EnumGrimoireCorners defaultCorners();

    public boolean hasCorners(ItemStack stack);

    public void setCorners(ItemStack stack, EnumGrimoireCorners co);

    public EnumGrimoireCorners getCorners(ItemStack stack);

    public void removeCorners(ItemStack stack);

}
