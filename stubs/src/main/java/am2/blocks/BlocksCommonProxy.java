// Stand-in for Ars Magica 2's BlocksCommonProxy: AM2's blocks, created and registered under "arsmagica2" when first used.
package am2.blocks;

import am2.blocks.liquid.BlockLiquidEssence;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class BlocksCommonProxy {
	public static final String MODID = "arsmagica2";

	public static final CreativeTabs blockTab = new CreativeTabs("tabAM2Blocks") {
		@Override
		public Item func_78016_d() {
			return Item.func_150898_a(witchwoodLog);
		}
	};

	/**
	 * Each block here is a plain Block with only a material, name, texture and tab, unlike Ars
	 * Magica 2, which builds these from its own block classes with their behaviour; init does
	 * nothing because the static fields already create and register them.
	 */
	public static final Block AMOres = reg(new Block(Material.field_151576_e), "vinteumOre");
	public static final Block arcaneDeconstructor = reg(new Block(Material.field_151576_e), "arcaneDeconstructor");
	public static final Block aum = reg(new Block(Material.field_151577_b), "aum");
	public static final Block candle = reg(new Block(Material.field_151575_d), "warding_candle");
	public static final Block crystalMarker = reg(new Block(Material.field_151576_e), "crystalMarker");
	public static final Block essenceConduit = reg(new Block(Material.field_151576_e), "essenceConduit");
	public static final Block goldInlay = reg(new Block(Material.field_151576_e), "goldInlay");
	public static final Block illusionBlock = reg(new Block(Material.field_151576_e), "illusionBlock");
	public static final Block keystoneRecepticle = reg(new Block(Material.field_151576_e), "keystoneRecepticle");
	public static final BlockLiquidEssence liquidEssence = reg(new BlockLiquidEssence(), "liquidEssence");
	public static final Block slipstreamGenerator = reg(new Block(Material.field_151575_d), "slipstreamGenerator");
	public static final Block tarmaRoot = reg(new Block(Material.field_151577_b), "tarmaRoot");
	public static final Block witchwoodLog = reg(new Block(Material.field_151575_d), "witchwoodLog");
	public static final Block witchwoodPlanks = reg(new Block(Material.field_151575_d), "planksWitchwood");
	public static final Block witchwoodSingleSlab = reg(new Block(Material.field_151575_d), "witchwoodSingleSlab");
	public static final Block wizardChalk = reg(new Block(Material.field_151576_e), "wizardChalk");

	private static <T extends Block> T reg(T block, String name) {
		block.func_149663_c("arsmagica2:" + name);
		block.func_149658_d("arsmagica2:" + name);
		block.func_149647_a(blockTab);
		String previous = GameRegistry.activeModId;
		GameRegistry.activeModId = MODID;
		try {
			GameRegistry.registerBlock(block, name);
		} finally {
			GameRegistry.activeModId = previous;
		}
		if (Block.func_149682_b(block) == -1) Block.register(MODID + ":" + name, block);
		return block;
	}

	public static void init() {
	}
}
