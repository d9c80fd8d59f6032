// Stand-in for Thaumcraft 4's ThaumcraftApi: recipe list, object aspects and warp per research.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.api.crafting.ShapedArcaneRecipe;
import thaumcraft.api.crafting.ShapelessArcaneRecipe;

public class ThaumcraftApi
{
	private static ArrayList<Object> craftingRecipes = new ArrayList<Object>();
	// Keyed by Arrays.asList(item, damage).
	public static HashMap<List<Object>, AspectList> objectTags = new HashMap<List<Object>, AspectList>();
	private static HashMap<Object, Integer> warpMap = new HashMap<Object, Integer>();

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

	// The first registered arcane recipe whose output has this item and damage, or null.
	public static IArcaneRecipe getArcaneRecipe(ItemStack stack)
	{
		for (Object r : craftingRecipes)
			if (r instanceof IArcaneRecipe && sameItem(((IArcaneRecipe) r).getRecipeOutput(), stack))
				return (IArcaneRecipe) r;
		return null;
	}

	public static InfusionRecipe getInfusionRecipe(ItemStack stack)
	{
		for (Object r : craftingRecipes)
			if (r instanceof InfusionRecipe && sameItem(((InfusionRecipe) r).getRecipeOutput(), stack))
				return (InfusionRecipe) r;
		return null;
	}

	private static boolean sameItem(ItemStack a, ItemStack b)
	{
		return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
	}

	public static void registerObjectTag(ItemStack item, AspectList aspects)
	{
		if (aspects == null)
			aspects = new AspectList();
		objectTags.put(Arrays.<Object>asList(item.func_77973_b(), item.func_77960_j()), aspects);
	}

	public static boolean exists(ItemStack item)
	{
		return item != null && objectTags.containsKey(Arrays.<Object>asList(item.func_77973_b(), item.func_77960_j()));
	}

	// Warp for a research key (String) or an item (ItemStack).
	public static void addWarpToResearch(String research, int amount)
	{
		warpMap.put(research, amount);
	}

	public static void addWarpToItem(ItemStack craftresult, int amount)
	{
		warpMap.put(Arrays.<Object>asList(craftresult.func_77973_b(), craftresult.func_77960_j()), amount);
	}

	public static int getWarp(Object in)
	{
		if (in == null)
			return 0;
		Object key = in instanceof ItemStack ? Arrays.<Object>asList(((ItemStack) in).func_77973_b(), ((ItemStack) in).func_77960_j()) : in;
		Integer w = warpMap.get(key);
		return w == null ? 0 : w;
	}
}
