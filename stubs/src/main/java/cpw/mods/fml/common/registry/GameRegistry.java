// Stand-in for FML 1.7.10's GameRegistry: items and blocks go into Minecraft's registries as "modid:name", recipes into its crafting and furnace tables.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;

public class GameRegistry
{
	// Host setting: the mod id that registerItem/registerBlock without a mod id file under.
	public static String activeModId = "am2pg";

	public static void registerItem(Item item, String name)
	{
		registerItem(item, name, activeModId);
	}

	public static Item registerItem(Item item, String name, String modId)
	{
		String key = modId + ":" + name;
		if (Item.getByName(key) != null) throw new IllegalArgumentException("Item " + key + " is already registered");
		return Item.register(key, item);
	}

	public static Block registerBlock(Block block, String name)
	{
		String key = activeModId + ":" + name;
		if (Block.func_149684_b(key) != null) throw new IllegalArgumentException("Block " + key + " is already registered");
		return Block.register(key, block);
	}

	public static Item findItem(String modId, String name)
	{
		return Item.getByName(modId + ":" + name);
	}

	public static void addRecipe(IRecipe recipe)
	{
		CraftingManager.func_77594_a().func_77592_b().add(recipe);
	}

	public static void addSmelting(ItemStack input, ItemStack output, float xp)
	{
		FurnaceRecipes.func_77602_a().func_151394_a(input, output, xp);
	}
}
