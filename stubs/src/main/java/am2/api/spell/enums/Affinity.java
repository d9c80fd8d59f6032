// Stand-in for Ars Magica 2's Affinity enum: the affinities in AM2's order.
package am2.api.spell.enums;

public enum Affinity {
	NONE,
	ARCANE,
	WATER,
	FIRE,
	EARTH,
	AIR,
	LIGHTNING,
	ICE,
	NATURE,
	LIFE,
	ENDER
}
