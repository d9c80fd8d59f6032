// Stand-in for Ars Magica 2's SkillPointTypes enum: the kinds of skill points.
package am2.api.spell.enums;

public enum SkillPointTypes {
	BLUE,
	GREEN,
	RED,
	SILVER
}
