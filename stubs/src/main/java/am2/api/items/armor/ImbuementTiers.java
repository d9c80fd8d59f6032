// Stand-in for Ars Magica 2's ImbuementTiers enum: the armor imbuement tiers.
package am2.api.items.armor;

public enum ImbuementTiers {
	FIRST,
	SECOND,
	THIRD,
	FOURTH
}
