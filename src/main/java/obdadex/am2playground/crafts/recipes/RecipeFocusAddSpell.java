/*
 * Adds a spell to a focusSpell item in a crafting grid, using ItemFocusSpell.addSpell with one
 * ItemSpellBase stack. The boolean check admits the grid. The result method then reads the same
 * slots again, so it relies on that check having kept other items out.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import am2.api.spell.ItemSpellBase;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeFocusAddSpell implements IRecipe {

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World world) {
		boolean foundFocus = false;
		boolean foundSpell = false;
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack stack = inv.func_70301_a(i);
			if (stack != null) {
				// Each flag can be set only once; any non-empty stack that can't claim a
				// still-unset flag rejects the grid at once.
				if (!foundFocus && stack.func_77973_b() == ThaumcraftCompat.focusSpell && !ItemFocusSpell.hasSpell(stack))
					foundFocus = true;
				else if (!foundSpell && stack.func_77973_b() instanceof ItemSpellBase)
					foundSpell = true;
				else
					return false;
			}
		}
		return foundFocus && foundSpell;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		ItemStack focus = null;
		ItemStack spell = null;
		for (int i = 0; i < inv.func_70302_i_(); i++) {
			ItemStack stack = inv.func_70301_a(i);
			if (stack != null) {
				// Any stack that isn't focusSpell is taken as the spell; only the earlier check
				// keeps other items out of this slot.
				if (stack.func_77973_b() == ThaumcraftCompat.focusSpell)
					focus = stack;
				else
					spell = stack;
			}
		}
		if (focus != null && spell != null && !ItemFocusSpell.hasSpell(focus)) {
			ItemStack copy = focus.func_77946_l();
			ItemFocusSpell.addSpell(copy, spell);
			return copy;
		}
		return null;
	}

    @Override
    public int func_77570_a() {
        return 10;
    }

    @Override
    public ItemStack func_77571_b() {
        return null;
    }

 }
