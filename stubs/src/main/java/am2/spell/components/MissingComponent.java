// Stand-in for Ars Magica 2's missing-component placeholder (id -1): no effect.
package am2.spell.components;

import java.util.EnumSet;

import am2.api.spell.enums.Affinity;

public class MissingComponent extends BasicComponent {
	public MissingComponent() {
		super(-1, Effect.NONE, null, 0, 0, 0, EnumSet.noneOf(Affinity.class));
	}
}
