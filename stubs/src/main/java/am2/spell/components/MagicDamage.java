// Stand-in for Ars Magica 2's MagicDamage spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class MagicDamage extends BasicComponent {
	public MagicDamage() {
		super(0, Effect.DAMAGE, DamageSources.DamageSourceTypes.MAGIC, 6, 0, 80, EnumSet.of(Affinity.ARCANE));
	}
}
