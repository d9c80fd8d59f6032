package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Shapeless recipe that takes the spell out of a Thaumcraft spell focus placed on its own in the
 * grid. The output is an empty copy of the focus; the spell is left in the grid as the focus's
 * container item. Mirror of RecipeFocusAddSpell.
 */
public class RecipeFocusRemoveSpell implements IRecipe {

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World world) {
		boolean foundFocus = false;
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack stack = inv.func_70301_a(i);
			if (stack != null) {
				// Exactly one focus that holds a spell and nothing else; a second focus or any
				// other item fails the match.
				if (!foundFocus && stack.func_77973_b() == ThaumcraftCompat.focusSpell && ItemFocusSpell.hasSpell(stack))
					foundFocus = true;
				else
					return false;
			}
		}
		return foundFocus;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack stack = inv.func_70301_a(i);
			if (stack != null && stack.func_77973_b() == ThaumcraftCompat.focusSpell && ItemFocusSpell.hasSpell(stack)) {
				// Works on a copy, so the focus in the grid is not changed by building the output.
				ItemStack copy = stack.func_77946_l();
				copy.field_77994_a = 1;
				// The output keeps the focus's other data and loses only the spell.
				ItemFocusSpell.removeSpell(copy);
				return copy;
			}
		}
		return null;
	}

	@Override
	public int func_77570_a() {
		// The recipe uses a single item.
		return 1;
	}

	@Override
	public ItemStack func_77571_b() {
		return null;
	}
}
