// Stand-in for Thaumcraft 4's ConfigItems: the Thaumcraft items the mod names, plus the default wand rod and cap.
package thaumcraft.common.config;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.items.wands.ItemWandCasting;

public class ConfigItems
{
	public static Item itemWandCasting = new ItemWandCasting().func_77655_b("wandCasting");
	/**
	 * These are plain Items with a name only and no subtypes, unlike Thaumcraft's own item
	 * classes, several of which use metadata variants.
	 */
	public static Item itemWandRod = new Item().func_77655_b("wandRod");
	public static Item itemWandCap = new Item().func_77655_b("wandCap");
	public static Item itemBaubleBlanks = new Item().func_77655_b("baubleBlanks");
	public static Item itemBucketDeath = new Item().func_77655_b("bucketDeath");
	public static Item itemBucketPure = new Item().func_77655_b("bucketPure");
	public static Item itemEldritchObject = new Item().func_77655_b("eldritchObject");
	public static Item itemEssence = new Item().func_77655_b("essence");
	public static Item itemResource = new Item().func_77655_b("resource");
	public static Item itemRingRunic = new Item().func_77655_b("ringRunic");
	public static Item itemShard = new Item().func_77655_b("shard");
	public static Item itemThaumonomicon = new Item().func_77655_b("thaumonomicon");
	public static Item itemWispEssence = new Item().func_77655_b("wispEssence");
	public static Item itemZombieBrain = new Item().func_77655_b("zombieBrain");

	public static WandCap WAND_CAP_IRON = new WandCap("iron", 1.1f, new ItemStack(itemWandCap, 1, 0), 1);
	public static WandRod WAND_ROD_WOOD = new WandRod("wood", 25, new ItemStack(Items.field_151055_y), 1, new ResourceLocation("thaumcraft", "textures/models/wand.png"));
}
