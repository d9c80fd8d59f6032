// Stand-in for Thaumcraft 4's ResearchPage: a text page or a page showing a recipe.
package thaumcraft.api.research;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;

public class ResearchPage
{
	public static enum PageType
	{
		TEXT,
		ARCANE_CRAFTING,
		INFUSION_CRAFTING,
		NORMAL_CRAFTING
	}

	public PageType type = PageType.TEXT;
	public String text = null;
	public Object recipe = null;
	public ItemStack recipeOutput = null;

	public ResearchPage(String text)
	{
		this.type = PageType.TEXT;
		this.text = text;
	}

	public ResearchPage(IArcaneRecipe recipe)
	{
		this.type = PageType.ARCANE_CRAFTING;
		this.recipe = recipe;
		this.recipeOutput = recipe == null ? null : recipe.getRecipeOutput();
	}

	public ResearchPage(InfusionRecipe recipe)
	{
		this.type = PageType.INFUSION_CRAFTING;
		this.recipe = recipe;
		this.recipeOutput = recipe == null ? null : recipe.getRecipeOutput();
	}

	public ResearchPage(IRecipe recipe)
	{
		this.type = PageType.NORMAL_CRAFTING;
		this.recipe = recipe;
		this.recipeOutput = recipe == null ? null : recipe.func_77571_b();
	}
}
