// Stand-in for Ars Magica 2's Mark spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class Mark extends BasicComponent {
	public Mark() {
		super(12, Effect.MARK, null, 0, 0, 5, EnumSet.of(Affinity.ENDER));
	}
}
