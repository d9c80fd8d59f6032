// Stand-in for Thaumcraft 4's ThaumcraftApi: recipe list, object aspects and warp per research.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.api.crafting.ShapedArcaneRecipe;
import thaumcraft.api.crafting.ShapelessArcaneRecipe;

public class ThaumcraftApi
{
	private static ArrayList<Object> craftingRecipes = new ArrayList<Object>();
	// Keyed by Arrays.asList(item, damage).
	public static HashMap<List<Object>, AspectList> objectTags = new HashMap<List<Object>, AspectList>();
	private static HashMap<String, Integer> warpMap = new HashMap<String, Integer>();

	public static List<Object> getCraftingRecipes()
	{
		return craftingRecipes;
	}

	public static ShapedArcaneRecipe addArcaneCraftingRecipe(String research, ItemStack result, AspectList aspects, Object... recipe)
	{
		ShapedArcaneRecipe r = new ShapedArcaneRecipe(research, result, aspects, recipe);
		craftingRecipes.add(r);
		return r;
	}

	public static ShapelessArcaneRecipe addShapelessArcaneCraftingRecipe(String research, ItemStack result, AspectList aspects, Object... recipe)
	{
		ShapelessArcaneRecipe r = new ShapelessArcaneRecipe(research, result, aspects, recipe);
		craftingRecipes.add(r);
		return r;
	}

	public static InfusionRecipe addInfusionCraftingRecipe(String research, Object result, int instability, AspectList aspects, ItemStack input, ItemStack[] recipe)
	{
		if (!(result instanceof ItemStack || result instanceof Object[]))
			return null;
		InfusionRecipe r = new InfusionRecipe(research, result, instability, aspects, input, recipe);
		craftingRecipes.add(r);
		return r;
	}

	public static void registerObjectTag(ItemStack item, AspectList aspects)
	{
		if (aspects == null)
			aspects = new AspectList();
		objectTags.put(Arrays.<Object>asList(item.func_77973_b(), item.func_77960_j()), aspects);
	}

	// Warp for a research key.
	public static void addWarpToResearch(String research, int amount)
	{
		warpMap.put(research, amount);
	}

	public static int getWarp(String research)
	{
		Integer w = warpMap.get(research);
		return w == null ? 0 : w;
	}
}
