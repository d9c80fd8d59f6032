// Stand-in for Tinkers' Construct's FluidType: smeltery fluid types (fluid, base temperature), kept by name.
package tconstruct.library.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraftforge.fluids.Fluid;

public class FluidType
{
	public static final Map<String, FluidType> fluidTypes = new LinkedHashMap<>();

	public final String name;
	public final int baseTemperature;
	public final Fluid fluid;

	/**
	 * The block, meta and isToolpart arguments are ignored here, unlike Tinkers' Construct's
	 * FluidType, which keeps them.
	 */
	public FluidType(String name, Block block, int meta, int baseTemperature, Fluid fluid, boolean isToolpart)
	{
		this.name = name;
		this.baseTemperature = baseTemperature;
		this.fluid = fluid;
	}

	public static void registerFluidType(String name, Block block, int meta, int baseTemperature, Fluid fluid, boolean isToolpart)
	{
		fluidTypes.put(name, new FluidType(name, block, meta, baseTemperature, fluid, isToolpart));
	}

	public static FluidType getFluidType(Fluid fluid)
	{
		for (FluidType t : fluidTypes.values())
			if (t.fluid == fluid) return t;
		return null;
	}
}
