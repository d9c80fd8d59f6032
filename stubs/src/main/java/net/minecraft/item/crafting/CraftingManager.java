// Stand-in for Minecraft 1.7.10's CraftingManager: the shared recipe list, pattern parsing and look-up.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager
{
	private static final CraftingManager field_77598_a = new CraftingManager();
	private final List<IRecipe> field_77597_b = new ArrayList<>();

	public static CraftingManager func_77594_a() { return field_77598_a; }

	public List<IRecipe> func_77592_b() { return field_77597_b; }

	private static ItemStack toStack(Object o)
	{
		if (o instanceof ItemStack) return ((ItemStack) o).func_77946_l();
		if (o instanceof Item) return new ItemStack((Item) o);
		if (o instanceof Block) return new ItemStack((Block) o, 1, 32767);
		throw new RuntimeException("Invalid recipe ingredient: " + o);
	}

	// Form: rows ("ab", "ba" or a String[]), then pairs of char and Item/Block/ItemStack.
	public ShapedRecipes func_92103_a(ItemStack output, Object... args)
	{
		StringBuilder pattern = new StringBuilder();
		int i = 0, width = 0, height = 0;
		if (args[i] instanceof String[])
		{
			for (String row : (String[]) args[i++]) { height++; width = row.length(); pattern.append(row); }
		}
		else
		{
			while (args[i] instanceof String) { String row = (String) args[i++]; height++; width = row.length(); pattern.append(row); }
		}
		Map<Character, ItemStack> keys = new HashMap<>();
		for (; i < args.length; i += 2) keys.put((Character) args[i], toStack(args[i + 1]));
		ItemStack[] items = new ItemStack[width * height];
		for (int j = 0; j < items.length; j++)
		{
			ItemStack s = keys.get(pattern.charAt(j));
			items[j] = s == null ? null : s.func_77946_l();
		}
		ShapedRecipes recipe = new ShapedRecipes(width, height, items, output);
		field_77597_b.add(recipe);
		return recipe;
	}

	public void func_77596_b(ItemStack output, Object... args)
	{
		List<ItemStack> inputs = new ArrayList<>();
		for (Object o : args) inputs.add(toStack(o));
		field_77597_b.add(new ShapelessRecipes(output, inputs));
	}

	public ItemStack func_82787_a(InventoryCrafting inv, World world)
	{
		for (IRecipe recipe : field_77597_b)
			if (recipe.func_77569_a(inv, world)) return recipe.func_77572_b(inv);
		return null;
	}
}
