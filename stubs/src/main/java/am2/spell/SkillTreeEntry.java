// Stand-in for Ars Magica 2's SkillTreeEntry: where a skill sits in the skill tree and what it needs.
package am2.spell;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;

public class SkillTreeEntry {
	public final ISkillTreeEntry registeredItem;
	public final String name;
	public final SkillTrees tree;
	public final int x;
	public final int y;
	public final SkillPointTypes pointType;
	public final ISkillTreeEntry[] prerequisites;
	public final int tier;

	public SkillTreeEntry(ISkillTreeEntry registeredItem, String name, SkillTrees tree, int x, int y, SkillPointTypes pointType, ISkillTreeEntry[] prerequisites, int tier) {
		this.registeredItem = registeredItem;
		this.name = name;
		this.tree = tree;
		this.x = x;
		this.y = y;
		this.pointType = pointType;
		this.prerequisites = prerequisites == null ? new ISkillTreeEntry[0] : prerequisites;
		this.tier = tier;
	}
}
