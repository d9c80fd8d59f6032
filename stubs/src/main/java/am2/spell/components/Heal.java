// Stand-in for Ars Magica 2's Heal spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class Heal extends BasicComponent {
	public Heal() {
		super(7, Effect.HEAL, null, 4, 0, 225, EnumSet.of(Affinity.LIFE));
	}
}
