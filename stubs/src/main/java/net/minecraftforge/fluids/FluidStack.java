// Stand-in for Forge 1.7.10's FluidStack: an amount (mB) of a fluid.
package net.minecraftforge.fluids;

public class FluidStack
{
	private final Fluid fluid;
	public int amount;

	public FluidStack(Fluid fluid, int amount)
	{
		this.fluid = fluid;
		this.amount = amount;
	}

	public Fluid getFluid()
	{
		return fluid;
	}

	public boolean isFluidEqual(FluidStack other)
	{
		return other != null && fluid == other.fluid;
	}
}
