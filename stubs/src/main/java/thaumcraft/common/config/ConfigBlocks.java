// Stand-in for Thaumcraft 4's ConfigBlocks: the Thaumcraft blocks the mod names.
package thaumcraft.common.config;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class ConfigBlocks
{
	public static Block blockCandle = block("candle");
	public static Block blockCosmeticOpaque = block("blockCosmeticOpaque");
	public static Block blockCosmeticSolid = block("blockCosmeticSolid");
	public static Block blockJar = block("blockJar");
	public static Block blockStairsEldritch = block("blockStairsEldritch");

	/**
	 * Plain rock blocks with a name only, unlike Thaumcraft's block classes.
	 */
	private static Block block(String name)
	{
		return new Block(Material.field_151576_e) {}.func_149663_c(name);
	}
}
