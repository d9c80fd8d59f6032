/*
 * Sets a core on an IGrimoireCore item from one core ingredient: an ItemRune with damage 17 to 19,
 * or an ItemResource of type infinityorb_white. isCore decides which stacks the boolean check
 * admits, and getCore maps the same stacks to an EnumGrimoireCores value. Both must cover the same
 * damages, or a grid could match yet craft null.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.utils.IGrimoireCore;

import am2.items.ItemRune;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeGrimoireCore implements IRecipe {

	/**
	 * Maps by item and damage, e.g. an ItemRune with damage 18 gives GREEN and one with damage 20
	 * gives null; any other item gives null.
	 */
	public static ItemGrimoire.EnumGrimoireCores getCore(ItemStack stack) {
		if (stack.func_77973_b() instanceof ItemRune) {
			switch (stack.func_77960_j()) {
				case 17: return ItemGrimoire.EnumGrimoireCores.BLUE;
				case 18: return ItemGrimoire.EnumGrimoireCores.GREEN;
				case 19: return ItemGrimoire.EnumGrimoireCores.RED;
				default: return null;
			}
		} else if (stack.func_77973_b() instanceof ItemResource && stack.func_77960_j() == ItemResource.Types.infinityorb_white.ordinal()) {
			return ItemGrimoire.EnumGrimoireCores.WHITE;
		} else {
			return null;
		}
	}

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		boolean foundGrimoire = false;
		boolean foundCore = false;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				if (temp.func_77973_b() instanceof IGrimoireCore && !foundGrimoire)
					foundGrimoire = true;
				else if (isCore(temp) && !foundCore)
					foundCore = true;
				else
					return false;
			}
		}
		return foundGrimoire && foundCore;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		ItemStack stack = null;
		ItemGrimoire.EnumGrimoireCores core = null;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				// A later IGrimoireCore slot would replace an earlier one, though the check admits
				// only one.
				if (temp.func_77973_b() instanceof IGrimoireCore) {
					stack = temp.func_77946_l();
					stack.field_77994_a = 1;
				}
				else if (core == null)
					core = getCore(temp);
			}
		}
		if (stack != null && core != null) {
			((IGrimoireCore)stack.func_77973_b()).setCore(stack, core);
			return stack;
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

	private boolean isCore(ItemStack stack) {
		if (stack.func_77973_b() instanceof ItemRune) {
			int damage = stack.func_77960_j();
			return damage >= 17 && damage <= 19;
		} else if (stack.func_77973_b() instanceof ItemResource) {
			return stack.func_77960_j() == ItemResource.Types.infinityorb_white.ordinal();
		} else {
			return false;
		}
	}
}
