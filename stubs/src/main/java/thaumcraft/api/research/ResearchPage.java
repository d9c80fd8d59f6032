// Stand-in for Thaumcraft 4's ResearchPage: a text page or a page showing a recipe.
package thaumcraft.api.research;

import net.minecraft.item.crafting.IRecipe;

import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;

public class ResearchPage
{
	public Object recipe = null;

	/**
	 * The text is dropped here; Thaumcraft 4 keeps it for the page.
	 */
	public ResearchPage(String text)
	{
	}

	public ResearchPage(IArcaneRecipe recipe)
	{
		this.recipe = recipe;
	}

	public ResearchPage(InfusionRecipe recipe)
	{
		this.recipe = recipe;
	}

	public ResearchPage(IRecipe recipe)
	{
		this.recipe = recipe;
	}
}
