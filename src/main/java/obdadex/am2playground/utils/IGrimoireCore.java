/*
 * Lets an item check, set, read and remove a grimoire core stored on a stack, and name its default
 * core.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.items.ItemGrimoire.EnumGrimoireCores;

import net.minecraft.item.ItemStack;

public interface IGrimoireCore {

    public EnumGrimoireCores defaultCore();

    public boolean hasCore(ItemStack stack);

    public void setCore(ItemStack stack, EnumGrimoireCores co);

    public EnumGrimoireCores getCore(ItemStack stack);

    public void removeCore(ItemStack stack);

}
