// Stand-in for Ars Magica 2's SkillTreeManager: the skill tree entries registered, with tiers and point types.
package am2.spell;

import java.util.LinkedHashMap;
import java.util.Map;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;

public class SkillTreeManager {
	public static final SkillTreeManager instance = new SkillTreeManager();

	private final Map<ISkillTreeEntry, SkillTreeEntry> entries = new LinkedHashMap<>();

	// Rebuilds the tree from AM2's own parts (as the reload command does): entries other mods added are dropped.
	public static void init() {
		instance.entries.keySet().removeIf(part -> !part.getClass().getName().startsWith("am2."));
	}

	public SkillTreeEntry addSkillTreeEntry(ISkillTreeEntry item, String name, SkillTrees tree, int x, int y, SkillPointTypes pointType, ISkillTreeEntry... prerequisites) {
		int tier = 0;
		if (prerequisites != null) for (ISkillTreeEntry p : prerequisites) {
			SkillTreeEntry pe = entries.get(p);
			if (pe != null) tier = Math.max(tier, pe.tier + 1);
		}
		SkillTreeEntry e = new SkillTreeEntry(item, name, tree, x, y, pointType, prerequisites, tier);
		entries.put(item, e);
		return e;
	}

	public SkillTreeEntry getSkillTreeEntry(ISkillTreeEntry item) {
		return entries.get(item);
	}

	public SkillPointTypes getSkillPointTypeForPart(ISkillTreeEntry item) {
		SkillTreeEntry e = entries.get(item);
		return e == null ? SkillPointTypes.SILVER : e.pointType;
	}

	public int getHighestTier() {
		int max = 0;
		for (SkillTreeEntry e : entries.values()) max = Math.max(max, e.tier);
		return max;
	}

	/**
	 * Always false in this stub; AM2 reports skills turned off in its skill configuration.
	 */
	public boolean isSkillDisabled(ISkillTreeEntry item) {
		return false;
	}
}
