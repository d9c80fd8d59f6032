// Stand-in for Minecraft 1.7.10's CraftingManager: the shared recipe list, pattern parsing and look-up.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager
{
	private static final CraftingManager field_77598_a = new CraftingManager();
	private final List<IRecipe> field_77597_b = new ArrayList<>();

	public static CraftingManager func_77594_a() { return field_77598_a; }

	public List<IRecipe> func_77592_b() { return field_77597_b; }

	/**
	 * Only listed recipes can match here, unlike Minecraft, which also repairs two damaged items
	 * of the same kind placed together.
	 */
	public ItemStack func_82787_a(InventoryCrafting inv, World world)
	{
		for (IRecipe recipe : field_77597_b)
			if (recipe.func_77569_a(inv, world)) return recipe.func_77572_b(inv);
		return null;
	}
}
