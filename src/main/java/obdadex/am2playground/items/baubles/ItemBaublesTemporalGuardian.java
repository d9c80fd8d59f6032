/*
 * Implements an amulet that keeps its wearer under a temporal anchor buff while worn, and kills
 * any wearer who carries a registered "empty glass" item. The Baubles and Aether Legacy hooks
 * route to shared wornTick, equip and unequip helpers, which toggle the wearer's MagicProperties
 * isGuarded flag and manage the anchor effect. The static emptyGlasses set is filled through
 * addEmptyGlass, keyed by unlocalized name plus damage, shared by all instances and checked on
 * every worn tick. Botania cosmetic and phantom-ink data sit in the stack's NBT under cosmeticItem
 * and phantomInk.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.MagicProperties;
import obdadex.am2playground.utils.PGUtils;

import am2.buffs.BuffEffect;
import am2.buffs.BuffEffectTemporalAnchor;
import am2.buffs.BuffList;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.HashSet;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

@Optional.InterfaceList({
		@Optional.Interface(iface = "baubles.api.IBauble", modid= "Baubles", striprefs = true),
		@Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania"),
		@Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"),
		@Optional.Interface(iface = "obdadex.am2playground.compat.aether.IAetherBauble", modid = "aether_legacy")
})
public class ItemBaublesTemporalGuardian extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable {

	/** Items (name@damage) whose presence kills the wearer instead of granting the temporal anchor */
	private static final HashSet<String> emptyGlasses = new HashSet<String>();

	/** Initialises the item */
	public ItemBaublesTemporalGuardian() {
		super("temporal_guardian", "baubles", 1, null);
	}

	/** Adds the item's tooltip */
	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.temporal_guardian"));

		// Details appear only with Shift held, and only Botania adds detail lines; without Botania
		// the Shift view shows just the base tooltip.
		if (GuiScreen.func_146272_n()) {
			if (Compat.botaniaLoaded) {
				BaubleType type = getBaubleType(stack);
				addTooltip(StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase()), tooltip);
				String key = PGUtils.getKeyDisplayString("Baubles Inventory");
				if (key!=null) addTooltip(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), tooltip);
				ItemStack cosmetic = getCosmeticItem(stack);
				if(cosmetic != null)
					addTooltip(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
				if (hasPhantomInk(stack)) addTooltip(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), tooltip);
			}
		} else {
			if (Compat.botaniaLoaded) addTooltip(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
			else tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
		}
	}

	// Replaces every & with the section sign so translated strings can use formatting codes.
	private void addTooltip(String text, List<String> tooltip) { tooltip.add(text.replaceAll("&", "\u00a7")); }







	/** Baubles */

	@Optional.Method(modid = "Baubles")
	@Override
	public BaubleType getBaubleType(ItemStack itemstack) { return BaubleType.AMULET; }

	@Optional.Method(modid = "Baubles")
	@Override
	public void onWornTick(ItemStack stack, EntityLivingBase player) { wornTick(stack, player); }

	@Optional.Method(modid = "Baubles")
	@Override
	public void onEquipped(ItemStack stack, EntityLivingBase player) { equip(stack, player); }

	@Optional.Method(modid = "Baubles")
	@Override
	public void onUnequipped(ItemStack stack, EntityLivingBase player) { unequip(stack, player); }

	// The amulet sets no conditions on being put on or taken off.
	@Optional.Method(modid = "Baubles")
	@Override
	public boolean canEquip(ItemStack stack, EntityLivingBase player) { return true; }

	@Optional.Method(modid = "Baubles")
	@Override
	public boolean canUnequip(ItemStack stack, EntityLivingBase player) { return true; }

	/** Botania cosmetic item */

	@Optional.Method(modid = "Botania")
	@Override
	public ItemStack getCosmeticItem(ItemStack stack) {
		// Returns null for a null or tagless stack; otherwise builds the stack stored under
		// cosmeticItem.
		if(stack == null || stack.func_77978_p() == null) return null;
		NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
		if(cmp == null) return null;
		return ItemStack.func_77949_a(cmp);
	}

	@Optional.Method(modid = "Botania")
	@Override
	public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
		// Attaches a new tag when none exists; a null cosmetic removes the key rather than storing
		// an empty entry.
		if(stack == null) return;
		NBTTagCompound tag = stack.func_77978_p();
		if(tag == null) {
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}

		if(cosmetic == null) tag.func_82580_o("cosmeticItem");
		else tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
	}

	// Exposing the cosmetic as the container item lets crafting that consumes the amulet leave the
	// cosmetic behind.
	@Optional.Method(modid = "Botania")
	@Override
	public boolean hasContainerItem(ItemStack stack) { return getContainerItem(stack) != null; }

	@Optional.Method(modid = "Botania")
	@Override
	public ItemStack getContainerItem(ItemStack itemStack) { return getCosmeticItem(itemStack); }

	@Optional.Method(modid = "Botania")
	@Override
	public boolean func_77630_h(ItemStack stack) { return false; }










	/** Phantom Ink Stuff */

	@Optional.Method(modid = "Botania")
	@Override
	public boolean hasPhantomInk(ItemStack stack) {
		// A tagless stack counts as un-inked, and a missing key reads as false.
		if(stack == null || !stack.func_77942_o()) return false;
		return stack.func_77978_p().func_74767_n("phantomInk");
	}

	@Optional.Method(modid = "Botania")
	@Override
	public void setPhantomInk(ItemStack stack, boolean ink) {
		if(stack == null) return;
		NBTTagCompound tag = stack.func_77978_p();
		if(tag == null) {
			// Clearing ink on a tagless stack is a no-op, so no empty tag is created.
			if(!ink) return;
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}

		if(ink) tag.func_74757_a("phantomInk", true);
		else tag.func_82580_o("phantomInk");
	}

	/** Aether Legacy */

	@Optional.Method(modid = "aether_legacy")
	@Override
	public AccessoryType getAccessoryType(ItemStack itemstack) { return AccessoryType.PENDANT; }

	// The Aether hooks reuse the Baubles helpers, so behaviour matches whichever mod equips the
	// amulet.
	@Optional.Method(modid = "aether_legacy")
	@Override
	public void onTick(ItemStack stack, EntityLivingBase player) { wornTick(stack, player); }

	@Optional.Method(modid = "aether_legacy")
	@Override
	public void onEquip(ItemStack stack, EntityLivingBase player) { equip(stack, player); }

	@Optional.Method(modid = "aether_legacy")
	@Override
	public void onUnequip(ItemStack stack, EntityLivingBase player) { unequip(stack, player); }

	/** EXTERNAL TICK METHOD HANDLERS */

	private void wornTick(ItemStack stack, EntityLivingBase player) {
		// Skips dead entities and the client, so all buff and flag changes happen server-side.
		if(!player.field_70128_L && !player.field_70170_p.field_72995_K) {
			MagicProperties magic = MagicProperties.get(player);
			// A carried listed item clears guarding and strips every active effect, anchor
			// included, before running death, setting health to 0 and marking the entity dead.
			if (carriesEmptyGlass(player)) {
				if (magic != null) magic.isGuarded = false;
				player.func_70674_bp();
				player.func_70645_a(DamageSource.field_76369_e);
				player.func_70606_j(0);
				player.func_70106_y();
			} else {
				// firstTick must be read before the buff is re-added, since afterwards the anchor
				// is always active.
				boolean firstTick = !player.func_70644_a(BuffList.temporalAnchor);
				// The short-lived effect is refreshed on every worn tick, so it lasts only while
				// the amulet keeps ticking.
				player.func_70690_d(getBuffEffect());
				if (magic != null) magic.isGuarded = true;
				/** Applies the anchor right away when sneaking or on the first tick */
				if (player.func_70644_a(BuffList.temporalAnchor) && (player.func_70093_af() || firstTick)){
					PotionEffect anchor = player.func_70660_b(BuffList.temporalAnchor);
					if (anchor instanceof BuffEffect) ((BuffEffect)anchor).applyEffect(player);
				}
			}
		}
	}

	/** RETURNS TRUE IF TEMPORAL ANCHOR CANNOT BE GRANTED TO THE PLAYER */

	private static boolean carriesEmptyGlass(EntityLivingBase player) {
		// Players are checked across their whole main inventory; other living entities only by
		// their held item.
		if (player instanceof EntityPlayer) {
			for(ItemStack stack : ((EntityPlayer)player).field_71071_by.field_70462_a) {
				if (isEmptyGlass(stack)) return true;
			}
			return false;
		} else return isEmptyGlass(player.func_70694_bm());
	}

	public static boolean isEmptyGlass(ItemStack stack) {
		if (stack == null) return false;
		// Matching uses name and damage together, so one damage value of an item can be listed
		// without its other variants.
		return emptyGlasses.contains(nameFromStack(stack));
	}

	public static void addEmptyGlass(ItemStack stack) {
		if (stack == null) return;
		// Entries accumulate in the static set and are never removed; adding the same name@damage
		// twice has no extra effect.
		emptyGlasses.add(nameFromStack(stack));
	}

	public static String nameFromStack(ItemStack stack) {
		// Needs a non-null stack with an item; for example, unlocalized name item.foo at damage 3
		// gives item.foo@3.
		return stack.func_77973_b().func_77658_a() + "@" + stack.func_77960_j();
	}

	/** Temporal anchor effect that cannot be cured by items */
	private PotionEffect getBuffEffect() {
		// 20-tick duration with amplifier 255; a new effect is built per call, so clearing its
		// curative list touches only this instance.
		PotionEffect effect = new BuffEffectTemporalAnchor(20, 255);
		effect.getCurativeItems().clear();
		return effect;
	}

	/** ITEM TOOLS */

	private void equip(ItemStack stack, EntityLivingBase player) {
		// Flag changes happen only on the server.
		if (player.field_70170_p.field_72995_K) return;
		// Marks the wearer guarded right away; the anchor itself is granted on the next worn tick.
		MagicProperties.get(player).isGuarded = true;
	}

	private void unequip(ItemStack stack, EntityLivingBase player) {
		if (player.field_70170_p.field_72995_K) return;
		// Guarding is cleared before the final trigger, so the anchor no longer counts as guarded
		// when it fires.
		MagicProperties.get(player).isGuarded = false;
		// Looks the anchor up by potion id and acts only for living wearers.
		if (player.func_82165_m(BuffList.temporalAnchor.field_76415_H) && !player.field_70128_L) {
			PotionEffect anchor = player.func_70660_b(BuffList.temporalAnchor);
			/** Triggers the anchor one last time, then removes it */
			if (anchor instanceof BuffEffect) {
				((BuffEffect)anchor).applyEffect(player);
				// Removal happens only when the active effect is a BuffEffect, right after it has
				// been triggered.
				player.func_82170_o(BuffList.temporalAnchor.field_76415_H);
			}
		}
	}
}
