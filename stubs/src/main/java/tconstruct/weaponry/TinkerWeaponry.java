// Stand-in for Tinkers' Construct's TinkerWeaponry: the weaponry part items and their wooden pattern.
package tconstruct.weaponry;

import tconstruct.tools.items.Pattern;

import net.minecraft.item.Item;

public class TinkerWeaponry
{
	public static Item[] patternOutputs = { part("shurikenPart"), part("crossbowLimbPart"), part("crossbowBodyPart"), part("bowLimbPart") };
	public static Item woodPattern = new Pattern("weaponryPattern", 1, 3, 4, 3);

	private static Item part(String name)
	{
		Item item = new Item();
		item.func_77655_b(name);
		return item;
	}
}
