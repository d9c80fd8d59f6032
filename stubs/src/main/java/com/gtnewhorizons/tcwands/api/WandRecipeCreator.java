// Stand-in for the GTNH wands API's WandRecipeCreator: registers a wand core recipe with TCWandAPI.
package com.gtnewhorizons.tcwands.api;

import com.gtnewhorizons.tcwands.api.wrappers.WandWrapper;

public class WandRecipeCreator
{
	private final String name;

	public WandRecipeCreator(String name)
	{
		this.name = name;
	}

	public WandRecipeCreator regWandRecipe(int cost, int craftCost, GTTier tier)
	{
		TCWandAPI.regWand(new WandWrapper(name, cost, craftCost, tier));
		return this;
	}
}
