/*
 * Builds a BindingRecipe whose output is the given stack marked bound by ItemGrimoire.setBound; at
 * craft time getResult applies the same setBound to the actual input stack.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRecipe;

import obdadex.am2playground.items.ItemGrimoire;

import net.minecraft.item.ItemStack;

public class RecipeGrimoireBinding extends BindingRecipe {

	public RecipeGrimoireBinding(ItemStack input) {
		super(ItemGrimoire.setBound(input.func_77946_l(), true), input);
	}

	@Override
	public ItemStack getResult(ItemStack input) {
		return ItemGrimoire.setBound(input, true);
	}

}
