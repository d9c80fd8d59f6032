// Stand-in for Ars Magica 2's ContingencyTypes enum: NONE and the five stock contingencies (the mod appends more by reflection).
package am2.api.spell.enums;

public enum ContingencyTypes {
	NONE,
	DAMAGE_TAKEN,
	FALL,
	HEALTH_LOW,
	ON_FIRE,
	DEATH
}
