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
			Object in = recipe[idx + 1];
			if (in instanceof ItemStack s) itemMap.put(chr, s.func_77946_l());
			else if (in instanceof Item i) itemMap.put(chr, new ItemStack(i));
			else if (in instanceof Block b) itemMap.put(chr, new ItemStack(b, 1, OreDictionary.WILDCARD_VALUE));
			else if (in instanceof String s) itemMap.put(chr, OreDictionary.getOres(s));
			else throw new RuntimeException("Invalid shaped ore recipe ingredient: " + in);
		}

		input = new Object[width * height];
		int x = 0;
		for (String row : rows)
			for (char chr : row.toCharArray())
			{
				input[x++] = itemMap.get(chr);
			}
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

	@SuppressWarnings("unchecked")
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
				ItemStack slot = inv.func_70463_b(x, y);
				if (target instanceof ItemStack s)
				{
					if (!OreDictionary.itemMatches(s, slot, false)) return false;
				}
				else if (target instanceof ArrayList)
				{
					boolean matched = false;
					for (ItemStack item : (ArrayList<ItemStack>) target)
						matched = matched || OreDictionary.itemMatches(item, slot, false);
					if (!matched) return false;
				}
				else if (target == null && slot != null)
				{
					return false;
				}
			}
		return true;
	}
}
