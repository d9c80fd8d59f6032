// Stand-in for Forge 1.7.10's OreDictionary: ore names with ids and their registered stacks.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class OreDictionary
{
	public static final int WILDCARD_VALUE = Short.MAX_VALUE;

	private static final List<String> idToName = new ArrayList<>();
	private static final Map<String, Integer> nameToId = new HashMap<>();
	private static final List<ArrayList<ItemStack>> idToStack = new ArrayList<>();

	// Forge's own vanilla entries (initVanillaEntries), as far as the mod's recipes name them.
	static
	{
		registerOre("stone", new ItemStack(Blocks.field_150348_b));
		registerOre("stickWood", new ItemStack(Items.field_151055_y));
		registerOre("ingotIron", new ItemStack(Items.field_151042_j));
		registerOre("ingotGold", new ItemStack(Items.field_151043_k));
		registerOre("gemDiamond", new ItemStack(Items.field_151045_i));
		registerOre("gemEmerald", new ItemStack(Items.field_151166_bC));
		String[] dyes = {"Black", "Red", "Green", "Brown", "Blue", "Purple", "Cyan", "LightGray", "Gray", "Pink", "Lime", "Yellow", "LightBlue", "Magenta", "Orange", "White"};
		for (int i = 0; i < 16; i++) registerOre("dye" + dyes[i], new ItemStack(Items.field_151100_aR, 1, i));
		registerOre("blockGlassColorless", new ItemStack(Blocks.field_150359_w));
		registerOre("blockGlass", new ItemStack(Blocks.field_150359_w));
	}

	public static int getOreID(String name)
	{
		Integer id = nameToId.get(name);
		if (id == null)
		{
			id = idToName.size();
			idToName.add(name);
			nameToId.put(name, id);
			idToStack.add(new ArrayList<>());
		}
		return id;
	}

	public static void registerOre(String name, ItemStack ore)
	{
		if (name == null || name.isEmpty() || ore == null || ore.func_77973_b() == null) return;
		// Posts no event; Forge fires an OreRegisterEvent for each registration.
		idToStack.get(getOreID(name)).add(ore.func_77946_l());
	}

	public static ArrayList<ItemStack> getOres(String name)
	{
		// Returns the live list, which callers can change; Forge hands out an unmodifiable view of
		// it.
		return idToStack.get(getOreID(name));
	}

	public static int[] getOreIDs(ItemStack stack)
	{
		// A null stack or item gives an empty array here; Forge throws IllegalArgumentException
		// instead.
		if (stack == null || stack.func_77973_b() == null) return new int[0];
		List<Integer> ids = new ArrayList<>();
		for (int id = 0; id < idToStack.size(); id++)
			for (ItemStack ore : idToStack.get(id))
				if (itemMatches(ore, stack, false))
				{
					ids.add(id);
					break;
				}
		return ids.stream().mapToInt(Integer::intValue).toArray();
	}

	public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict)
	{
		if (input == null || target == null) return input == target;
		return target.func_77973_b() == input.func_77973_b()
			&& ((target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j());
	}
}
