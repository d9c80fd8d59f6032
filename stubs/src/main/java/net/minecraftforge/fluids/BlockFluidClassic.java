// Stand-in for Forge 1.7.10's BlockFluidClassic: a fluid block whose metadata is its level (0 = full source).
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

public class BlockFluidClassic extends Block implements IFluidBlock
{
	protected final Fluid definedFluid;
	protected int quantaPerBlock = 8;
	protected float quantaPerBlockFloat = 8F;

	public BlockFluidClassic(Fluid fluid, Material material)
	{
		super(material);
		this.definedFluid = fluid;
		if (fluid.getBlock() == null) fluid.setBlock(this);
	}

	public int getQuantaValue(World world, int x, int y, int z)
	{
		Block block = world.func_147439_a(x, y, z);
		if (block == Blocks.field_150350_a) return 0;
		if (block != this) return -1;
		return quantaPerBlock - world.func_72805_g(x, y, z);
	}

	@Override
	public Fluid getFluid()
	{
		return definedFluid;
	}

	@Override
	public float getFilledPercentage(World world, int x, int y, int z)
	{
		float remaining = (getQuantaValue(world, x, y, z) + 1) / quantaPerBlockFloat;
		if (remaining > 1) remaining = 1.0f;
		return remaining * (definedFluid.getDensity() > 0 ? 1 : -1);
	}
}
