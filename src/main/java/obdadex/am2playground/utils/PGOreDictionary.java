/*
 * Registers extra Forge ore dictionary names, mostly the essenceX names, so that recipes using
 * those names accept Ars Magica items, one of the mod's own resources and, when other mods are
 * loaded, their items. The same name is often registered several times, which makes every
 * registered stack a valid match for it. The Thaumcraft, Botania and Blood Magic entries are added
 * only when Compat reports the mod as loaded, and essenceDark gets an Ars Magica entry only when
 * AM_VERSION is TCLProject. init must run after the referenced items exist, since it builds stacks
 * from them.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

/**
 * More essence dict entries.
 */
public final class PGOreDictionary 
{
	private PGOreDictionary() {}
	
	/**
	 * The overloads wrap an Item in a stack of one, with or without the given damage value.
	 */
	private static void register(String oreID, ItemStack stack)
	{
		OreDictionary.registerOre(oreID, stack);
	}
	
	private static void register(String oreID, Item item)
	{
		register(oreID, new ItemStack(item));
	}
	
	private static void register(String oreID, Item item, int meta)
	{
		register(oreID, new ItemStack(item, 1, meta));
	}
	
    public static void init()
    {
        // The sunstone alloy damage value is the ordinal of its ItemResource.Types constant, so
        // reordering that enum changes which stack is registered.
        register("ingotSunstoneAlloy", new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()));
    	register("fat", new ItemStack(ItemsCommonProxy.itemOre, 1, 8));
    	// Short.MAX_VALUE is Forge's wildcard damage value, so every damage value of the warding
    	// candle matches blockCandle.
    	register("blockCandle", new ItemStack(ItemsCommonProxy.wardingCandle, 1, Short.MAX_VALUE));
    	register("blockCandle", new ItemStack(BlocksCommonProxy.candle));
        // Essence damage values 0 to 9 map one per name here; 10 to 12 go to the None names in
        // reverse: 12 is essenceNone, 11 essenceNoneHigh and 10 essenceNoneGreat.
        register("essenceMagic", new ItemStack(ItemsCommonProxy.essence, 1, 0));
        register("essenceEarth", new ItemStack(ItemsCommonProxy.essence, 1, 1));
        register("essenceAir", new ItemStack(ItemsCommonProxy.essence, 1, 2));
        register("essenceFire", new ItemStack(ItemsCommonProxy.essence, 1, 3));
        register("essenceWater", new ItemStack(ItemsCommonProxy.essence, 1, 4));
        register("essenceNature", new ItemStack(ItemsCommonProxy.essence, 1, 5));
        register("essenceIce", new ItemStack(ItemsCommonProxy.essence, 1, 6));
        register("essenceLightning", new ItemStack(ItemsCommonProxy.essence, 1, 7));
        register("essenceLife", new ItemStack(ItemsCommonProxy.essence, 1, 8));
        register("essenceEnder", new ItemStack(ItemsCommonProxy.essence, 1, 9));
        register("essenceNone", new ItemStack(ItemsCommonProxy.essence, 1, 12));
        register("essenceNoneHigh", new ItemStack(ItemsCommonProxy.essence, 1, 11));
        register("essenceNoneGreat", new ItemStack(ItemsCommonProxy.essence, 1, 10));

        if(AM2PG.AM_VERSION == EnumAM2.TCLProject)
        	register("essenceDark", new ItemStack(ItemsCommonProxy.itemOre, 1, 21));
        
        // These add Thaumcraft items under names already used above, so either mod's item
        // satisfies the same recipe.
        if(Compat.thaumcraftLoaded)
        {
        	register("fat", new ItemStack(ConfigItems.itemResource, 1, 4));
        	register("blockCandle", new ItemStack(ConfigBlocks.blockCandle, 1, Short.MAX_VALUE));
        	register("essenceDark", new ItemStack(ConfigItems.itemResource, 1, 17));
        	register("essenceNoneGreat", new ItemStack(ConfigItems.itemEldritchObject, 1, 3));
        }
        
        if(Compat.botaniaLoaded)
        {
        	register("arcaneAsh", new ItemStack(vazkii.botania.common.item.ModItems.manaResource, 1, 23));
        	register("essenceLife", new ItemStack(vazkii.botania.common.item.ModItems.manaResource, 1, 6));
        }
        
        if(Compat.bloodmagicLoaded)
        {
        	// Blood Magic items are registered as whole items with no damage value, apart from the
        	// two baseAlchemyItems entries at 7 and 6.
        	register("essenceEarth", WayofTime.alchemicalWizardry.ModItems.terrae);
        	register("essenceAir", WayofTime.alchemicalWizardry.ModItems.aether);
        	register("essenceFire", WayofTime.alchemicalWizardry.ModItems.incendium);
        	register("essenceWater", WayofTime.alchemicalWizardry.ModItems.aquasalus);
        	register("essenceNature", WayofTime.alchemicalWizardry.ModItems.baseAlchemyItems, 7);
        	register("essenceIce", WayofTime.alchemicalWizardry.ModItems.crystallos);
        	register("essenceLightning", WayofTime.alchemicalWizardry.ModItems.sanctus);
        	register("essenceLightning", WayofTime.alchemicalWizardry.ModItems.baseAlchemyItems, 6);
        	register("essenceLife", WayofTime.alchemicalWizardry.ModItems.weakBloodShard);
        	register("essenceEnder", WayofTime.alchemicalWizardry.ModItems.telepositionFocus);
        	register("essenceNone", WayofTime.alchemicalWizardry.ModItems.weakBindingAgent);
        	register("essenceNoneHigh", WayofTime.alchemicalWizardry.ModItems.standardBindingAgent);
        	register("essenceDark", WayofTime.alchemicalWizardry.ModItems.tennebrae);
        }
    }
}
