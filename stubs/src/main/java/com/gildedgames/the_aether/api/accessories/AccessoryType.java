// Stand-in for the Aether's AccessoryType: the kinds of accessory slot the mod uses.
package com.gildedgames.the_aether.api.accessories;

public enum AccessoryType
{
	RING, PENDANT, CAPE
}
