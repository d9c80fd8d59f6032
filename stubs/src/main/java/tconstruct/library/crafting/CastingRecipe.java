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
	public final int coolTime;

	public CastingRecipe(ItemStack output, FluidStack metal, ItemStack cast, boolean consume, int delay)
	{
		this.output = output;
		this.castingMetal = metal;
		this.cast = cast;
		this.consumeCast = consume;
		this.coolTime = delay;
	}

	public boolean matches(FluidStack metal, ItemStack inputCast)
	{
		if (metal == null || castingMetal.getFluid() != metal.getFluid()) return false;
		if (cast == null || inputCast == null) return cast == inputCast;
		return cast.func_77973_b() == inputCast.func_77973_b() && (cast.func_77960_j() == 32767 || cast.func_77960_j() == inputCast.func_77960_j());
	}

	public ItemStack getResult()
	{
		return output.func_77946_l();
	}
}
