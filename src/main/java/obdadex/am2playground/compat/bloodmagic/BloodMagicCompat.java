/*
 * Copies six Blood Magic block references from its ModBlocks into static fields. The fields stay
 * null until bloodMagic runs, and they then hold whatever ModBlocks held at that moment.
 */
package obdadex.am2playground.compat.bloodmagic;

import WayofTime.alchemicalWizardry.ModBlocks;

import net.minecraft.block.Block;

public class BloodMagicCompat 
{
    public static Block blockAltar;
    public static Block bloodRune;
    public static Block speedRune;
    public static Block efficiencyRune;
    public static Block runeOfSacrifice;
    public static Block runeOfSelfSacrifice;

    public static void bloodMagic()
    {
        blockAltar = ModBlocks.blockAltar;
        bloodRune = ModBlocks.bloodRune;
        speedRune = ModBlocks.speedRune;
        efficiencyRune = ModBlocks.efficiencyRune;
        runeOfSacrifice = ModBlocks.runeOfSacrifice;
        runeOfSelfSacrifice = ModBlocks.runeOfSelfSacrifice;
    }
}
