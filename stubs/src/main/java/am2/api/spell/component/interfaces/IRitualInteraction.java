// Stand-in for Ars Magica 2's IRitualInteraction (generic as the mod writes it): only what the mod calls or implements.
package am2.api.spell.component.interfaces;

import am2.api.blocks.MultiblockStructureDefinition;
import net.minecraft.item.ItemStack;

public interface IRitualInteraction<T> {
	MultiblockStructureDefinition getRitualShape();

	ItemStack[] getReagents();

	int getReagentSearchRadius();
}
