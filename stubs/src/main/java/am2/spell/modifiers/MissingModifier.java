// Stand-in for Ars Magica 2's missing-modifier placeholder (id -1): modifies nothing.
package am2.spell.modifiers;

import java.util.EnumSet;

import am2.api.spell.enums.SpellModifiers;

public class MissingModifier extends BasicModifier {
	public MissingModifier() {
		super(-1, EnumSet.noneOf(SpellModifiers.class), 1, 1);
	}
}
