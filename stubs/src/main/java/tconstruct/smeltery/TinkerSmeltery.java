// Stand-in for Tinkers' Construct's TinkerSmeltery: molten fluids (each with its fluid block), the metal cast item and fluid registration.
package tconstruct.smeltery;

import tconstruct.tools.TinkerTools;
import tconstruct.tools.items.Pattern;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class TinkerSmeltery
{
	public static Item metalPattern = new Pattern("metalPattern", TinkerTools.partCosts);
	public static Fluid moltenGoldFluid = registerFluid("gold", "gold.molten", "fluid.molten.gold", "liquid_gold", 3000, 6000, 1300, Material.field_151587_i);
	public static Fluid moltenEnderFluid = registerFluid("ender", "ender", "fluid.ender", "liquid_ender", 3000, 6000, 295, Material.field_151586_h);
	public static Fluid moltenAlubrassFluid = registerFluid("aluminumbrass", "aluminumbrass.molten", "fluid.molten.alubrass", "liquid_alubrass", 3000, 6000, 1300, Material.field_151587_i);

	public static Fluid registerFluid(String name, String fluidName, String blockName, String texture, int density, int viscosity, int temperature, Material material)
	{
		Fluid fluid = new Fluid(fluidName).setDensity(density).setViscosity(viscosity).setTemperature(temperature);
		if (!FluidRegistry.registerFluid(fluid)) fluid = FluidRegistry.getFluid(fluidName);
		// The fluid's block (named blockName), which becomes the fluid's block unless it already has one.
		new BlockFluidClassic(fluid, material).func_149663_c(blockName);
		return fluid;
	}
}
