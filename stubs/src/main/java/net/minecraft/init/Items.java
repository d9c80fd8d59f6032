// Stand-in for Minecraft 1.7.10's Items: the vanilla items the mod names, each a real registered Item (vanilla ids).
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBucket;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemSword;

public class Items
{
	/**
	 * Unlike Minecraft, where foods, flint and steel, coal, snowballs, eggs, ender pearls and
	 * similar items have their own classes, most entries here are plain Item objects with only
	 * stack size, durability, subtypes or container item set, so eating, throwing and lighting
	 * fires do nothing.
	 */
	public static final Item field_151033_d = reg(259, "flint_and_steel", new Item().func_77625_d(1).func_77656_e(64));
	public static final Item field_151034_e = reg(260, "apple", new Item());
	public static final Item field_151032_g = reg(262, "arrow", new Item());
	public static final Item field_151044_h = reg(263, "coal", new Item().func_77627_a(true));
	public static final Item field_151045_i = reg(264, "diamond", new Item());
	public static final Item field_151042_j = reg(265, "iron_ingot", new Item());
	public static final Item field_151043_k = reg(266, "gold_ingot", new Item());
	public static final Item field_151040_l = reg(267, "iron_sword", new ItemSword(Item.ToolMaterial.IRON));
	public static final Item field_151055_y = reg(280, "stick", new Item());
	public static final Item field_151009_A = reg(282, "mushroom_stew", new Item().func_77625_d(1));
	public static final Item field_151007_F = reg(287, "string", new Item());
	public static final Item field_151008_G = reg(288, "feather", new Item());
	public static final Item field_151016_H = reg(289, "gunpowder", new Item());
	public static final Item field_151147_al = reg(319, "porkchop", new Item());
	public static final Item field_151157_am = reg(320, "cooked_porkchop", new Item());
	public static final Item field_151133_ar = reg(325, "bucket", new ItemBucket(Blocks.field_150350_a).func_77625_d(16));
	public static final Item field_151131_as = reg(326, "water_bucket", new ItemBucket(Blocks.field_150358_i).func_77642_a(field_151133_ar));
	public static final Item field_151137_ax = reg(331, "redstone", new Item());
	public static final Item field_151126_ay = reg(332, "snowball", new Item().func_77625_d(16));
	public static final Item field_151116_aA = reg(334, "leather", new Item());
	public static final Item field_151117_aB = reg(335, "milk_bucket", new Item().func_77625_d(1).func_77642_a(field_151133_ar));
	public static final Item field_151119_aD = reg(337, "clay_ball", new Item());
	public static final Item field_151122_aG = reg(340, "book", new Item());
	public static final Item field_151123_aH = reg(341, "slime_ball", new Item());
	public static final Item field_151110_aK = reg(344, "egg", new Item().func_77625_d(16));
	public static final Item field_151111_aL = reg(345, "compass", new Item());
	public static final Item field_151113_aN = reg(347, "clock", new Item());
	public static final Item field_151114_aO = reg(348, "glowstone_dust", new Item());
	public static final Item field_151100_aR = reg(351, "dye", new ItemDye());
	public static final Item field_151103_aS = reg(352, "bone", new Item());
	public static final Item field_151107_aW = reg(356, "repeater", new Item());
	public static final Item field_151082_bd = reg(363, "beef", new Item());
	public static final Item field_151078_bh = reg(367, "rotten_flesh", new Item());
	public static final Item field_151079_bi = reg(368, "ender_pearl", new Item().func_77625_d(16));
	public static final Item field_151072_bj = reg(369, "blaze_rod", new Item());
	public static final Item field_151073_bk = reg(370, "ghast_tear", new Item());
	public static final Item field_151074_bl = reg(371, "gold_nugget", new Item());
	public static final Item field_151075_bm = reg(372, "nether_wart", new Item());
	public static final ItemPotion field_151068_bn = reg(373, "potion", new ItemPotion());
	public static final Item field_151069_bo = reg(374, "glass_bottle", new Item());
	public static final Item field_151065_br = reg(377, "blaze_powder", new Item());
	public static final Item field_151061_bv = reg(381, "ender_eye", new Item());
	public static final Item field_151062_by = reg(384, "experience_bottle", new Item());
	public static final Item field_151099_bA = reg(386, "writable_book", new Item().func_77625_d(1));
	public static final Item field_151164_bB = reg(387, "written_book", new Item().func_77625_d(16));
	public static final Item field_151166_bC = reg(388, "emerald", new Item());
	public static final Item field_151170_bI = reg(394, "poisonous_potato", new Item());
	public static final Item field_151150_bK = reg(396, "golden_carrot", new Item());
	public static final Item field_151156_bN = reg(399, "nether_star", new Item());
	public static final Item field_151152_bP = reg(401, "fireworks", new Item());
	public static final Item field_151128_bU = reg(406, "quartz", new Item());
	public static final Item field_151084_co = reg(2267, "record_wait", new Item().func_77625_d(1));

	private static <T extends Item> T reg(int id, String name, T item)
	{
		// Unlike Minecraft, unlocalized and texture names equal the registry name, so keys differ
		// for items such as iron_ingot, which is named ingotIron there.
		item.func_77655_b(name).func_111206_d(name);
		Item.register(id, "minecraft:" + name, item);
		return item;
	}
}
