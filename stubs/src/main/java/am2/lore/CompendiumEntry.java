// Stand-in for Ars Magica 2's CompendiumEntry: an Arcane Compendium entry with its sub-entries (setParent, reached by reflection, keeps nothing).
package am2.lore;

import java.util.ArrayList;

public class CompendiumEntry {
	private ArrayList<CompendiumEntry> subItems = new ArrayList<>();

	public CompendiumEntry[] getSubItems() {
		return subItems.toArray(new CompendiumEntry[0]);
	}

	private void setParent(CompendiumEntry parent) {
	}
}
