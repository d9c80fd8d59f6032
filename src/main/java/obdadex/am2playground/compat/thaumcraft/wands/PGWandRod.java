/*
 * Builds a Thaumcraft wand rod from one ItemWandRod.Types constant, using its capacity and cost,
 * the wandRod item at the constant's ordinal, and a texture named after it.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandRod;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.api.wands.WandRod;

public class PGWandRod extends WandRod {
    public PGWandRod(ItemWandRod.Types type) {
        super(type.name(), type.capacity, new ItemStack(PGItems.wandRod, 1, type.ordinal()),
                type.cost, new ResourceLocation("am2pg", "textures/models/wand/wandRod_" + type.name() + ".png"));
    }

    /**
     * Returns this so a hook such as a PGWandUpdate can be chained onto the constructor when the
     * rod is created.
     */
    public PGWandRod setWandUpdate(IWandRodOnUpdate onUpdate) {
        this.setOnUpdate(onUpdate);
        return this;
    }
}
