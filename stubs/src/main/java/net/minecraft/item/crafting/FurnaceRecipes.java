// Stand-in for Minecraft 1.7.10's FurnaceRecipes: the smelting list (input -> output, experience).
package net.minecraft.item.crafting;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes
{
	private static final FurnaceRecipes field_77606_a = new FurnaceRecipes();
	private final Map<ItemStack, ItemStack> field_77604_b = new HashMap<>();

	public static FurnaceRecipes func_77602_a() { return field_77606_a; }

	/**
	 * The experience argument is dropped here, while Minecraft also stores it for the furnace to
	 * pay out.
	 */
	public void func_151394_a(ItemStack input, ItemStack output, float xp)
	{
		field_77604_b.put(input, output);
	}

	private static boolean matches(ItemStack key, ItemStack stack)
	{
		return stack.func_77973_b() == key.func_77973_b() && (key.func_77960_j() == 32767 || key.func_77960_j() == stack.func_77960_j());
	}

	public ItemStack func_151395_a(ItemStack input)
	{
		for (Map.Entry<ItemStack, ItemStack> e : field_77604_b.entrySet())
			if (matches(e.getKey(), input)) return e.getValue();
		return null;
	}

	public Map<ItemStack, ItemStack> func_77599_b() { return field_77604_b; }
}
