/*
 * A rod update hook that turns the holder's AM2 mana into Thaumcraft vis. Periodically it works
 * out a mana cost from the wand's cap, then tops up each primal aspect by at most visPerActivate,
 * charging mana in proportion to the vis actually added.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.items.wands.ItemWandCap;

import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.api.wands.WandCap;
import thaumcraft.common.items.wands.ItemWandCasting;

public class PGWandUpdate implements IWandRodOnUpdate {
    private final float manaPerVis;
    private final int visPerActivate;
    private final int ticksPerActivate;

    public PGWandUpdate(float manaPerVis, int visPerActivate, int ticksPerActivate) {
        this.manaPerVis = manaPerVis;
        this.visPerActivate = visPerActivate;
        this.ticksPerActivate = ticksPerActivate;
    }

    public void onUpdate(ItemStack stack, EntityPlayer player) {
        // ticksPerActivate must be non-zero, or this modulo throws ArithmeticException.
        if (player.field_70173_aa % this.ticksPerActivate != 0) return;
        float localCost = manaPerVis;
        ItemWandCasting wand = (ItemWandCasting) stack.func_77973_b();
        WandCap caps = wand.getCap(stack);
        // A vinteum cap halves the cost. A cap tagged with an ItemWandCap.Types name uses that
        // type's manaDiscount, and any other tag makes valueOf throw, which leaves the cost at
        // full.
        if (caps.getTag().equals("vinteum"))
            localCost *= .5;
        else {
            try {
                localCost *= ItemWandCap.Types.valueOf(caps.getTag()).manaDiscount;
            } catch (IllegalArgumentException ignored) {
            }
        }
        ExtendedProperties ep = ExtendedProperties.For(player);
        if (ep == null || ep.getCurrentMana() < localCost) return;
        int max = wand.getMaxVis(stack);
        for (Aspect aspect : Aspect.getPrimalAspects()) {
            if (ep.getCurrentMana() < localCost) break;
            // localCost prices a full batch of visPerActivate, so a partial top-up pays pro rata:
            // a cost of 10 halved to 5, a batch of 4 and room for 2 give a delta of 2 and deduct 5
            // × 2 / 4 = 2.5.
            int delta = Math.min(max - wand.getVis(stack, aspect), this.visPerActivate);
            if (delta <= 0) continue;
            wand.addRealVis(stack, aspect, delta, true);
            ep.deductMana(localCost * delta / visPerActivate);
            ep.forceSync();
        }
    }
}
