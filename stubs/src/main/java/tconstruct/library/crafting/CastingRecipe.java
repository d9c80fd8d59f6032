// Stand-in for Tinkers' Construct's CastingRecipe: fluid poured onto a cast gives an output.
package tconstruct.library.crafting;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class CastingRecipe
{
	public final ItemStack output;
	public final FluidStack castingMetal;
	public final ItemStack cast;
	public final boolean consumeCast;

	/**
	 * delay is dropped here; Tinkers' recipe keeps it as the cooling time.
	 */
	public CastingRecipe(ItemStack output, FluidStack metal, ItemStack cast, boolean consume, int delay)
	{
		this.output = output;
		this.castingMetal = metal;
		this.cast = cast;
		this.consumeCast = consume;
	}
}
