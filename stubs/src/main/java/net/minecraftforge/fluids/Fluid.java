// Stand-in for Forge 1.7.10's Fluid: a named fluid with its properties and block.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;

public class Fluid
{
	protected final String fluidName;
	protected String unlocalizedName;
	protected int density = 1000;
	protected int temperature = 295;
	protected int viscosity = 1000;
	protected Block block = null;

	public Fluid(String fluidName)
	{
		this.fluidName = fluidName.toLowerCase(java.util.Locale.ENGLISH);
		this.unlocalizedName = fluidName;
	}

	public String getName()
	{
		return fluidName;
	}

	public String getUnlocalizedName()
	{
		return "fluid." + unlocalizedName;
	}

	public Fluid setBlock(Block block)
	{
		// Replaces any block already set; Forge keeps the first and only logs a warning for
		// another.
		this.block = block;
		return this;
	}

	public Block getBlock()
	{
		return block;
	}

	public Fluid setDensity(int density)
	{
		this.density = density;
		return this;
	}

	public int getDensity()
	{
		return density;
	}

	public Fluid setTemperature(int temperature)
	{
		this.temperature = temperature;
		return this;
	}

	public Fluid setViscosity(int viscosity)
	{
		this.viscosity = viscosity;
		return this;
	}
}
