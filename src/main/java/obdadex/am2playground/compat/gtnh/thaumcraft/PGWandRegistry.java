/*
 * Registers wand cores and caps with the gtnhtcwands API. addToWandApi hands the single INSTANCE
 * to TCWandAPI. register always adds the silverMoon core and sun caps, adds witchMoon when
 * Forbidden Magic is loaded, and adds the illusion core and caps when the Thaumic Tinkerer flag is
 * set, so Compat flags must be set before it runs.
 */
package obdadex.am2playground.compat.gtnh.thaumcraft;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;

import com.gtnewhorizons.tcwands.api.GTTier;
import com.gtnewhorizons.tcwands.api.IWandRegistry;
import com.gtnewhorizons.tcwands.api.TCWandAPI;
import com.gtnewhorizons.tcwands.api.WandRecipeCreator;
import com.gtnewhorizons.tcwands.api.wrappers.CapWrapper;

/**
 * Wand registration for the gtnhtcwands API. The single INSTANCE is handed over in addToWandApi.
 */
@SuppressWarnings("unused")
public final class PGWandRegistry implements IWandRegistry {
    public static IWandRegistry INSTANCE = new PGWandRegistry();

    private PGWandRegistry() {}

    public static void addToWandApi() {
        TCWandAPI.addRegistry(INSTANCE);
    }

    @Override
    public void register() {
        // The three arguments go unchanged to WandRecipeCreator.regWandRecipe.
        core(ItemWandRod.Types.silverMoon.name()).regWandRecipe(125, 20, GTTier.IV);
        // The cost passes straight into CapWrapper; illusion caps use 14.
        caps(ItemWandCap.Types.sun.name(), 7);
        if (Compat.forbiddenLoaded) {
            core(ItemWandRod.Types.witchMoon.name()).regWandRecipe(135, 20, GTTier.IV);
        }
        // The result follows the current flag, which the Kami config in AM2PG may have turned off.
        if (Compat.ttkamiLoaded) {
            core(ItemWandRod.Types.illusion.name()).regWandRecipe(2000, 100, GTTier.UV);
            caps(ItemWandCap.Types.illusion.name(), 14);
        }
    }

    private static WandRecipeCreator core(String wandCoreName) {
        return new WandRecipeCreator(wandCoreName);
    }

    private static void caps(String wandCapsName, int cost) {
        TCWandAPI.regCap(new CapWrapper(wandCapsName, cost));
    }
}
