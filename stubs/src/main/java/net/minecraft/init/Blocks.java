// Stand-in for Minecraft 1.7.10's Blocks: the vanilla blocks the mod names, each a real registered Block (vanilla ids).
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBrewingStand;
import net.minecraft.block.BlockButton;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;

public class Blocks
{
	/**
	 * Unlike Minecraft, every entry but the brewing stand and wooden button is a plain Block with
	 * only a material, so vanilla behaviour such as flowing liquids or spreading fire is absent.
	 */
	public static final Block field_150350_a = reg(0, "air", new Block(Material.field_151579_a), false);
	public static final Block field_150348_b = reg(1, "stone", new Block(Material.field_151576_e), true);
	public static final Block field_150349_c = reg(2, "grass", new Block(Material.field_151577_b), true);
	public static final Block field_150347_e = reg(4, "cobblestone", new Block(Material.field_151576_e), true);
	public static final Block field_150345_g = reg(6, "sapling", new Block(Material.field_151585_k), true);
	public static final Block field_150357_h = reg(7, "bedrock", new Block(Material.field_151576_e), true);
	public static final Block field_150358_i = reg(8, "flowing_water", new Block(Material.field_151586_h), false);
	public static final Block field_150353_l = reg(11, "lava", new Block(Material.field_151587_i), false);
	public static final Block field_150364_r = reg(17, "log", new Block(Material.field_151575_d), true);
	public static final Block field_150359_w = reg(20, "glass", new Block(Material.field_151592_s), true);
	public static final Block field_150323_B = reg(25, "noteblock", new Block(Material.field_151575_d), true);
	public static final Block field_150329_H = reg(31, "tallgrass", new Block(Material.field_151582_l), true);
	public static final Block field_150330_I = reg(32, "deadbush", new Block(Material.field_151582_l), true);
	public static final Block field_150343_Z = reg(49, "obsidian", new Block(Material.field_151576_e), true);
	public static final Block field_150480_ab = reg(51, "fire", new Block(Material.field_151581_o), false);
	public static final Block field_150452_aw = reg(72, "wooden_pressure_plate", new Block(Material.field_151575_d), true);
	public static final Block field_150432_aD = reg(79, "ice", new Block(Material.field_151588_w), true);
	public static final Block field_150433_aE = reg(80, "snow", new Block(Material.field_151596_z), true);
	public static final Block field_150423_aK = reg(86, "pumpkin", new Block(Material.field_151572_C), true);
	public static final Block field_150424_aL = reg(87, "netherrack", new Block(Material.field_151576_e), true);
	public static final Block field_150417_aV = reg(98, "stonebrick", new Block(Material.field_151576_e), true);
	public static final Block field_150392_bi = reg(111, "waterlily", new Block(Material.field_151585_k), true);
	public static final Block field_150381_bn = reg(116, "enchanting_table", new Block(Material.field_151576_e), true);
	public static final Block field_150382_bo = reg(117, "brewing_stand", new BlockBrewingStand(), true);
	public static final Block field_150377_bs = reg(121, "end_stone", new Block(Material.field_151576_e), true);
	public static final Block field_150483_bI = reg(137, "command_block", new Block(Material.field_151573_f), true);
	public static final Block field_150471_bO = reg(143, "wooden_button", new BlockButton(), true);
	public static final Block field_150467_bQ = reg(145, "anvil", new Block(Material.field_151574_g), true);
	public static final Block field_150407_cf = reg(170, "hay_block", new Block(Material.field_151577_b), true);

	private static Block reg(int id, String name, Block block, boolean hasItem)
	{
		// Both names are set to the registry name, unlike Minecraft, where cobblestone is named
		// stonebrick; hardness and sound stay at Block defaults.
		block.func_149663_c(name).func_149658_d(name);
		return Block.register(id, "minecraft:" + name, block, hasItem ? new ItemBlock(block) : null);
	}
}
