// Stand-in for Ars Magica 2's ArcaneCompendium: the compendium's entries by id (the private map the mod reaches by reflection).
package am2.lore;

import java.util.TreeMap;

public class ArcaneCompendium {
	public static final ArcaneCompendium instance = new ArcaneCompendium();

	private final TreeMap<String, CompendiumEntry> compendium = new TreeMap<>();
}
