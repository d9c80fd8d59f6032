/*
 * Sets a corner material on an IGrimoireCorners item from one ingot found through the ore
 * dictionary. cornersODs holds four ore IDs whose list order fixes the material: index 0 IRON, 1
 * GOLD, 2 SUNSTONE, 3 COSMIC. isMaterial lets the boolean check admit any stack carrying one of
 * those IDs. getMaterial turns that stack into the enum for the result method.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.utils.IGrimoireCorners;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class RecipeGrimoireCorners implements IRecipe {

	/**
	 * Resolved once when the class is initialised, so every check and result compares against the
	 * same four IDs.
	 */
	public static final List<Integer> cornersODs = Arrays.asList(
			OreDictionary.getOreID("ingotIron"), OreDictionary.getOreID("ingotGold"),
			OreDictionary.getOreID("ingotSunstoneAlloy"), OreDictionary.getOreID("ingotInfinity")
	);

	public static ItemGrimoire.EnumGrimoireCorners getMaterial(ItemStack stack) {
		// Walks the stack's own ore IDs in the order getOreIDs gives them and returns on the first
		// one found in cornersODs. A stack registered under both ingotIron and ingotGold gets
		// whichever of its IDs comes first.
		for (int id : OreDictionary.getOreIDs(stack)) {
			if (id == cornersODs.get(0))
				return ItemGrimoire.EnumGrimoireCorners.IRON;
			else if (id == cornersODs.get(1))
				return ItemGrimoire.EnumGrimoireCorners.GOLD;
			else if (id == cornersODs.get(2))
				return ItemGrimoire.EnumGrimoireCorners.SUNSTONE;
			else if (id == cornersODs.get(3))
				return ItemGrimoire.EnumGrimoireCorners.COSMIC;
		}
		return null;
	}

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
		boolean foundGrimoire = false;
		boolean foundMaterial = false;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				if (temp.func_77973_b() instanceof IGrimoireCorners && !foundGrimoire)
					foundGrimoire = true;
				else if (isMaterial(temp) && !foundMaterial)
					foundMaterial = true;
				else
					return false;
			}
		}
		return foundGrimoire && foundMaterial;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv) {
		ItemStack stack = null;
		ItemGrimoire.EnumGrimoireCorners material = null;
		for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
			ItemStack temp = inv.func_70301_a(slot);
			if (temp != null) {
				if (temp.func_77973_b() instanceof IGrimoireCorners) {
					stack = temp.func_77946_l();
					stack.field_77994_a = 1;
				}
				else if (material == null)
					material = getMaterial(temp);
			}
		}
		// Both parts are needed; after a passing check getMaterial finds a match, because
		// isMaterial accepted the same IDs.
		if (stack != null && material != null) {
			((IGrimoireCorners)stack.func_77973_b()).setCorners(stack, material);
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

	private boolean isMaterial(ItemStack stack) {
		for (int id : OreDictionary.getOreIDs(stack)) {
			if (cornersODs.contains(id)) return true;
		}
		return false;
	}
}
