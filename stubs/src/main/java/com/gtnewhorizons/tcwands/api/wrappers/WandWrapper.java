// Stand-in for the GTNH wands API's WandWrapper: a wand core recipe (cost, craft cost, tier).
package com.gtnewhorizons.tcwands.api.wrappers;

import com.gtnewhorizons.tcwands.api.GTTier;

public class WandWrapper
{
	public final String name;
	public final int cost;
	public final int craftCost;
	public final GTTier tier;

	public WandWrapper(String name, int cost, int craftCost, GTTier tier)
	{
		this.name = name;
		this.cost = cost;
		this.craftCost = craftCost;
		this.tier = tier;
	}
}
