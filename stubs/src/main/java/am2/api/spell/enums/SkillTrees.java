// Stand-in for Ars Magica 2's SkillTrees enum: the skill tree pages.
package am2.api.spell.enums;

public enum SkillTrees {
	None,
	Offense,
	Defense,
	Utility,
	Affinity,
	Talents
}
