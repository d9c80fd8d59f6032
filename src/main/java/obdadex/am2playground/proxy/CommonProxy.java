package obdadex.am2playground.proxy;

import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.bibliocraft.BibliocraftCompat;
import obdadex.am2playground.compat.bloodmagic.BloodMagicCompat;
import obdadex.am2playground.compat.gtnh.thaumcraft.PGWandRegistry;
import obdadex.am2playground.compat.thaumcraft.PGResearchHandler;
import obdadex.am2playground.compat.thaumcraft.TC4AspectCompat;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.compat.tinkersconstruct.TiCCompat;
import obdadex.am2playground.crafts.RecipesBloodMagic;
import obdadex.am2playground.crafts.RecipesFurnace;
import obdadex.am2playground.crafts.RecipesRefiner;
import obdadex.am2playground.crafts.RecipesThaumcraft;
import obdadex.am2playground.crafts.RecipesWorkbench;
import obdadex.am2playground.entities.PGEntities;
import obdadex.am2playground.event.ForgeEventHandler;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.ArcaneEffectHandler;
import obdadex.am2playground.utils.PGChestGenHandler;
import obdadex.am2playground.utils.PGNetHandler;
import obdadex.am2playground.utils.PGOreDictionary;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

/**
 * Starts the mod's parts on both sides, each in the phase where what it reads is already set up.
 */
public class CommonProxy
{
    public void preInit(FMLPreInitializationEvent e)
    {
        // Items and blocks are made first in preInit, before the ore dictionary and entities.
        PGItems.init();
        PGBlocks.init();
        // Thaumcraft's items are made after PGItems, which they build on.
        if (Compat.thaumcraftLoaded) ThaumcraftCompat.thaumcraft();
        if (Compat.ticLoaded) TiCCompat.tic();
        PGOreDictionary.init();
        PGEntities.init();
        PGNetHandler.init();
        ForgeEventHandler.init();
    }

    public void init(FMLInitializationEvent e)
    {
        // GUIs and imbuements are registered in init, after every item exists.
        PGGuis.init();
        PGImbuements.init();
        // AM2 sets up its spell-part manager in its own init, so the parts are registered here.
        PGSpells.init();
        // Blood Magic's items are made before the workbench recipes that use them.
        if (Compat.bloodmagicLoaded) BloodMagicCompat.bloodMagic();
        // The workbench, furnace and refiner recipes come after all items, including Blood
        // Magic's, are made.
        RecipesWorkbench.init();
        RecipesFurnace.init();
        RecipesRefiner.init();
        // Blood Magic recipes are added only when that mod is loaded.
        if (Compat.bloodmagicLoaded) RecipesBloodMagic.init();
        ArcaneEffectHandler.init();
        PGChestGenHandler.init();
        // Registered with the wand API only when that mod is loaded.
        if (Compat.gtnhwandLoaded) PGWandRegistry.addToWandApi();
    }

    public void postInit(FMLPostInitializationEvent e)
    {
        // Bibliocraft support is added in postInit, after every mod's init has run.
        if (Compat.bibliocraftLoaded) BibliocraftCompat.bibliocraft();
        if (Compat.thaumcraftLoaded)
        {
            // Research entries first, then the recipes, then the pages that show those recipes.
            PGResearchHandler.initResearch();
            RecipesThaumcraft.init();
            PGResearchHandler.initPages();
        }
        TC4AspectCompat.init();
    }
}
