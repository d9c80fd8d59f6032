// Stand-in for Blood Magic's BindingRegistry: the list of binding recipes, kept.
package WayofTime.alchemicalWizardry.api.bindingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class BindingRegistry
{
	public static List<BindingRecipe> bindingRecipes = new ArrayList<>();

	public static void registerRecipe(ItemStack output, ItemStack input)
	{
		bindingRecipes.add(new BindingRecipe(output, input));
	}

	public static BindingRecipe getRecipeForItemStack(ItemStack input)
	{
		for (BindingRecipe recipe : bindingRecipes)
			if (recipe.doesRequiredItemMatch(input)) return recipe;
		return null;
	}
}
