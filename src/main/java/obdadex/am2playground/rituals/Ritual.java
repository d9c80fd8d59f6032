/*
 * Holds a ritual's spell name, multiblock shape and reagent array in final fields, and serves both
 * as a ritual interaction and as a skill tree entry.
 */
package obdadex.am2playground.rituals;

import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.spell.SkillManager;

import net.minecraft.item.ItemStack;

public class Ritual implements IRitualInteraction<Ritual>, ISkillTreeEntry {
    protected final String spell;
    protected final MultiblockStructureDefinition shape;
    protected final ItemStack[] reagents;

    public Ritual(String spell, MultiblockStructureDefinition shape, ItemStack[] reagents) {
        this.spell = spell;
        this.shape = shape;
        this.reagents = reagents;
    }

    @Override
    public MultiblockStructureDefinition getRitualShape() {
        return shape;
    }

    @Override
    public ItemStack[] getReagents() {
        return reagents;
    }

    @Override
    public int getReagentSearchRadius() {
        return 3;
    }

    public int getID() {
        // The spell name is resolved through SkillManager on each call, not in the constructor,
        // and 6000 is subtracted from the shifted part ID.
        return SkillManager.instance.getShiftedPartID(SkillManager.instance.getSkill(spell)) - 6000;
    }
}
