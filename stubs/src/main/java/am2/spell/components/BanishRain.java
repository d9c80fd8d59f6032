// Stand-in for Ars Magica 2's BanishRain spell component.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.damage.DamageSources;

public class BanishRain extends BasicComponent {
	public BanishRain() {
		// Effect NONE makes this stub do nothing, unlike Ars Magica 2, which stops the rain.
		super(17, Effect.NONE, null, 0, 0, 750, EnumSet.of(Affinity.WATER));
	}
}
