// Stand-in for Ars Magica 2's talents: skill tree entries that are no spell parts.
package am2.spell;

import am2.api.spell.component.interfaces.ISkillTreeEntry;

public class BasicTalent implements ISkillTreeEntry {
	private final int id;

	public BasicTalent(int id) {
		this.id = id;
	}

	@Override
	public int getID() {
		return id;
	}
}
