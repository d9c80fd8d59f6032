package obdadex.am2playground.blocks;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;

/**
 * Holds the mod's block instances, built when the class loads; init registers each with
 * GameRegistry under the name from func_149739_a with its first "tile." match removed.
 */
public final class PGBlocks {
    public static final Block runeStone = new BlockRuneStone();

    private PGBlocks() {}

    public static void init() {
        register(runeStone);
    }

    private static void register(Block block) {
        GameRegistry.registerBlock(block, block.func_149739_a().replaceFirst("tile.", ""));
    }
}
