// Stand-in for Ars Magica 2's LifeTap spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class LifeTap extends BasicComponent {
	public LifeTap() {
		super(11, Effect.LIFE_TAP, null, 2, 0, 0, EnumSet.of(Affinity.LIFE));
	}
}
