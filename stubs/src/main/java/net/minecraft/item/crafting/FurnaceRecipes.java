// Stand-in for Minecraft 1.7.10's FurnaceRecipes: the smelting list (input -> output, experience).
package net.minecraft.item.crafting;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes
{
	private static final FurnaceRecipes field_77606_a = new FurnaceRecipes();
	private final Map<ItemStack, ItemStack> field_77604_b = new HashMap<>();
	private final Map<ItemStack, Float> field_77605_c = new HashMap<>();

	public static FurnaceRecipes func_77602_a() { return field_77606_a; }

	public void func_151393_a(Block input, ItemStack output, float xp) { func_151396_a(Item.func_150898_a(input), output, xp); }

	public void func_151396_a(Item input, ItemStack output, float xp) { func_151394_a(new ItemStack(input, 1, 32767), output, xp); }

	public void func_151394_a(ItemStack input, ItemStack output, float xp)
	{
		field_77604_b.put(input, output);
		field_77605_c.put(output, xp);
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

	public float func_151398_b(ItemStack output)
	{
		for (Map.Entry<ItemStack, Float> e : field_77605_c.entrySet())
			if (matches(e.getKey(), output)) return e.getValue();
		return 0.0F;
	}

	public Map<ItemStack, ItemStack> func_77599_b() { return field_77604_b; }
}
