// Stand-in for Ars Magica 2's ISkillTreeEntry: only what the mod calls or implements.
package am2.api.spell.component.interfaces;

public interface ISkillTreeEntry {
	int getID();
}
