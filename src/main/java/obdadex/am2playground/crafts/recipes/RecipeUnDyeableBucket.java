/*
 * Removes the colour from one dyed IDyeable stack when one Items.field_151131_as stack sits beside
 * it in the grid. The boolean check needs both and nothing else. The result method reads only the
 * IDyeable slot, so the other stack plays no part in the output.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.utils.IDyeable;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Like RecipeUnDyeable, but it needs one water bucket in the grid as well.
 */
public class RecipeUnDyeableBucket implements IRecipe {

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		boolean foundUnDyeable = false;
		boolean foundBleach = false;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				// Each ingredient is accepted only once. An undyed IDyeable, or a second IDyeable,
				// rejects the match.
				if (temp.func_77973_b() instanceof IDyeable && !foundUnDyeable && ((IDyeable)temp.func_77973_b()).hasColor(temp))
					foundUnDyeable = true;
				else if (temp.func_77973_b() == Items.field_151131_as && !foundBleach)
					foundBleach = true;
				else
					return false;
			}
		}
		// An empty grid, or a grid holding only one of the two, leaves a flag false and fails.
		return foundUnDyeable && foundBleach;
	}

	@Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
    	for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null && temp.func_77973_b() instanceof IDyeable) {
		        ItemStack stack = temp.func_77946_l();
		        // The output count is set to 1 whatever the input count was, e.g. an IDyeable
		        // stack of 3 gives a result with field_77994_a 1.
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
