/*
 * Registers the crafting-table and smelting recipes at startup through Forge's GameRegistry, using
 * the ore-aware recipe classes so that String ingredients name ore dictionary entries. init is the
 * entry point and works in a fixed order: it adds the mod's own recipes, then the mod-gated ones
 * in modsCompat, then AM2 item recipes, then the custom IRecipe classes registered with
 * RecipeSorter. Every recipe is built and registered at once through small helpers that wrap
 * ShapedOreRecipe, ShapelessOreRecipe, Blood Magic's ShapedBloodOrbRecipe and a mirrored shaped
 * variant. The only shared state is ADDSPELL, which init sets only when Thaumcraft is loaded.
 */
package obdadex.am2playground.crafts;

import WayofTime.alchemicalWizardry.ModBlocks;
import WayofTime.alchemicalWizardry.api.items.ShapedBloodOrbRecipe;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.bloodmagic.BloodMagicCompat;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.crafts.recipes.RecipeDyeable;
import obdadex.am2playground.crafts.recipes.RecipeFocusAddSpell;
import obdadex.am2playground.crafts.recipes.RecipeFocusRemoveSpell;
import obdadex.am2playground.crafts.recipes.RecipeUnDyeableBucket;
import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireCore;
import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireCorners;
import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireDebug;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.EnumAM2;

import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import com.gildedgames.the_aether.items.ItemsAether;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.oredict.RecipeSorter;
import net.minecraftforge.oredict.RecipeSorter.Category;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

import vazkii.botania.common.item.ModItems;

import static net.minecraftforge.oredict.RecipeSorter.Category.SHAPELESS;

public final class RecipesWorkbench {

	/**
	 * The private constructor blocks instances, so every member is used statically.
	 */
	private RecipesWorkbench() { }

	/**
	 * These are all six orderings of R, G and B (3! = 6). A shaped recipe matches exact slots, so
	 * the dyes can go in any order only if there is one recipe per ordering.
	 */
	private static final String[] RGB = {
			"RGB",
			"RBG",
			"GRB",
			"GBR",
			"BRG",
			"BGR"
	};

