/*
 * Registers this mod's Thaumcraft recipes (wand rods and caps, an amulet, a ring and a spell
 * focus) and keeps each returned recipe in a public static field. init builds each recipe from a
 * research key, an output stack, an aspect cost and its ingredients, then hands it to one of three
 * private helpers that call ThaumcraftApi. Recipes that use items from other mods are registered
 * only when the matching Compat flag is set. init reads item, block and research fields from other
 * classes, so those must be filled in before it runs.
 */
package obdadex.am2playground.crafts;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.thaumcraft.PGResearchHandler;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.utils.PGUtils;

import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import fox.spiteful.forbidden.items.ForbiddenItems;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

public final class RecipesThaumcraft {

	/**
	 * Each recipe field stays null until init assigns it.
	 */
	public static InfusionRecipe WARPAMULET;
	public static InfusionRecipe ASPECTRING;

	public static InfusionRecipe FOCUSSPELL;

	/**
	 * CAP_ILLUSION, ROD_ILLUSION and ROD_WITCHMOON are assigned only inside the compat branches of
	 * init, so they remain null when those mods are absent.
	 */
	public static IArcaneRecipe CAP_SUN;
	public static IArcaneRecipe CAP_ILLUSION;

	public static IArcaneRecipe ROD_ILLUSION;
	public static IArcaneRecipe ROD_WITCHMOON;
	public static IArcaneRecipe ROD_SILVERMOON;

	public static IArcaneRecipe ETHERIUMPOTION;

	
	/**
	 * Private so the class is never instantiated; it only carries static state.
	 */
	private RecipesThaumcraft(){}
	
