/*
 * Strips the colour from one dyed IDyeable stack placed alone in a crafting grid. The boolean
 * check admits the grid. The result method then takes the first IDyeable slot, sets field_77994_a
 * on the new stack to 1 and calls removeColor on it.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.utils.IDyeable;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeUnDyeable implements IRecipe {

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		boolean foundUnDyeable = false;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				// Only the first IDyeable is accepted, and only when it is dyed. An undyed IDyeable,
				// a second IDyeable, or any other item rejects the match.
				if (temp.func_77973_b() instanceof IDyeable && !foundUnDyeable && ((IDyeable)temp.func_77973_b()).hasColor(temp))
					foundUnDyeable = true;
				else
					return false;
			}
		}
		return foundUnDyeable;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			// The first IDyeable found is used; once the check has passed it is the only non-empty
			// slot, and null comes back if none is present.
			if (temp != null && temp.func_77973_b() instanceof IDyeable) {
		        ItemStack stack = temp.func_77946_l();
		        stack.field_77994_a = 1;
		    	((IDyeable)stack.func_77973_b()).removeColor(stack);
		    	return stack;
			}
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
