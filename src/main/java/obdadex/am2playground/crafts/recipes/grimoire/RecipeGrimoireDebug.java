/*
 * Marks an ItemGrimoire stack with a true "Debug" boolean in its tag when it is crafted with an
 * ItemRune of damage 20. The boolean check admits one of each and nothing else. The result method
 * then reads only the grimoire slot.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import obdadex.am2playground.items.ItemGrimoire;

import am2.items.ItemRune;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class RecipeGrimoireDebug implements IRecipe {

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		boolean foundGrimoire = false;
		boolean foundRune = false;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				if (temp.func_77973_b() instanceof ItemGrimoire && !foundGrimoire)
					foundGrimoire = true;
				else if (temp.func_77973_b() instanceof ItemRune && temp.func_77960_j() == 20 && !foundRune)
					foundRune = true;
				else
					return false;
			}
		}
		return foundGrimoire && foundRune;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		ItemStack stack = null;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				if (temp.func_77973_b() instanceof ItemGrimoire) {
					stack = temp.func_77946_l();
					stack.field_77994_a = 1;
				}
			}
		}
		// Without a grimoire slot there is nothing to mark, so null is returned before any tag
		// work.
		if (stack == null)
			return null;
		NBTTagCompound tag = stack.func_77978_p();
		// A stack with no tag first gets a new empty compound attached, so the Debug flag has
		// somewhere to go.
		if (tag == null) {
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		tag.func_74757_a("Debug", true);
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