	public static void init() {

		// Shapeless, so the Thaumcraft rod (metadata 2) and the moonlight hide can sit anywhere in
		// the grid.
		ROD_SILVERMOON = craftVisShapeless(PGResearchHandler.ROD_SILVERMOON.key, 
				new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal()), 
				new AspectList().add(Aspect.AIR, 42).add(Aspect.ORDER, 42).add(Aspect.ENTROPY, 42),
				new ItemStack(ConfigItems.itemWandRod, 1, 2),
				new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
		
		// The two pattern rows use five sunstone alloy 'S' slots around a single 'V' ore stack,
		// and each character is mapped to its stack by the pairs that follow.
		CAP_SUN = craftVisShaped(PGResearchHandler.CAP_SUN.key,
				new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal()), 
				new AspectList().add(Aspect.FIRE, 42).add(Aspect.ORDER, 42).add(Aspect.ENTROPY, 42), 
				"SSS", 
				"SVS", 
				'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
				'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3));
		
		// The bauble blank comes first, so craftInfusion makes it the centre item and the other
		// eight stacks become components; the instability is 10.
		WARPAMULET = craftInfusion(PGResearchHandler.WARPAMULET.key, 
				new ItemStack(PGItems.warpAmulet), 
				new AspectList().add(Aspect.MIND, 128).add(Aspect.MAGIC, 64)
				.add(Aspect.HEAL, 32).add(Aspect.SENSES, 16).add(Aspect.ARMOR, 8), 10,
				new ItemStack(ConfigItems.itemBaubleBlanks),
				new ItemStack(ConfigItems.itemZombieBrain),
				new ItemStack(ItemsCommonProxy.essence, 1, 7),
				new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
				new ItemStack(ItemsCommonProxy.itemAMBucket),
				new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
				new ItemStack(ConfigItems.itemBucketPure),
				new ItemStack(ConfigItems.itemResource, 1, 14),
				new ItemStack(ItemsCommonProxy.essence, 1, 8) );

		// Here the runic ring is the centre item, followed by twelve components that alternate
		// bauble blanks with other items.
		ASPECTRING = craftInfusion(PGResearchHandler.ASPECTRING.key, 
				new ItemStack(PGItems.aspectRing), 
				new AspectList().add(Aspect.AIR, 64).add(Aspect.EARTH, 64).add(Aspect.FIRE, 64).add(Aspect.WATER, 64).add(Aspect.ORDER, 64).add(Aspect.ENTROPY, 64), 10,
				new ItemStack(ConfigItems.itemRingRunic),
				new ItemStack(ConfigItems.itemBaubleBlanks, 1, 3),
				new ItemStack(ItemsCommonProxy.essence, 1, 3),
				new ItemStack(ConfigItems.itemBaubleBlanks, 1, 4),
				new ItemStack(ConfigItems.itemEldritchObject, 1, 3),
				new ItemStack(ConfigItems.itemBaubleBlanks, 1, 5),
				new ItemStack(ItemsCommonProxy.essence, 1, 1),
				new ItemStack(ConfigItems.itemBaubleBlanks, 1, 6),
				new ItemStack(ItemsCommonProxy.essence, 1, 4),
				new ItemStack(ConfigItems.itemBaubleBlanks, 1, 7),
				new ItemStack(ItemsCommonProxy.essence, 1, 11),
				new ItemStack(ConfigItems.itemBaubleBlanks, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 2) );
		
		// The AM ore stack (metadata 7) is the centre item and the six stacks after it are
		// components; the instability is 7.
		FOCUSSPELL = craftInfusion(PGResearchHandler.FOCUSSPELL.key, 
				new ItemStack(ThaumcraftCompat.focusSpell), 
				new AspectList().add(Aspect.AURA, 8).add(Aspect.TOOL, 16).add(Aspect.EXCHANGE, 32).add(Aspect.MAGIC, 64), 7,
				new ItemStack(BlocksCommonProxy.AMOres, 1, 7),
				new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
				new ItemStack(ItemsCommonProxy.essence, 1, 11),
				new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
				new ItemStack(ItemsCommonProxy.essence, 1, 11),
				new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
				new ItemStack(ItemsCommonProxy.essence, 1, 11) );
		
		// This recipe needs a Forbidden Magic item, so it is built only when that mod is loaded.
		if(Compat.forbiddenLoaded) {
			ROD_WITCHMOON = craftVisShapeless(PGResearchHandler.ROD_WITCHMOON.key, 
					new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.witchMoon.ordinal()), 
					new AspectList().add(Aspect.AIR, 42).add(Aspect.ORDER, 42).add(Aspect.ENTROPY, 42),
					new ItemStack(ForbiddenItems.wandCore, 1, 4),
					new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
		}
		
		// Both recipes in this branch look up a ThaumicTinkerer item by mod id and name through
		// PGUtils.findModItem, so they are built only under the ttkami flag.
		if(Compat.ttkamiLoaded) {
			// The output stack has size 2, so one craft yields two caps, and the cost is 2000 of
			// each of six aspects.
			CAP_ILLUSION = craftVisShaped(PGResearchHandler.CAP_ILLUSION.key,
					new ItemStack(PGItems.wandCap, 2, ItemWandCap.Types.illusion.ordinal()), 
					new AspectList().add(Aspect.ORDER, 2000).add(Aspect.ENTROPY, 2000).add(Aspect.EARTH, 2000).add(Aspect.FIRE, 2000).add(Aspect.WATER, 2000).add(Aspect.AIR, 2000), 
					"VWV", 
					"CPC",
					"SWS", 
					'V', new ItemStack(ConfigItems.itemResource, 1, 16), 
					'W', PGUtils.findModItem("ThaumicTinkerer", "kamiResource", 4), 
					'C', new ItemStack(BlocksCommonProxy.illusionBlock), 
					'P', new ItemStack(ConfigItems.itemEldritchObject, 1, 3), 
					'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()));

			// This recipe takes a silver moon rod as its 'R' ingredient, and that rod's recipe is
			// registered at the start of init whatever mods are loaded.
			ROD_ILLUSION = craftVisShaped(PGResearchHandler.ROD_ILLUSION.key,
					new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.illusion.ordinal()), 
					new AspectList().add(Aspect.ORDER, 2000).add(Aspect.ENTROPY, 2000).add(Aspect.EARTH, 2000).add(Aspect.FIRE, 2000).add(Aspect.WATER, 2000).add(Aspect.AIR, 2000), 
					"WCP", 
					"TRT", 
					"ECW", 
					'W', PGUtils.findModItem("ThaumicTinkerer", "kamiResource", 1), 
					'C', new ItemStack(BlocksCommonProxy.illusionBlock), 
					'R', new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal()), 
					'P', new ItemStack(ConfigItems.itemEldritchObject, 1, 3),
					'T', new ItemStack(BlocksCommonProxy.tarmaRoot), 
					'E', new ItemStack(ItemsCommonProxy.liquidEssenceBottle));
		}
	}
	
	/**
	 * The varargs are passed on unchanged, so they must be pattern rows followed by character and
	 * ingredient pairs.
	 */
	private static IArcaneRecipe craftVisShaped(String research, ItemStack output, AspectList aspects, Object... objects){
		return thaumcraft.api.ThaumcraftApi.addArcaneCraftingRecipe(research, output, aspects, objects);
	}
	
	/**
	 * The varargs are passed on unchanged as a plain list of ingredients.
	 */
	private static IArcaneRecipe craftVisShapeless(String research, ItemStack output, AspectList aspects, Object... objects){
		return thaumcraft.api.ThaumcraftApi.addShapelessArcaneCraftingRecipe(research, output, aspects, objects);
	}
	
	// The first stack is the central item; the remaining stacks are the surrounding components.
	private static InfusionRecipe craftInfusion(String research, ItemStack output, AspectList aspects, int instability, ItemStack... objects){
		// Callers must pass at least one stack, because objects[0] is read on both branches.
		if(objects.length > 1){
			// The components array is one shorter than the input; with the warp amulet's nine
			// stacks it holds eight components.
			ItemStack[] components = new ItemStack[objects.length - 1];
			System.arraycopy(objects, 1, components, 0, components.length);
			// The helper takes aspects before instability, while the API call takes them the other
			// way round, so the two are swapped here.
			return thaumcraft.api.ThaumcraftApi.addInfusionCraftingRecipe(research, output, instability, aspects, objects[0], components);
		}else{
			// With only a centre item, null is passed as the component list.
			return thaumcraft.api.ThaumcraftApi.addInfusionCraftingRecipe(research, output, instability, aspects, objects[0], null);
		}
	}
	
}
