/*
 * Lets an item store, read, test and clear a colour on each stack, and report a default colour.
 */
package obdadex.am2playground.utils;

import net.minecraft.item.ItemStack;

public interface IDyeable {

    public int defaultColor();

    public boolean hasColor(ItemStack stack);

    public void setColor(ItemStack stack, int color);

    public int getColor(ItemStack stack);

    public void removeColor(ItemStack stack);

}
