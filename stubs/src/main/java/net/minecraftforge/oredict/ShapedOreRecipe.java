// Stand-in for Forge 1.7.10's ShapedOreRecipe: a shaped 3x3 recipe whose ingredients may be ore dictionary names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapedOreRecipe implements IRecipe
{
	private static final int MAX_CRAFT_GRID_WIDTH = 3;
	private static final int MAX_CRAFT_GRID_HEIGHT = 3;

	private final ItemStack output;
	private final Object[] input;
	private final int width;
	private final int height;
	private boolean mirrored = true;

	public ShapedOreRecipe(ItemStack result, Object... recipe)
	{
		output = result.func_77946_l();
		int idx = 0;
		// A nested argument array after the flag is not unwrapped here, as Forge does.
		if (recipe[idx] instanceof Boolean b)
		{
			mirrored = b;
			idx++;
		}
		List<String> rows = new ArrayList<>();
		if (recipe[idx] instanceof String[] parts)
		{
			for (String s : parts) rows.add(s);
			idx++;
		}
		else
		{
			while (recipe[idx] instanceof String s)
			{
				rows.add(s);
				idx++;
			}
		}
		height = rows.size();
		width = height == 0 ? 0 : rows.get(0).length();
		for (String row : rows)
			if (row.length() != width) throw new RuntimeException("Invalid shaped ore recipe: rows differ in width");

		Map<Character, Object> itemMap = new HashMap<>();
		for (; idx < recipe.length; idx += 2)
		{
			Character chr = (Character) recipe[idx];
			itemMap.put(chr, ingredient(recipe[idx + 1]));
		}

		input = new Object[width * height];
		int x = 0;
		for (String row : rows)
			for (char chr : row.toCharArray())
			{
				input[x++] = itemMap.get(chr);
			}
	}

	/** What an ingredient of the recipe's arguments stands for in the grid. */
	protected Object ingredient(Object in)
	{
		if (in instanceof ItemStack s) return s.func_77946_l();
		if (in instanceof Item i) return new ItemStack(i);
		if (in instanceof Block b) return new ItemStack(b, 1, OreDictionary.WILDCARD_VALUE);
		if (in instanceof String s) return OreDictionary.getOres(s);
		throw new RuntimeException("Invalid shaped ore recipe ingredient: " + in);
	}

	/** Whether the slot's stack fits the ingredient (null: an empty slot). */
	@SuppressWarnings("unchecked")
	protected boolean matches(Object target, ItemStack slot)
	{
		if (target instanceof ItemStack s) return OreDictionary.itemMatches(s, slot, false);
		if (target instanceof ArrayList)
		{
			for (ItemStack item : (ArrayList<ItemStack>) target)
				if (OreDictionary.itemMatches(item, slot, false)) return true;
			return false;
		}
		return slot == null;
	}

	public ShapedOreRecipe setMirrored(boolean mirror)
	{
		mirrored = mirror;
		return this;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv)
	{
		return output.func_77946_l();
	}

	@Override
	public int func_77570_a()
	{
		return input.length;
	}

	@Override
	public ItemStack func_77571_b()
	{
		return output;
	}

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World world)
	{
		for (int x = 0; x <= MAX_CRAFT_GRID_WIDTH - width; x++)
			for (int y = 0; y <= MAX_CRAFT_GRID_HEIGHT - height; ++y)
			{
				if (checkMatch(inv, x, y, false)) return true;
				if (mirrored && checkMatch(inv, x, y, true)) return true;
			}
		return false;
	}

	private boolean checkMatch(InventoryCrafting inv, int startX, int startY, boolean mirror)
	{
		for (int x = 0; x < MAX_CRAFT_GRID_WIDTH; x++)
			for (int y = 0; y < MAX_CRAFT_GRID_HEIGHT; y++)
			{
				int subX = x - startX;
				int subY = y - startY;
				Object target = null;
				if (subX >= 0 && subY >= 0 && subX < width && subY < height)
					target = mirror ? input[width - subX - 1 + subY * width] : input[subX + subY * width];
				if (!matches(target, inv.func_70463_b(x, y))) return false;
			}
		return true;
	}
}
