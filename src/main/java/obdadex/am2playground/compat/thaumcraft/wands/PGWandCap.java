/*
 * Builds a Thaumcraft wand cap from one ItemWandCap.Types constant, taking discounts, aspects and
 * cost from it and using the wandCap item at the constant's ordinal, with a texture named after
 * the constant.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.WandCap;

public class PGWandCap extends WandCap {
    public PGWandCap(ItemWandCap.Types type) {
        super(type.name(), type.discount, type.aspects, type.specialDiscount, new ItemStack(PGItems.wandCap, 1, type.ordinal()), type.cost);
        setTexture(new ResourceLocation("am2pg", "textures/models/wand/wandCap_" +type.name()+ ".png"));
    }
}
