// Stand-in for Ars Magica 2's TrueSight spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class TrueSight extends BasicComponent {
	public TrueSight() {
		super(15, Effect.BUFF, null, 600, BuffList.trueSight.field_76415_H, 80, EnumSet.of(Affinity.ARCANE));
	}
}
