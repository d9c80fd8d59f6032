// Stand-in for Ars Magica 2's ImbuementApplicationTypes enum: when an armor imbuement applies.
package am2.api.items.armor;

public enum ImbuementApplicationTypes {
	NONE,
	ON_TICK,
	ON_HIT,
	ON_MINING_SPEED,
	ON_DEATH,
	ON_JUMP,
	ON_FALL
}
