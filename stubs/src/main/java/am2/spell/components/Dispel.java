// Stand-in for Ars Magica 2's Dispel spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class Dispel extends BasicComponent {
	public Dispel() {
		super(10, Effect.DISPEL, null, 0, 0, 200, EnumSet.of(Affinity.NONE));
	}
}
