// Stand-in for Ars Magica 2's ArsMagicaApi: the API entry point (skill registration, burnout formula, AM2's player attributes).
package am2.api;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.spell.SkillManager;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;

public class ArsMagicaApi {
	public static final ArsMagicaApi instance = new ArsMagicaApi();

	public static final IAttribute maxBurnoutBonus = new RangedAttribute("am2.maxBurnoutBonus", 0.0D, 0.0D, Double.MAX_VALUE);
	public static final IAttribute xpGainModifier = new RangedAttribute("am2.xpMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);

	public static float getBurnoutFromMana(float manaCost) {
		return manaCost * 0.67f;
	}

	public SkillManager getSpellPartManager() {
		return SkillManager.instance;
	}

	public void registerSkillTreeEntry(ISkillTreeEntry entry, String name, SkillTrees tree, int x, int y, SkillPointTypes tier, ISkillTreeEntry... prerequisites) {
		SkillManager.instance.registerSkillTreeEntry(entry, name, tree, x, y, tier, prerequisites);
	}
}
