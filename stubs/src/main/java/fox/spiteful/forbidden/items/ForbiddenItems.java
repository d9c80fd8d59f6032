// Stand-in for Forbidden Magic's ForbiddenItems: the wand core item the mod names.
package fox.spiteful.forbidden.items;

import net.minecraft.item.Item;

public class ForbiddenItems
{
	public static Item wandCore = item("WandCores");

	private static Item item(String name)
	{
		Item item = new Item();
		item.func_77655_b(name);
		return item;
	}
}
