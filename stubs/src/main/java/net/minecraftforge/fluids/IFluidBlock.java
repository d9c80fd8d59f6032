// Stand-in for Forge 1.7.10's IFluidBlock: a block that is a fluid.
package net.minecraftforge.fluids;

import net.minecraft.world.World;

public interface IFluidBlock
{
	Fluid getFluid();

	float getFilledPercentage(World world, int x, int y, int z);
}
