/*
 * Gives another ritual interaction's reagents the arcaneInfusion shape and a fixed search radius
 * of 3; PGRituals.getRitual builds it.
 */
package obdadex.am2playground.rituals;

import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.component.interfaces.ISpellComponent;

import net.minecraft.item.ItemStack;

public class PotionRitual implements IRitualInteraction<ISpellComponent>
{
    protected final ItemStack[] reagents;
    PotionRitual(IRitualInteraction<?> hourglass) {
        // Keeps the array returned by hourglass.getReagents() itself, so both interactions share
        // it.
        this.reagents = hourglass.getReagents();
    }

    @Override
    public MultiblockStructureDefinition getRitualShape() {
        return PGRituals.arcaneInfusion;
    }

    @Override
    public ItemStack[] getReagents() {
        return reagents;
    }

    @Override
    public int getReagentSearchRadius() {
        return 3;
    }
}
