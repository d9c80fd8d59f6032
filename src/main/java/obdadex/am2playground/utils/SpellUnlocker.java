/*
 * Decides whether a spell grants a skill tree entry, by requiring every entry named at
 * construction to appear together in at least one of the spell's stages. The constructor resolves
 * those names through the skill manager. willSpellUnlock walks the stages and tests each required
 * part with partIsInStage. unlockIsInPrimaryTree and unlockFor let a caller check the player's
 * tree and then grant the entry.
 */
package obdadex.am2playground.utils;

import am2.AMCore;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.spell.SpellUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class SpellUnlocker {

    public ISkillTreeEntry unlock;
    public ISkillTreeEntry[] requiredComponents;

    public SpellUnlocker(ISkillTreeEntry unlock, String...components) {
        this.unlock = unlock;

        requiredComponents = new ISkillTreeEntry[components.length];
        for(int i = 0; i < components.length; i++)
            requiredComponents[i] = SkillManager.instance.getSkill(components[i]);
    }

    /**
     * Components are matched by their class, and modifiers need every aspect they modify to be
     * present in the stage; an entry that is neither passes.
     */
    public boolean partIsInStage(ItemStack spell, ISkillTreeEntry part, int stage) {
        if(part instanceof ISpellComponent)
            if (!SpellUtils.instance.componentIsPresent(spell, ((ISpellComponent)part).getClass(), stage))
                return false;
        if(part instanceof ISpellModifier)
            for(SpellModifiers modifier : ((ISpellModifier)part).getAspectsModified())
                if(!SpellUtils.instance.modifierIsPresent(modifier, spell, stage))
                    return false;
        return true;
    }
    public boolean unlockIsInPrimaryTree(EntityPlayer p) {
        // If the config makes every tier primary, just always return true
        if(AMCore.config.getSkillTreeSecondaryTierCap() >= SkillTreeManager.instance.getHighestTier())
            return true;
        // Compares the player's primary tree with the tree that holds the unlock entry.
        return SkillData.For(p).getPrimaryTree() == SkillTreeManager.instance.getSkillTreeEntry(unlock).tree;
    }
    public boolean willSpellUnlock(ItemStack s) {
        // Loop through each stage and check if all required components exist within it.
        for(int i = 0; i < SpellUtils.instance.numStages(s); i++) {
            // Required parts must share a single stage: if A is only in stage 0 and B is only in
            // stage 1, neither pass succeeds, so the result is false.
            boolean allPresent = true;
            for(ISkillTreeEntry part : requiredComponents)
                if(!partIsInStage(s, part, i)) {
                    allPresent = false;
                    break;
                }
            if(allPresent)
                return true;
        }
        // A spell with zero stages never unlocks; an empty requirement list unlocks any spell that
        // has a stage.
        return false;
    }
    public void unlockFor(EntityPlayer p) {
        // Only learn the skill on the server side
        if(!p.field_70170_p.field_72995_K)
            PGUtils.learnSkill(p, unlock);
    }
}
