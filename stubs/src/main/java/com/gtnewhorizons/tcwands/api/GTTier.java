// Stand-in for the GTNH wands API's GTTier: GregTech voltage tiers.
package com.gtnewhorizons.tcwands.api;

public enum GTTier
{
	ULV, LV, MV, HV, EV, IV, LuV, ZPM, UV
}
