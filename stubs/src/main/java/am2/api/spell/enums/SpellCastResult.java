// Stand-in for Ars Magica 2's SpellCastResult enum: the outcomes of a cast.
package am2.api.spell.enums;

public enum SpellCastResult {
	SUCCESS,
	SUCCESS_REDUCE_MANA,
	NOT_ENOUGH_MANA,
	REAGENTS_MISSING,
	BURNED_OUT,
	EFFECT_FAILED,
	NO_VALID_TARGET,
	SILENCED,
	MALFORMED_SPELL_STACK,
	CANCELLED
}
