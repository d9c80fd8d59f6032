// Stand-in for Tinkers' Construct's Smeltery registry: melting recipes (item -> fluid, temperature), kept.
package tconstruct.library.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class Smeltery
{
	public static class Melting
	{
		public final ItemStack input;
		public final int temperature;
		public final FluidStack result;

		Melting(ItemStack input, FluidType type, int temperature, FluidStack result)
		{
			this.input = input;
			this.temperature = temperature;
			this.result = result;
		}
	}

	public static final List<Melting> meltings = new ArrayList<>();

	public static void addMelting(FluidType type, ItemStack input, int temperatureDifference, int fluidAmount)
	{
		if (type == null || input == null) throw new NullPointerException("Smeltery.addMelting: null fluid type or input");
		meltings.add(new Melting(input.func_77946_l(), type, type.baseTemperature + temperatureDifference, new FluidStack(type.fluid, fluidAmount)));
	}
}
