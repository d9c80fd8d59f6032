// Stand-in for Ars Magica 2's FallingStar spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class FallingStar extends BasicComponent {
	public FallingStar() {
		super(14, Effect.DAMAGE, DamageSources.DamageSourceTypes.PHYSICAL, 15, 0, 400, EnumSet.of(Affinity.ARCANE, Affinity.ENDER));
	}
}
