// Stand-in for Ars Magica 2's EnderIntervention spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class EnderIntervention extends BasicComponent {
	public EnderIntervention() {
		super(16, Effect.DIMENSION, null, 1, 0, 400, EnumSet.of(Affinity.ENDER));
	}
}
