/*
 * Matches a grid holding one IDyeable item, at least one dye and nothing else, and outputs a
 * single copy of that item in the blended colour.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.utils.IDyeable;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Shapeless recipe that dyes a single IDyeable item with one or more dyes; the new colour mixes
 * the item's colour with the dyes' colours. Counterpart of RecipeUnDyeable.
 */
public class RecipeDyeable implements IRecipe {

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		boolean foundDyeable = false;
		boolean foundDye = false;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				// A second IDyeable item skips this branch, fails the dye test and rejects the
				// grid.
				if (temp.func_77973_b() instanceof IDyeable && !foundDyeable)
					foundDyeable = true;
				else if (temp.func_77973_b() == Items.field_151100_aR)
					foundDye = true;
				else
					return false;
			}
		}
		return foundDyeable && foundDye;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		ItemStack stack = null;
		int[] rgb = new int[3];
		int brightness = 0;
		int colors = 0;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp == null)
				continue;
			int color;
			if (temp.func_77973_b() instanceof IDyeable) {
				if (stack != null)
					return null;
				stack = temp.func_77946_l();
				stack.field_77994_a = 1;
				IDyeable dyeable = (IDyeable) stack.func_77973_b();
				// An uncoloured item is still the output but adds nothing to the mix, so the dyes
				// alone set its colour.
				if (!dyeable.hasColor(stack))
					continue;
				color = dyeable.getColor(stack);
			} else if (temp.func_77973_b() == Items.field_151100_aR) {
				// The low four bits of the damage value pick one of the sixteen dye colours.
				color = ItemDye.field_150922_c[temp.func_77960_j() & 15];
			} else {
				return null;
			}
			int r = color >> 16 & 255, g = color >> 8 & 255, b = color & 255;
			brightness += Math.max(r, Math.max(g, b));
			rgb[0] += r;
			rgb[1] += g;
			rgb[2] += b;
			colors++;
		}
		if (stack == null || colors == 0)
			return null;
		// The average colour, scaled back up to the average brightness of the mixed colours.
		int r = rgb[0] / colors, g = rgb[1] / colors, b = rgb[2] / colors;
		// Example: colours 200,0,0 and 0,0,200 average to 100,0,100, and their strongest channels
		// sum to 400, giving a mean of 200. The scale is 200 / 100 = 2.0, so the result is
		// 200,0,200. The brightness is divided as an int before the cast, and max(1, …) keeps the
		// divisor above zero for black.
		float scale = (float) (brightness / colors) / Math.max(1, Math.max(r, Math.max(g, b)));
		r = (int) (r * scale);
		g = (int) (g * scale);
		b = (int) (b * scale);
		((IDyeable) stack.func_77973_b()).setColor(stack, (r << 16) + (g << 8) + b);
		return stack;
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
