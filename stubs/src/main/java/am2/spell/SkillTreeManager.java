// Stand-in for Ars Magica 2's SkillTreeManager: the skill tree entries registered, with tiers, point types and disabled skills.
package am2.spell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;

public class SkillTreeManager {
	public static final SkillTreeManager instance = new SkillTreeManager();

	private final Map<ISkillTreeEntry, SkillTreeEntry> entries = new LinkedHashMap<>();
	private final Set<ISkillTreeEntry> disabled = new HashSet<>();

	// Rebuilds the tree from AM2's own parts (as the reload command does): entries other mods added are dropped.
	public static void init() {
		instance.entries.keySet().removeIf(part -> !part.getClass().getName().startsWith("am2."));
		instance.disabled.clear();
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

	public List<SkillTreeEntry> getTree(SkillTrees tree) {
		List<SkillTreeEntry> l = new ArrayList<>();
		for (SkillTreeEntry e : entries.values()) if (e.tree == tree) l.add(e);
		return l;
	}

	public List<SkillTreeEntry> getAllEntries() {
		return Collections.unmodifiableList(new ArrayList<>(entries.values()));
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

	public boolean isSkillDisabled(ISkillTreeEntry item) {
		SkillTreeEntry e = entries.get(item);
		return disabled.contains(item) || (e != null && !e.enabled);
	}

	public void setSkillDisabled(ISkillTreeEntry item, boolean isDisabled) {
		if (isDisabled) disabled.add(item);
		else disabled.remove(item);
	}
}
