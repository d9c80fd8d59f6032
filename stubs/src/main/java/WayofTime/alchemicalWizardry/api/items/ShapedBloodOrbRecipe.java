// Stand-in for Blood Magic's ShapedBloodOrbRecipe: a shaped recipe (ore names allowed) where a blood orb ingredient accepts any orb of at least its tier.
package WayofTime.alchemicalWizardry.api.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBloodOrb;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class ShapedBloodOrbRecipe implements IRecipe
{
	private final ItemStack output;
	private final Object[] input;
	private final int width;
	private final int height;
	private boolean mirrored = true;

	public ShapedBloodOrbRecipe(ItemStack result, Object... recipe)
	{
		output = result.func_77946_l();
		int idx = 0;
		if (recipe[idx] instanceof Boolean)
		{
			mirrored = (Boolean) recipe[idx];
			idx++;
		}
		List<String> rows = new ArrayList<>();
		if (recipe[idx] instanceof String[])
		{
			for (String s : (String[]) recipe[idx]) rows.add(s);
			idx++;
		}
		else
			while (recipe[idx] instanceof String) rows.add((String) recipe[idx++]);
		int w = 0;
		for (String r : rows) w = Math.max(w, r.length());
		width = w;
		height = rows.size();

		Map<Character, Object> keys = new HashMap<>();
		for (; idx + 1 < recipe.length; idx += 2)
		{
			Character c = (Character) recipe[idx];
			Object in = recipe[idx + 1];
			if (in instanceof ItemStack && ((ItemStack) in).func_77973_b() instanceof IBloodOrb)
				keys.put(c, Integer.valueOf(((IBloodOrb) ((ItemStack) in).func_77973_b()).getOrbLevel()));
			else if (in instanceof ItemStack) keys.put(c, ((ItemStack) in).func_77946_l());
			else if (in instanceof Item && in instanceof IBloodOrb) keys.put(c, Integer.valueOf(((IBloodOrb) in).getOrbLevel()));
			else if (in instanceof Item) keys.put(c, new ItemStack((Item) in, 1, OreDictionary.WILDCARD_VALUE));
			else if (in instanceof Block) keys.put(c, new ItemStack((Block) in, 1, OreDictionary.WILDCARD_VALUE));
			else if (in instanceof String) keys.put(c, in);
			else throw new RuntimeException("Invalid shaped orb recipe ingredient: " + in);
		}
		input = new Object[width * height];
		for (int y = 0; y < height; y++)
		{
			String r = rows.get(y);
			for (int x = 0; x < r.length(); x++) input[y * width + x] = keys.get(r.charAt(x));
		}
	}

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World world)
	{
		int gridW = (int) Math.round(Math.sqrt(inv.func_70302_i_()));
		int gridH = gridW == 0 ? 0 : inv.func_70302_i_() / gridW;
		for (int x = 0; x <= gridW - width; x++)
			for (int y = 0; y <= gridH - height; y++)
			{
				if (checkMatch(inv, gridW, gridH, x, y, false)) return true;
				if (mirrored && checkMatch(inv, gridW, gridH, x, y, true)) return true;
			}
		return false;
	}

	private boolean checkMatch(InventoryCrafting inv, int gridW, int gridH, int startX, int startY, boolean mirror)
	{
		for (int x = 0; x < gridW; x++)
			for (int y = 0; y < gridH; y++)
			{
				int sx = x - startX, sy = y - startY;
				Object target = null;
				if (sx >= 0 && sy >= 0 && sx < width && sy < height)
					target = input[mirror ? width - sx - 1 + sy * width : sx + sy * width];
				ItemStack slot = inv.func_70301_a(y * gridW + x);
				if (!matchesIngredient(target, slot)) return false;
			}
		return true;
	}

	private static boolean matchesIngredient(Object target, ItemStack slot)
	{
		if (target == null) return slot == null;
		if (slot == null) return false;
		if (target instanceof Integer)
			return slot.func_77973_b() instanceof IBloodOrb && ((IBloodOrb) slot.func_77973_b()).getOrbLevel() >= (Integer) target;
		if (target instanceof ItemStack) return OreDictionary.itemMatches((ItemStack) target, slot, false);
		for (ItemStack ore : OreDictionary.getOres((String) target))
			if (OreDictionary.itemMatches(ore, slot, false)) return true;
		return false;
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
}
