// Stand-in for Ars Magica 2's CompendiumEntry: an Arcane Compendium entry with its sub-entries and parent.
package am2.lore;

import java.util.ArrayList;

public class CompendiumEntry {
	private final String id;
	private final String name;
	private ArrayList<CompendiumEntry> subItems = new ArrayList<>();
	private CompendiumEntry parent;

	public CompendiumEntry(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public CompendiumEntry[] getSubItems() {
		return subItems.toArray(new CompendiumEntry[0]);
	}

	public CompendiumEntry getParent() {
		return parent;
	}

	private void setParent(CompendiumEntry parent) {
		this.parent = parent;
	}
}
