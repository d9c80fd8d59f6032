// Stand-in for Ars Magica 2's ISpellPart: only what the mod calls or implements.
package am2.api.spell.component.interfaces;

public interface ISpellPart extends ISkillTreeEntry {
	Object[] getRecipeItems();
}
