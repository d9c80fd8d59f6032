package obdadex.am2playground.blocks;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;

/**
 * Block named "runeStone", placed in the creative tab exposed by Ars Magica 2's block proxy, with
 * two fixed float properties.
 */
public class BlockRuneStone extends BlockBase {
    protected BlockRuneStone()  {
        super("runeStone", Material.field_151576_e, BlocksCommonProxy.blockTab);
        func_149711_c(2.0f);
        func_149752_b(5.0f);
    }
}
