// Stand-in for the GTNH wands API's IWandRegistry: a mod's wand registration callback.
package com.gtnewhorizons.tcwands.api;

public interface IWandRegistry
{
	void register();
}
