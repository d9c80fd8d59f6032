// Stand-in for Mantle's WorldHelper: only isAirBlock.
package mantle.world;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

public class WorldHelper
{
	public static boolean isAirBlock(World world, int x, int y, int z)
	{
		Block block = world.func_147439_a(x, y, z);
		return block == null || block == Blocks.field_150350_a;
	}
}
