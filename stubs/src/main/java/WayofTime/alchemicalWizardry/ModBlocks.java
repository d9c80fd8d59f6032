// Stand-in for Blood Magic's ModBlocks: the blocks the mod names, as real Block instances.
package WayofTime.alchemicalWizardry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class ModBlocks
{
	public static Block blockAltar = block("Altar");
	public static Block bloodRune = block("bloodRune");
	public static Block speedRune = block("speedRune");
	public static Block efficiencyRune = block("efficiencyRune");
	public static Block runeOfSacrifice = block("runeOfSacrifice");
	public static Block runeOfSelfSacrifice = block("runeOfSelfSacrifice");
	public static Block blockCrystal = block("blockCrystal");
	public static Block ritualStone = block("ritualStone");
	public static Block emptySocket = block("emptySocket");
	public static Block blockPedestal = block("blockPedestal");
	public static Block largeBloodStoneBrick = block("largeBloodStoneBrick");

	/**
	 * A plain Block with only its unlocalized name, registered nowhere; Blood Magic registers its
	 * own block classes.
	 */
	private static Block block(String name)
	{
		return new Block(Material.field_151576_e) {}.func_149663_c(name);
	}
}