	public static void init() {
		// Registers six xylophone recipes that differ only in their top row, such as "RGB" or
		// "BRG".
		for (String rgb : RGB) {
			// R, G and B resolve to the ore names dyeRed, dyeGreen and dyeBlue, so any dye
			// registered under those names works.
			craftShaped(new ItemStack(PGItems.xylophone), rgb, "===", "/A/", 'R', "dyeRed", 'G', "dyeGreen", 'B', "dyeBlue", '=', Blocks.field_150452_aw, '/', Items.field_151055_y, 'A', "essenceAir");
		}
		craftShaped(new ItemStack(PGBlocks.runeStone), "RSR", "RAR", "RSR", 'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 'A', "essenceMagic", 'S', "stone");
		// A two-row pattern like this one is smaller than the 3x3 grid, so it matches in either
		// the top two or the bottom two rows.
		craftShaped(new ItemStack(PGItems.sunstoneAlloyArmorSet[0]), "SSS", "S S", 'S', "ingotSunstoneAlloy");
		craftShaped(new ItemStack(PGItems.sunstoneAlloyArmorSet[1]), "S S", "SSS", "SSS", 'S', "ingotSunstoneAlloy");
		craftShaped(new ItemStack(PGItems.sunstoneAlloyArmorSet[2]), "SSS", "S S", "S S", 'S', "ingotSunstoneAlloy");
		craftShaped(new ItemStack(PGItems.sunstoneAlloyArmorSet[3]), "S S", "S S", 'S', "ingotSunstoneAlloy");
		// The hide ingredient is the resource item with damage equal to the moonlightHide ordinal.
		// Reordering ItemResource.Types changes which metadata these recipes require.
		craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[0]), "SAS", "S S", 'A', "essenceMagic", 'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
		craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[1]), "S S", "SAS", "SSS", 'A', "essenceMagic", 'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
		craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[2]), "SAS", "S S", "S S", 'A', "essenceMagic", 'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
		craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[3]), "A A", "S S", 'A', "essenceMagic", 'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));

		// Both calls only add more recipes to the registry. The custom recipe classes below are
		// registered after them.
		modsCompat();
		makeAM2respectOreDictionaryAtLeastInWorkbenchCrafts();

		// recipe registers the instance and names its class to RecipeSorter as "am2pg:dyeable" in
		// the shapeless category. Each new class needs its own unique name here.
		recipe(new RecipeDyeable(), "dyeable", SHAPELESS);
		recipe(new RecipeUnDyeableBucket(), "undyeable", SHAPELESS);
		recipe(new RecipeGrimoireCorners(), "grimoireCorners", SHAPELESS);
		recipe(new RecipeGrimoireCore(), "grimoireCore", SHAPELESS);
		recipe(new RecipeGrimoireDebug(), "grimoireDebug", SHAPELESS);

		if (Compat.thaumcraftLoaded) {
			// focusSpell stays the bare focus used as an ingredient. focusSpellSpell is obtained
			// from it through func_77946_l and then given the empty spell, so it becomes the
			// result.
			ItemStack focusSpell = new ItemStack(ThaumcraftCompat.focusSpell);
			ItemStack focusSpellSpell = focusSpell.func_77946_l();
			ItemFocusSpell.addSpell(focusSpellSpell, PGSpellInstances.empty);
			// ADDSPELL is a shapeless recipe that takes the bare focus plus PGSpellInstances.empty
			// and yields the focus that carries the empty spell. It is assigned only in this
			// branch.
			ADDSPELL = new ShapelessOreRecipe(focusSpellSpell, focusSpell, PGSpellInstances.empty);

			// The add and remove focus-spell recipe classes exist only when Thaumcraft is loaded.
			recipe(new RecipeFocusAddSpell(), "focusAddSpell", SHAPELESS);
			recipe(new RecipeFocusRemoveSpell(), "focusRemoveSpell", SHAPELESS);
		}
	}

	/**
	 * Each if-block below is independent. A recipe is added only when every mod it names is
	 * loaded, so a result needs no mods beyond those its block checks.
	 */
	public static void modsCompat() {
		// The accessory recipes in this block need at least one of Baubles, Traveller's Gear or
		// Aether.
		if (Compat.baublesLoaded || Compat.travellersgearLoaded || Compat.aetherLoaded) {
			// Only one cloak recipe is registered. With Botania it uses phantom ink and
			// manaResource meta 16. Without Botania it uses essenceMagic and Items.field_151007_F
			// in their place.
			if (Compat.botaniaLoaded)
				craftShaped(PGItems.moonlightCloakInstance.func_77946_l(), " S ", "HEH", "HHH", 'E', new ItemStack(ModItems.phantomInk), 'S', new ItemStack(ModItems.manaResource, 1, 16), 'H', new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
			else
				craftShaped(PGItems.moonlightCloakInstance.func_77946_l(), " S ", "HEH", "HHH", 'E', "essenceMagic", 'S', new ItemStack(Items.field_151007_F), 'H', new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
			craftShaped(new ItemStack(PGItems.hellRing), "EI ", "IVI", " I ", 'E', "essenceFire", 'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3), 'I', new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()));
			craftShaped(new ItemStack(PGItems.recursionRing), "EI ", "IVI", " I ", 'E', "essenceEnder", 'V', new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal()), 'I', new ItemStack(Items.field_151042_j));
			// Slot L depends on the AM2 build. TCLProject uses itemOre meta 16, and any other
			// build uses essence meta 10.
			craftShaped(new ItemStack(PGItems.temporalGuardian), "VPV", "LBL", "VOV",
				'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
				'P', new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal()),
				'L', AM2PG.AM_VERSION == EnumAM2.TCLProject ? new ItemStack(ItemsCommonProxy.itemOre, 1, 16) : new ItemStack(ItemsCommonProxy.essence, 1, 10),
				'B', new ItemStack(Items.field_151069_bo),
				'O', new ItemStack(Items.field_151156_bN));

			// The amulet needs Blood Magic as well as an accessory mod. Its burnoutSigil
			// ingredient comes from the recipe at 121, which is registered whenever Blood Magic is
			// loaded.
			if (Compat.bloodmagicLoaded) {
				// Because the 'O' slot holds a blood orb, this recipe goes through craftOrbShaped
				// and so uses Blood Magic's ShapedBloodOrbRecipe instead of ShapedOreRecipe.
				craftOrbShaped(new ItemStack(PGItems.bloodAmulet), "GDG", "LEL", "SOS",
						'G', new ItemStack(Items.field_151043_k),
						'D', new ItemStack(WayofTime.alchemicalWizardry.ModItems.divinationSigil),
						'L', new ItemStack(Blocks.field_150359_w),
						'E', new ItemStack(PGItems.burnoutSigil),
						'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
						'O', new ItemStack(WayofTime.alchemicalWizardry.ModItems.magicianBloodOrb));
			}
		}
		// This block does not depend on the accessory mods, so the sigil and rune recipes exist
		// with Blood Magic alone.
		if (Compat.bloodmagicLoaded) {
			craftOrbShaped(new ItemStack(PGItems.burnoutSigil), "EPE", "MSM", "EOE",
					'P', new ItemStack(Items.field_151170_bI),
					'S', new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate),
					'E', new ItemStack(ItemsCommonProxy.essence, 1, 3),
					'M', new ItemStack(ItemsCommonProxy.manaMartini),
					'O', new ItemStack(WayofTime.alchemicalWizardry.ModItems.apprenticeBloodOrb));
			craftShapeless(new ItemStack(ModBlocks.largeBloodStoneBrick), "essenceLife", "stone");
			// The slates form a chain in which each tier consumes the one before it. blankSlate
			// takes essence meta 8 plus rune meta 1. reinforcedSlate takes two essence plus a
			// blankSlate. imbuedSlate takes five essence plus a reinforcedSlate.
			craftShapeless(new ItemStack(WayofTime.alchemicalWizardry.ModItems.blankSlate), new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(ItemsCommonProxy.rune, 1, 1));
			craftShapeless(new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate), new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(WayofTime.alchemicalWizardry.ModItems.blankSlate));
			craftShapeless(new ItemStack(WayofTime.alchemicalWizardry.ModItems.imbuedSlate), new ItemStack(ItemsCommonProxy.essence, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 8),
				new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate));
			// A single-row pattern matches in any of the three rows. One runeStone between two
			// essenceLife gives a bloodRune.
			craftShaped(new ItemStack(BloodMagicCompat.bloodRune), "ece", 'e', "essenceLife", 'c', new ItemStack(PGBlocks.runeStone));
			GameRegistry.addSmelting(new ItemStack(BloodMagicCompat.bloodRune), new ItemStack(PGBlocks.runeStone), 1.0F);
			// The three sacrifice and speed runes share the pattern with runeStone in the centre,
			// rune meta 1 in the corners and essence on the edges. Only the essence metadata
			// differs: 1, 3 and 2.
			craftShaped(new ItemStack(BloodMagicCompat.runeOfSelfSacrifice), "cec", "ese", "cec",
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 1),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
			craftShaped(new ItemStack(BloodMagicCompat.runeOfSacrifice), "cec", "ese", "cec",
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 3),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
			craftShaped(new ItemStack(BloodMagicCompat.speedRune), "cec", "ese", "cec",
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 2),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
			// The bloodRune variants are chosen by result damage. Meta 2 and meta 3 are built on
			// runeStone, and meta 3 uses two kinds of essence.
			craftShaped(new ItemStack(BloodMagicCompat.bloodRune, 1, 2), "cec", "ese", "cec",
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 4),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
			craftShaped(new ItemStack(BloodMagicCompat.bloodRune, 1, 3), "cec", "bsb", "cec",
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 0),
					'b', new ItemStack(ItemsCommonProxy.essence, 1, 12),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
			craftShaped(new ItemStack(BloodMagicCompat.bloodRune, 1, 1), "cic", "ese", "cic",
					'i', new ItemStack(ItemsCommonProxy.essence, 1, 5),
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 8),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
			// Meta 4 must be made after meta 1, because its centre is a bloodRune of meta 1
			// instead of a runeStone.
			craftShaped(new ItemStack(BloodMagicCompat.bloodRune, 1, 4), "cic", "ese", "cic",
					'i', new ItemStack(ItemsCommonProxy.essence, 1, 9),
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 6),
					's', new ItemStack(BloodMagicCompat.bloodRune, 1, 1),
					'c', Blocks.field_150343_Z);
			craftShaped(new ItemStack(BloodMagicCompat.bloodRune, 1, 5), "cec", "psp", "cec",
					'p', new ItemStack(ItemsCommonProxy.essence, 1, 10),
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 7),
					's', new ItemStack(BloodMagicCompat.speedRune),
					'c', Items.field_151133_ar);
			craftShaped(new ItemStack(BloodMagicCompat.efficiencyRune), "chc", "psp", "cbc",
					'p', new ItemStack(ItemsCommonProxy.essence, 1, 10),
					'h', new ItemStack(ItemsCommonProxy.essence, 1, 11),
					'b', new ItemStack(ItemsCommonProxy.essence, 1, 12),
					's', new ItemStack(PGBlocks.runeStone),
					'c', new ItemStack(ModBlocks.blockCrystal));
			// The result stack is built first so that field_77994_a can be set to 16 on it before
			// it is passed as the recipe result.
			ItemStack ritualRunes = new ItemStack(ModBlocks.ritualStone);
			ritualRunes.field_77994_a = 16;
			craftShaped(ritualRunes, "cec", "psp", "cec",
					'p', new ItemStack(ItemsCommonProxy.essence, 1, 0),
					'e', new ItemStack(ItemsCommonProxy.essence, 1, 9),
					's', new ItemStack(PGBlocks.runeStone),
					'c', Blocks.field_150343_Z);
			// The two socket recipes differ only in the centre gem, gemDiamond or gemEmerald, so
			// either ore works.
			craftShaped(new ItemStack(ModBlocks.emptySocket), "bgb", "gdg", "bgb", 'b', "essenceLife", 'g', "blockGlass", 'd', "gemDiamond");
			craftShaped(new ItemStack(ModBlocks.emptySocket), "bgb", "gdg", "bgb", 'b', "essenceLife", 'g', "blockGlass", 'd', "gemEmerald");
			craftShaped(new ItemStack(ModBlocks.blockPedestal), "ooo", " b ", "ooo", 'o', Blocks.field_150343_Z, 'b', "essenceLife");
			// Mirrored means the diagonal pattern also matches when flipped left to right, for
			// example "gg " / "gsg" / " gg".
			craftShapedMirrored(new ItemStack(WayofTime.alchemicalWizardry.ModItems.armourInhibitor), " gg", "gsg", "gg ", 'g', "ingotGold", 's', "essenceLife");
			// The Key of Diablo has the same two gem alternatives as the socket, each one
			// mirrored.
			craftShapedMirrored(new ItemStack(WayofTime.alchemicalWizardry.ModItems.itemKeyOfDiablo), " gw", "gdg", "wg ", 'w', "essenceLife", 'g', "ingotGold", 'd', "gemDiamond");
			craftShapedMirrored(new ItemStack(WayofTime.alchemicalWizardry.ModItems.itemKeyOfDiablo), " gw", "gdg", "wg ", 'w', "essenceLife", 'g', "ingotGold", 'd', "gemEmerald");
		}
		if (Compat.thaumcraftLoaded) {
			// The evilBook takes a woodenLeg plus another mod's book. Thaumcraft, Botania (202)
			// and Aether (205) each add their own route to the same result.
			craftShapeless(new ItemStack(ItemsCommonProxy.evilBook), new ItemStack(ItemsCommonProxy.woodenLeg), new ItemStack(ConfigItems.itemThaumonomicon));
			ItemStack stack = new ItemStack(ConfigBlocks.blockCandle);
			// field_77994_a on the candle result is set to 3 before registering, as was done for
			// the ritual stones.
			stack.field_77994_a = 3;
			craftShaped(stack, " S ", " F ", " F ", 'S', Items.field_151007_F, 'F', "fat");
			// Mirroring lets this staircase pattern be laid out facing either way.
			craftShapedMirrored(new ItemStack(ConfigBlocks.blockStairsEldritch), "  W", " WW", "WWW", 'W', new ItemStack(ConfigBlocks.blockCosmeticSolid));
		}
		if (Compat.botaniaLoaded) {
			craftShapeless(new ItemStack(ItemsCommonProxy.evilBook), new ItemStack(ItemsCommonProxy.woodenLeg), new ItemStack(ModItems.lexicon));
		}
		if (Compat.aetherLoaded) {
			craftShapeless(new ItemStack(ItemsCommonProxy.evilBook), new ItemStack(ItemsCommonProxy.woodenLeg), new ItemStack(ItemsAether.lore_book));
			craftShapeless(new ItemStack(ItemsAether.invisibility_cape), new ItemStack(PGItems.moonlightCloak), new ItemStack(ItemsAether.blueberry));
		}
		if (Compat.travellersgearLoaded)
			craftShapeless(new ItemStack(PGItems.arcaneTitle), new ItemStack(ItemsCommonProxy.spellParchment), new ItemStack(ItemsCommonProxy.itemOre, 1, 2));
	}

	/**
	 * These AM2 item recipes are registered unconditionally, with String ingredients such as
	 * essenceMagic, stickWood and fat resolved through the ore dictionary.
	 */
	public static void makeAM2respectOreDictionaryAtLeastInWorkbenchCrafts() {
		craftShapeless(new ItemStack(ItemsCommonProxy.playerjournal), "essenceMagic", new ItemStack(Items.field_151099_bA));
		craftShaped(new ItemStack(ItemsCommonProxy.magicBroom), " S ", "ASA", " H ", 'S', "stickWood", 'A', "essenceMagic", 'H', Blocks.field_150407_cf);
		craftShaped(new ItemStack(ItemsCommonProxy.wardingCandle), "S", "F", "P", 'S', Items.field_151007_F, 'F', "fat", 'P', BlocksCommonProxy.witchwoodSingleSlab);
		craftShaped(new ItemStack(ItemsCommonProxy.battlemageHood, 1), "WLW", "WRW", " E ", 'W', new ItemStack(Blocks.field_150343_Z), 'L', BlocksCommonProxy.goldInlay, 'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 'E', "essenceWater");
		craftShaped(new ItemStack(ItemsCommonProxy.battlemageArmor, 1), "RER", "WLW", "WWW", 'W', new ItemStack(Blocks.field_150343_Z), 'E', "essenceEarth", 'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 'L', BlocksCommonProxy.goldInlay);
		craftShaped(new ItemStack(ItemsCommonProxy.battlemageLeggings, 1), "WRW", "LEL", "W W", 'W', new ItemStack(Blocks.field_150343_Z), 'L', BlocksCommonProxy.goldInlay, 'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 'E', "essenceFire");
		craftShaped(new ItemStack(ItemsCommonProxy.battlemageBoots, 1), "R R", "WEW", "WLW", 'W', new ItemStack(Blocks.field_150343_Z), 'L', BlocksCommonProxy.goldInlay, 'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 'E', "essenceAir");
		// A shapeless recipe with five ingredients that mixes the ore names blockCandle and fat
		// with plain item stacks, giving inscriptionUpgrade meta 2.
		craftShapeless(new ItemStack(ItemsCommonProxy.inscriptionUpgrade, 1, 2), "blockCandle", new ItemStack(Items.field_151033_d), "fat", new ItemStack(Items.field_151069_bo), new ItemStack(Items.field_151122_aG));
		craftShaped(new ItemStack(BlocksCommonProxy.keystoneRecepticle, 1), "SVS", "EPE", "SVS", 'P', "essenceEnder", 'S', Blocks.field_150417_aV, 'E', Items.field_151061_bv, 'V', "dustVinteum");
		craftShaped(new ItemStack(BlocksCommonProxy.arcaneDeconstructor), "IGR", "WDW", "WWW", 'I', ItemsCommonProxy.itemFocus, 'G', "blockGlassColorless", 'R', "essenceNoneGreat", 'W', BlocksCommonProxy.witchwoodPlanks, 'D', ItemsCommonProxy.deficitCrystal);
		craftShaped(new ItemStack(BlocksCommonProxy.slipstreamGenerator), "WWW", "FAF", "WWW", 'W', BlocksCommonProxy.witchwoodLog, 'F', Items.field_151008_G, 'A', "essenceAir");
		// crystalMarker meta 8 is built from markers of meta 5 (left) and meta 6 (right), with
		// essenceNoneGreat between them.
		craftShaped(new ItemStack(BlocksCommonProxy.crystalMarker, 1, 8), "C C", "RPI", "C C", 'P', "essenceNoneGreat", 'I', new ItemStack(BlocksCommonProxy.crystalMarker, 1, 6), 'C', "dyeCyan", 'R', new ItemStack(BlocksCommonProxy.crystalMarker, 1, 5));
	}

	/**
	 * The varargs follow Forge's shaped layout: pattern row strings, then pairs of a character and
	 * an ingredient. The orb-aware Blood Magic recipe is built and added at once.
	 */
	private static void craftOrbShaped(ItemStack result, Object... recipe) {
		GameRegistry.addRecipe(new ShapedBloodOrbRecipe(result, recipe));
	}

	/**
	 * After the pattern rows, String ingredients are ore dictionary names, and items, blocks and
	 * stacks match directly. A malformed argument list makes the ShapedOreRecipe constructor
	 * throw, which aborts init.
	 */
	private static void craftShaped(ItemStack result, Object... recipe) {
		GameRegistry.addRecipe(new ShapedOreRecipe(result, recipe));
	}

	private static void craftShapedMirrored(ItemStack result, Object... recipe) {
		// setMirrored must be called before addRecipe so the registered recipe also matches the
		// flipped layout.
		ShapedOreRecipe newRecipe = new ShapedOreRecipe(result, recipe);
		newRecipe.setMirrored(true);
		GameRegistry.addRecipe(newRecipe);
	}

	/**
	 * Each argument fills one grid slot in any position. A String is an ore name, so a recipe with
	 * five arguments needs five occupied slots.
	 */
	private static void craftShapeless(ItemStack result, Object... recipe) {
		GameRegistry.addRecipe(new ShapelessOreRecipe(result, recipe));
	}

	private static void recipe(IRecipe recipe, String name, Category category) {
		GameRegistry.addRecipe(recipe);
		// The class is registered under "am2pg:" + name. Two calls with the same class but
		// different names would register it twice.
		RecipeSorter.register("am2pg:" + name, recipe.getClass(), category, "");
	}

	/**
	 * Null until init runs, and it stays null when Thaumcraft is not loaded, so callers must check
	 * for null before using it.
	 */
	public static IRecipe ADDSPELL;
}
