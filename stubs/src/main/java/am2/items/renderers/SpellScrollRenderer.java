// Stand-in for Ars Magica 2's SpellScrollRenderer: nothing is drawn; keeps the icon setup flag the mod reaches by reflection.
package am2.items.renderers;

import am2.api.spell.enums.Affinity;

public class SpellScrollRenderer {
	public static final SpellScrollRenderer instance = new SpellScrollRenderer();

	private boolean setupIcons = false;

	private void setupAffinityIcons() {
		setupIcons = true;
	}

	public void RenderByAffinity(Affinity affinity) {
	}
}
