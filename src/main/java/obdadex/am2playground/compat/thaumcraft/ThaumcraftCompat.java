/*
 * Holds the Thaumcraft-side objects: the spell focus item, the custom wand rods and caps, and
 * accessors for two Thaumcraft potions. thaumcraft() registers the focus and builds the rods and
 * caps. It creates the witch moon rod only when Compat.forbiddenLoaded is set, and the illusion
 * rod and cap only when Compat.ttkamiLoaded is set; otherwise those fields stay null.
 * addWandsToTab reads these fields, so it needs thaumcraft() to have run first.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandCap;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandRod;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandUpdate;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;

import thaumcraft.api.potions.PotionFluxTaint;
import thaumcraft.api.potions.PotionVisExhaust;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.wands.ItemWandCasting;

/**
 * Covers the raw List that addWandsToTab adds to.
 */
@SuppressWarnings("unchecked")
public final class ThaumcraftCompat {
    public static final String WAND_CLASS = "thaumcraft.common.items.wands.ItemWandCasting";
    public static final Item focusSpell = new ItemFocusSpell();

    /**
     * Assigned by thaumcraft(), and null before it runs or when the mod flag guarding that rod or
     * cap is false.
     */
    public static WandRod wandRodSilverMoon;
    public static WandRod wandRodWitchMoon;
    public static WandRod wandRodIllusion;
    public static WandCap wandCapSun;
    public static WandCap wandCapIllusion;

    private ThaumcraftCompat() { }

    public static Potion fluxTaint() {
        return PotionFluxTaint.instance;
    }

    public static Potion visExhaust() {
        return PotionVisExhaust.instance;
    }

    public static void thaumcraft() {
        PGItems.registerCompat(focusSpell);
        // Each rod gets its own PGWandUpdate; the first two arguments grow from silver moon to
        // witch moon to illusion, and the third shrinks.
        wandRodSilverMoon = new PGWandRod(ItemWandRod.Types.silverMoon).setWandUpdate(new PGWandUpdate(100f, 100, 40));
        wandCapSun = new PGWandCap(ItemWandCap.Types.sun);

        if(Compat.forbiddenLoaded) {
            wandRodWitchMoon = new PGWandRod(ItemWandRod.Types.witchMoon).setWandUpdate(new PGWandUpdate(150f, 150, 20));
        }

        if(Compat.ttkamiLoaded) {
            wandRodIllusion = new PGWandRod(ItemWandRod.Types.illusion).setWandUpdate(new PGWandUpdate(250f, 250, 10));
            // The illusion rod is the only rod set to glow.
            wandRodIllusion.setGlowing(true);
            wandCapIllusion = new PGWandCap(ItemWandCap.Types.illusion);
        }
    }

    public static void addWandsToTab(List tabList) {
        // A fresh wand stack is built for each entry, and its cap and rod are set before it is
        // added to the caller's list.
        ItemStack wand = new ItemStack(ConfigItems.itemWandCasting);
        ((ItemWandCasting) ConfigItems.itemWandCasting).setCap(wand, wandCapSun);
        ((ItemWandCasting) ConfigItems.itemWandCasting).setRod(wand, wandRodSilverMoon);
        tabList.add(wand);

        // Uses the same flag that guarded creating wandCapIllusion and wandRodIllusion in
        // thaumcraft().
        if(Compat.ttkamiLoaded) {
            wand = new ItemStack(ConfigItems.itemWandCasting);
            ((ItemWandCasting) ConfigItems.itemWandCasting).setCap(wand, wandCapIllusion);
            ((ItemWandCasting) ConfigItems.itemWandCasting).setRod(wand, wandRodIllusion);
            tabList.add(wand);
        }
    }
}
