/*
 * Holds the mod's items and a few preset ItemStacks as static finals, each created once when the
 * class loads; init then registers them with GameRegistry. Bauble items are registered only when
 * Baubles, Travellers Gear or the Aether is present. Further items, and the contents of the preset
 * orb, depend on the Blood Magic and Thaumcraft flags in Compat. The preset stacks get their
 * enchantments and orb data only when init runs, and initClient attaches renderers on the client.
 */
package obdadex.am2playground.items;

import WayofTime.alchemicalWizardry.ModBlocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.items.baubles.ItemBaublesAspectRing;
import obdadex.am2playground.items.baubles.ItemBaublesBloodAmulet;
import obdadex.am2playground.items.baubles.ItemBaublesHellRing;
import obdadex.am2playground.items.baubles.ItemBaublesMoonlightCloak;
import obdadex.am2playground.items.baubles.ItemBaublesRecursionRing;
import obdadex.am2playground.items.baubles.ItemBaublesTemporalGuardian;
import obdadex.am2playground.items.baubles.ItemBaublesWarpAmulet;
import obdadex.am2playground.items.baubles.ItemTravellersGearArcaneTitle;
import obdadex.am2playground.items.renderers.RenderGrimoire;
import obdadex.am2playground.items.renderers.RenderHellScythe;
import obdadex.am2playground.items.renderers.RenderTransparentItem;
import obdadex.am2playground.items.sigil.ItemSigilBurnout;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.enchantments.AMEnchantments;
import am2.items.ItemsCommonProxy;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.accessories.AetherAccessory;
import com.gildedgames.the_aether.items.ItemsAether;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

import vazkii.botania.common.item.ModItems;

public final class PGItems
{
	private PGItems() {}

	/**
	 * Static finals initialize in textual order, so each item field must be declared above any
	 * stack built from it, as resource is for whiteOrbPortalDemon.
	 */
	public static final Item resource = new ItemResource();
	public static final Item hellScythe = new ItemHellScythe();
	public static final Item grimoire = new ItemGrimoire();
	public static final Item xylophone = new ItemXylophone();
	public static final Item note = new ItemNote();
	public static final Item moonlightCloak = new ItemBaublesMoonlightCloak();
	public static final Item hellRing = new ItemBaublesHellRing();
	public static final Item recursionRing = new ItemBaublesRecursionRing();
	public static final Item temporalGuardian = new ItemBaublesTemporalGuardian();
	public static final Item bloodAmulet = new ItemBaublesBloodAmulet();
	public static final Item burnoutSigil = new ItemSigilBurnout();
	public static final Item boundSpellbook = new ItemBoundSpellbook();
	public static final Item warpAmulet = new ItemBaublesWarpAmulet();
	public static final Item aspectRing = new ItemBaublesAspectRing();
	public static final Item arcaneTitle = new ItemTravellersGearArcaneTitle();

	public static final Item wandRod = new ItemWandRod();
	public static final Item wandCap = new ItemWandCap();

	/**
	 * Each set has four pieces, built with indices 0 to 3 by the static block below and registered
	 * in the same index order.
	 */
	public static final Item[] sunstoneAlloyArmorSet = new Item[4];
	public static final Item[] moonlightHideArmorSet = new Item[4];
	static {
		for (int i = 0; i < 4; i++) {
			sunstoneAlloyArmorSet[i] = new ItemHellArmor(i);
			moonlightHideArmorSet[i] = new ItemAlienArmor(i);
		}
	}

	public static final ItemStack hellScytheInstance = new ItemStack(hellScythe);
	public static final ItemStack grimoireInstance = new ItemStack(grimoire);
	public static final ItemStack moonlightCloakInstance = new ItemStack(moonlightCloak);

	/**
	 * Its metadata is the infinityorb_white ordinal; initCompat fills in its points and skill only
	 * when Blood Magic is loaded.
	 */
	public static final ItemStack whiteOrbPortalDemon = new ItemStack(resource, 1, ItemResource.Types.infinityorb_white.ordinal());

	public static void init()
	{
		register(resource);
		register(hellScythe);
		register(grimoire);
		register(xylophone);
		register(note);

		for (int i = 0; i < 4; i++) {
			register(sunstoneAlloyArmorSet[i]);
			register(moonlightHideArmorSet[i]);
		}

		// Items passed to registerBauble are registered only inside initBaublesCompat, so none of
		// them exist without one of these three mods.
		if (Compat.baublesLoaded || Compat.travellersgearLoaded || Compat.aetherLoaded)
			initBaublesCompat();

		initCompat();

		// Enchantments are applied here rather than in the field initializers, so the shared
		// instance stacks carry them only after init; each call adds a level-1 enchantment.
		hellScytheInstance.func_77966_a(Enchantment.field_77334_n, 1);
		hellScytheInstance.func_77966_a(AMEnchantments.soulbound, 1);
		grimoireInstance.func_77966_a(AMEnchantments.soulbound, 1);
	}

