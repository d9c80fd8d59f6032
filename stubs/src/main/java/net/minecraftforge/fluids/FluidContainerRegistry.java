// Stand-in for Forge 1.7.10's FluidContainerRegistry: filled/empty container pairs, kept.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;

public class FluidContainerRegistry
{
	public static class FluidContainerData
	{
		public final FluidStack fluid;
		public final ItemStack filledContainer;
		public final ItemStack emptyContainer;

		public FluidContainerData(FluidStack stack, ItemStack filledContainer, ItemStack emptyContainer)
		{
			this.fluid = stack;
			this.filledContainer = filledContainer;
			this.emptyContainer = emptyContainer;
			if (stack == null || filledContainer == null || emptyContainer == null)
				throw new RuntimeException("Invalid FluidContainerData - a parameter was null.");
		}
	}

	public static final List<FluidContainerData> containers = new ArrayList<>();

	public static boolean registerFluidContainer(FluidContainerData data)
	{
		for (FluidContainerData d : containers)
			if (sameItem(d.filledContainer, data.filledContainer)) return false;
		// Posts no event, unlike Forge, which fires a FluidContainerRegisterEvent on the bus for
		// each new pair.
		containers.add(data);
		return true;
	}

	public static ItemStack fillFluidContainer(FluidStack fluid, ItemStack container)
	{
		if (container == null || fluid == null) return null;
		for (FluidContainerData d : containers)
			if (sameItem(d.emptyContainer, container) && d.fluid.isFluidEqual(fluid) && fluid.amount >= d.fluid.amount)
				return d.filledContainer.func_77946_l();
		return null;
	}

	private static boolean sameItem(ItemStack a, ItemStack b)
	{
		return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
	}
}
