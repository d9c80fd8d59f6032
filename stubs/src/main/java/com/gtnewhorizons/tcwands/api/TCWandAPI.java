// Stand-in for the GTNH wands API's TCWandAPI: wand registries, caps and wand recipes, kept.
package com.gtnewhorizons.tcwands.api;

import java.util.ArrayList;
import java.util.List;

import com.gtnewhorizons.tcwands.api.wrappers.CapWrapper;
import com.gtnewhorizons.tcwands.api.wrappers.WandWrapper;

public class TCWandAPI
{
	public static final List<IWandRegistry> registries = new ArrayList<>();
	public static final List<CapWrapper> caps = new ArrayList<>();
	public static final List<WandWrapper> wands = new ArrayList<>();

	public static void addRegistry(IWandRegistry registry)
	{
		registries.add(registry);
	}

	public static void regCap(CapWrapper cap)
	{
		caps.add(cap);
	}

	public static void regWand(WandWrapper wand)
	{
		wands.add(wand);
	}
}
