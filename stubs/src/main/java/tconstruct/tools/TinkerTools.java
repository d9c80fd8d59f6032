// Stand-in for Tinkers' Construct's TinkerTools: the tool part items and the wooden pattern.
package tconstruct.tools;

import tconstruct.tools.items.Pattern;

import net.minecraft.item.Item;

public class TinkerTools
{
	// Material cost per pattern damage value; damage i + 1 makes patternOutputs[i].
	public static final int[] partCosts = { 0, 1, 2, 2, 2, 2, 1, 1, 1, 1, 2, 2, 1, 1, 3, 3, 8, 8, 8, 8, 8, 8, 3, 0, 0, 1 };

	public static Item toolRod = part("toolRod");
	public static Item toolShard = part("toolShard");
	public static Item woodPattern = new Pattern("woodPattern", partCosts);
	public static Item[] patternOutputs = { toolRod, part("pickaxeHead"), part("shovelHead"), part("hatchetHead"), part("swordBlade"),
			part("wideGuard"), part("handGuard"), part("crossbar"), part("binding"), part("frypanHead"), part("signHead"),
			part("knifeBlade"), part("chiselHead"), part("toughRod"), part("toughBinding"), part("heavyPlate"), part("broadAxeHead"),
			part("scytheBlade"), part("excavatorHead"), part("largeSwordBlade"), part("hammerHead"), part("fullGuard"), null, null,
			part("arrowhead") };

	static Item part(String name)
	{
		Item item = new Item();
		item.func_77655_b(name);
		return item;
	}
}