	private static void initBaublesCompat()
	{
		registerBauble(moonlightCloak);
		registerBauble(hellRing);
		registerBauble(recursionRing);
		registerBauble(temporalGuardian);

		// The vanilla and AM2 stacks are always passed to addEmptyGlass; each mod check below
		// appends more.
		ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(Items.field_151133_ar));
		ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(Items.field_151069_bo));
		ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ItemsCommonProxy.crystalPhylactery));
		ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ItemsCommonProxy.flickerJar));

		if (Compat.aetherLoaded)
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ItemsAether.skyroot_bucket));

		if (Compat.botaniaLoaded) {
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ModItems.openBucket));
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ModItems.vial));
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ModItems.vial, 1, 1));
			((ItemBaublesMoonlightCloak)moonlightCloak).setPhantomInk(moonlightCloakInstance, true);
		}

		if (Compat.bloodmagicLoaded) {
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ModBlocks.emptySocket));
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(WayofTime.alchemicalWizardry.ModItems.baseItems, 1, 1));
			// The blood amulet needs both Blood Magic and one of the bauble mods, because this
			// whole method is gated on the latter.
			registerBauble(bloodAmulet);
		}

		if (Compat.thaumcraftLoaded) {
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ConfigBlocks.blockJar));
			ItemBaublesTemporalGuardian.addEmptyGlass(new ItemStack(ConfigItems.itemEssence));
			registerBauble(warpAmulet);
			registerBauble(aspectRing);
		}

		if (Compat.travellersgearLoaded)
			registerBauble(arcaneTitle);
	}

	private static void initCompat()
	{
		if (Compat.bloodmagicLoaded) {
			// The preset orb gets 5 points of each of the three kinds and the single skill
			// bloodDevastation through PGUtils.setSkilsToOrb.
			PGUtils.setSkilsToOrb(whiteOrbPortalDemon, 5, 5, 5,
					new ISkillTreeEntry[] { PGSpells.bloodDevastation });
			registerCompat(burnoutSigil);
			registerCompat(boundSpellbook);
		}

		if (Compat.thaumcraftLoaded) {
			registerCompat(wandRod);
			registerCompat(wandCap);
		}
	}

	public static void register(Item item)
	{
		// The registry name is the string from func_77658_a() with the first match of "item."
		// removed. replaceFirst takes a regular expression, so the dot matches any character; for
		// example, item.note becomes note.
		GameRegistry.registerItem(item, item.func_77658_a().replaceFirst("item.", ""));
	}

	public static void registerBauble(Item item)
	{
		register(item);
		// The Aether accessory entry is made only for items implementing IAetherBauble, with
		// getAccessoryType given null; other items are still registered and given the baubles tab.
		if (Compat.aetherLoaded && item instanceof IAetherBauble)
			AetherAPI.instance().register(new AetherAccessory(item, ((IAetherBauble)item).getAccessoryType(null)));
		item.func_77637_a(AM2PG.AM2PGBaublesTab);
	}

	public static void registerCompat(Item item, CreativeTabs tab)
	{
		register(item);
		item.func_77637_a(tab);
	}

	public static void registerCompat(Item item)
	{
		// Compat items default to AM2PGCompatTab.
		registerCompat(item, AM2PG.AM2PGCompatTab);
	}

	@SideOnly(Side.CLIENT)
	public static void initClient()
	{
		MinecraftForgeClient.registerItemRenderer(hellScythe, new RenderHellScythe());
		MinecraftForgeClient.registerItemRenderer(grimoire, new RenderGrimoire());

		// This single RenderTransparentItem instance is shared by all three items below.
		IItemRenderer transparent = new RenderTransparentItem();
		MinecraftForgeClient.registerItemRenderer(resource, transparent);
		// This uses the same condition as init, so these two renderers are attached only when the
		// cloak and the guardian were registered.
		if (Compat.baublesLoaded || Compat.travellersgearLoaded || Compat.aetherLoaded) {
			MinecraftForgeClient.registerItemRenderer(moonlightCloak, transparent);
			MinecraftForgeClient.registerItemRenderer(temporalGuardian, transparent);
		}
	}
}
