// Stand-in for Ars Magica 2's ManaDrain spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class ManaDrain extends BasicComponent {
	public ManaDrain() {
		super(9, Effect.MANA_DRAIN, null, 20, 0, 10, EnumSet.of(Affinity.ARCANE));
	}
}
