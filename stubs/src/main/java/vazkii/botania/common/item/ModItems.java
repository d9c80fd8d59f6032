// Stand-in for Botania's ModItems: the items the mod names, as real Item instances.
package vazkii.botania.common.item;

import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.item.Item;

public class ModItems
{
	public static Item manaResource = item("manaResource");
	public static Item lexicon = item("lexicon");
	public static Item phantomInk = item("phantomInk");
	public static Item openBucket = item("openBucket");
	public static Item vial = item("vial");

	private static Item item(String name)
	{
		// Plain Item here, unlike Botania's own item subclasses.
		Item item = new Item();
		item.func_77655_b(name);
		// Botania registers its items under its mod id, where GameRegistry.findItem finds them.
		GameRegistry.registerItem(item, name, "Botania");
		return item;
	}
}
