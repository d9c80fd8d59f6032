// Stand-in for the GTNH wands API's CapWrapper: a wand cap name and its cost.
package com.gtnewhorizons.tcwands.api.wrappers;

public class CapWrapper
{
	public final String name;
	public final int cost;

	public CapWrapper(String name, int cost)
	{
		this.name = name;
		this.cost = cost;
	}
}
