// Stand-in for Blood Magic's ShapedBloodOrbRecipe: a shaped ore recipe where a blood orb ingredient accepts any orb of at least its tier.
package WayofTime.alchemicalWizardry.api.items;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBloodOrb;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class ShapedBloodOrbRecipe extends ShapedOreRecipe
{
	public ShapedBloodOrbRecipe(ItemStack result, Object... recipe)
	{
		super(result, recipe);
	}

	@Override
	protected Object ingredient(Object in)
	{
		Item item = in instanceof ItemStack ? ((ItemStack) in).func_77973_b() : in instanceof Item ? (Item) in : null;
		return item instanceof IBloodOrb ? Integer.valueOf(((IBloodOrb) item).getOrbLevel()) : super.ingredient(in);
	}

	@Override
	protected boolean matches(Object target, ItemStack slot)
	{
		if (target instanceof Integer)
			return slot != null && slot.func_77973_b() instanceof IBloodOrb && ((IBloodOrb) slot.func_77973_b()).getOrbLevel() >= (Integer) target;
		return super.matches(target, slot);
	}
}
