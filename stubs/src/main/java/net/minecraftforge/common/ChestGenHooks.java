// Stand-in for Forge 1.7.10's ChestGenHooks: per-category chest loot lists.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.util.WeightedRandomChestContent;

public class ChestGenHooks
{
	/**
	 * Every category starts empty here, while Forge fills the vanilla chest categories with their
	 * vanilla loot when the class loads.
	 */
	private static final Map<String, ChestGenHooks> chestInfo = new HashMap<>();

	private final String category;
	private final List<WeightedRandomChestContent> contents = new ArrayList<>();

	public ChestGenHooks(String category)
	{
		this.category = category;
	}

	public static ChestGenHooks getInfo(String category)
	{
		return chestInfo.computeIfAbsent(category, ChestGenHooks::new);
	}

	public void addItem(WeightedRandomChestContent item)
	{
		contents.add(item);
	}

	public List<WeightedRandomChestContent> getContents()
	{
		return contents;
	}

	public WeightedRandomChestContent[] getItems(Random rnd)
	{
		List<WeightedRandomChestContent> result = new ArrayList<>();
		for (WeightedRandomChestContent content : contents)
		{
			WeightedRandomChestContent item = content.field_76297_b.func_77973_b().getChestGenBase(this, rnd, content);
			if (item != null) result.add(item);
		}
		return result.toArray(new WeightedRandomChestContent[0]);
	}
}
