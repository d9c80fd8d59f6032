/*
 * Implements a ring accessory that stores other accessory items in its own inventory and passes
 * wear events on to them. The Baubles and Aether Legacy hooks all delegate to the private
 * wornTick, equip and unequip helpers. Each helper rebuilds an InventoryRecursionRing from the
 * player and the ring stack, then calls the matching hook on every non-null stored item for each
 * loaded compatible mod. Sneak-use on the server opens the ring's GUI, and the per-tick update
 * drops the stack's session hash once that GUI's container is no longer open. Botania cosmetic and
 * phantom-ink state live in the stack's NBT under the cosmeticItem and phantomInk keys.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.PGUtils;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import travellersgear.api.ITravellersGear;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

/**
 * Each listed interface is stripped when its mod is absent, so the class still loads without
 * Baubles, Botania or Aether Legacy.
 */
@Optional.InterfaceList({
		@Optional.Interface(iface = "baubles.api.IBauble", modid= "Baubles", striprefs = true),
		@Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania"),
		@Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"),
		@Optional.Interface(iface = "obdadex.am2playground.compat.aether.IAetherBauble", modid = "aether_legacy")
})
public class ItemBaublesRecursionRing extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable {

	/** Initialises the item */
	public ItemBaublesRecursionRing() {
		super("recursion_ring", "baubles", 1, null);
	}

	/** Called every tick; clears the session hash when the recursion gui is not open */
	@Override
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
		// Session-hash cleanup runs only on the server; the client copy of the stack is left
		// alone.
		if(entity.field_70170_p.field_72995_K) return;
		if(stack == null) return;
		// The hash is kept only while the entity is a player whose open container is the ring's
		// container. Closing the GUI, or the ring ticking in a non-player's inventory, clears it
		// on the next tick.
		if (PGUtils.getSessionHash(stack) != null) {
			boolean correctGui = entity instanceof EntityPlayer && ((EntityPlayer)entity).field_71070_bA instanceof ContainerRecursionRing;
			if (!correctGui) {
				PGUtils.removeSessionHash(stack);
			}
		}
	}

	/** Called when the player right-clicks the item to open the recursion ring's display */
	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		// Opening needs both sneaking and the server side; the stack is returned unchanged so the
		// held item is not replaced.
		if (player.func_70093_af() && !world.field_72995_K) PGUtils.openGUI(player, world, PGGuis.GUI.RECURSION_RING);
		return stack;
	}

	/** Called when the player stops using the item; opens the gui when sneaking */
	@Override
	public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int useCount) {
		// Uses the same sneak and server check as right-click, so either path can open the GUI.
		if (player.func_70093_af() && !world.field_72995_K) PGUtils.openGUI(player, world, PGGuis.GUI.RECURSION_RING);
	}

	/** Displays the baubles's stored items */
	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.recursion_ring"));

		// Details appear only while Shift is held; otherwise a single hint line is added, using
		// Botania's wording when Botania is loaded.
		if (GuiScreen.func_146272_n()) {
			List<ItemStack> contents = InventoryRecursionRing.getListFromStack(stack);
			// An empty stored list gets the no-inventory line; null slots in a non-empty list are
			// skipped, so a list holding only nulls prints the header with no entries.
			if (contents.size() > 0) {
				tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.recursion_inventory"));
				for (ItemStack content : contents) {
					if (content != null) tooltip.add(" -" + content.func_82833_r());
				}
			} else tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.recursion_noinventory"));


			// Reuses Botania's translation keys, putting the lowercased bauble type into the key;
			// for example RING gives botania.baubletype.ring.
			if (Compat.botaniaLoaded) {
				BaubleType type = getBaubleType(stack);
				addTooltip(StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase()), tooltip);

				String key = PGUtils.getKeyDisplayString("Baubles Inventory");
				// The keybind line is added only when a display string exists for the Baubles
				// Inventory key, and %key% in the text is replaced with it.
				if (key!=null) addTooltip(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), tooltip);
				ItemStack cosmetic = getCosmeticItem(stack);
				if(cosmetic != null)
					addTooltip(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
				if (this.hasPhantomInk(stack)) addTooltip(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), tooltip);
			}
		} else {
			if (Compat.botaniaLoaded) {
				addTooltip(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
			}
			else tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
		}
	}

	// Replaces every & with the section sign so translations can carry Minecraft formatting codes;
	// for example &7 becomes a gray colour code.
	private void addTooltip(String text, List<String> tooltip) { tooltip.add(text.replaceAll("&", "\u00a7")); }

	/** Baubles */

	@Optional.Method(modid = "Baubles")
	@Override
	public BaubleType getBaubleType(ItemStack itemstack) { return BaubleType.RING; }

	@Optional.Method(modid = "Baubles")
	@Override
	public void onWornTick(ItemStack stack, EntityLivingBase player) { wornTick(stack, player); }

	@Optional.Method(modid = "Baubles")
	@Override
	public void onEquipped(ItemStack stack, EntityLivingBase player) { equip(stack, player); }

	@Optional.Method(modid = "Baubles")
	@Override
	public void onUnequipped(ItemStack stack, EntityLivingBase player) { unequip(stack, player); }

	// The ring sets no conditions on being put on or taken off.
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
		// Returns null for a null or tagless stack; otherwise builds the stack stored in the
		// cosmeticItem compound.
		if(stack == null || stack.func_77978_p() == null) return null;
		NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
		if(cmp == null) return null;
		return ItemStack.func_77949_a(cmp);
	}

	@Optional.Method(modid = "Botania")
	@Override
	public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
		if(stack == null) return;
		NBTTagCompound tag = stack.func_77978_p();
		// Creates and attaches a tag on first use so the write below has a target. A null cosmetic
		// removes the key instead of storing an empty entry.
		if(tag == null) {
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}

		if(cosmetic == null) tag.func_82580_o("cosmeticItem");
		else tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
	}

	// Reports the attached cosmetic as the container item, so crafting that consumes the ring
	// leaves the cosmetic behind.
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
		// A stack without any tag counts as un-inked, and a missing key reads as false.
		if(stack == null || !stack.func_77942_o()) return false;
		return stack.func_77978_p().func_74767_n("phantomInk");
	}

	@Optional.Method(modid = "Botania")
	@Override
	public void setPhantomInk(ItemStack stack, boolean ink) {
		if(stack == null) return;
		NBTTagCompound tag = stack.func_77978_p();
		if(tag == null) {
			// Clearing ink on a tagless stack does nothing, so no empty tag is created. Setting
			// ink stores the key; clearing it removes the key.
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
	public AccessoryType getAccessoryType(ItemStack itemstack) { return AccessoryType.RING; }

	// The Aether hooks share the Baubles helpers, so the ring behaves the same whichever mod
	// equips it.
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
		// Stored items are ticked only for players and only on the server.
		if (!(player instanceof EntityPlayer) || player.field_70170_p.field_72995_K) return;
		// A fresh inventory view is read from the stack on every call; nothing is cached between
		// ticks.
		InventoryRecursionRing inventory = new InventoryRecursionRing((EntityPlayer)player, stack);
		for (int index = 0; index < inventory.func_70302_i_(); index++) {
			ItemStack tickMe = inventory.func_70301_a(index);
			if (tickMe != null) {
				// Each compat check runs on its own, so an item implementing several interfaces
				// gets the hook from every loaded mod on the same tick.
				if (Compat.baublesLoaded) {
					if (tickMe.func_77973_b() instanceof IBauble) ((IBauble)tickMe.func_77973_b()).onWornTick(tickMe, player);
				}
				if (Compat.travellersgearLoaded) {
					if (tickMe.func_77973_b() instanceof ITravellersGear) ((ITravellersGear)tickMe.func_77973_b()).onTravelGearTick((EntityPlayer)player, tickMe);
				}
				if (Compat.aetherLoaded) {
					if (tickMe.func_77973_b() instanceof IAetherBauble) ((IAetherBauble)tickMe.func_77973_b()).onTick(tickMe, player);
				}
				if (Compat.botaniaLoaded) {

				}
			}
		}
	}

	private void equip(ItemStack stack, EntityLivingBase player) {
		// Unlike wornTick there is no side check here, so the hooks run on whichever side the
		// caller invokes equip.
		if (!(player instanceof EntityPlayer)) return;
		InventoryRecursionRing inventory = new InventoryRecursionRing((EntityPlayer)player, stack);
		for (int index = 0; index < inventory.func_70302_i_(); index++) {
			ItemStack tickMe = inventory.func_70301_a(index);
			if (tickMe != null) {
				if (Compat.baublesLoaded) {
					if (tickMe.func_77973_b() instanceof IBauble) ((IBauble)tickMe.func_77973_b()).onEquipped(tickMe, player);
				}
				if (Compat.travellersgearLoaded) {
					if (tickMe.func_77973_b() instanceof ITravellersGear) ((ITravellersGear)tickMe.func_77973_b()).onTravelGearEquip((EntityPlayer)player, tickMe);
				}
				if (Compat.aetherLoaded) {
					if (tickMe.func_77973_b() instanceof IAetherBauble) ((IAetherBauble)tickMe.func_77973_b()).onEquip(tickMe, player);
				}
				if (Compat.botaniaLoaded) {

				}
			}
		}
	}

	// Mirrors equip: every stored item gets its unequip hook, so state a stored item set on equip
	// can be undone when the ring comes off.
	private void unequip(ItemStack stack, EntityLivingBase player) {
		if (!(player instanceof EntityPlayer)) return;
		InventoryRecursionRing inventory = new InventoryRecursionRing((EntityPlayer)player, stack);
		for (int index = 0; index < inventory.func_70302_i_(); index++) {
			ItemStack tickMe = inventory.func_70301_a(index);
			if (tickMe != null) {
				if (Compat.baublesLoaded) {
					if (tickMe.func_77973_b() instanceof IBauble) ((IBauble)tickMe.func_77973_b()).onUnequipped(tickMe, player);
				}
				if (Compat.travellersgearLoaded) {
					if (tickMe.func_77973_b() instanceof ITravellersGear) ((ITravellersGear)tickMe.func_77973_b()).onTravelGearUnequip((EntityPlayer)player, tickMe);
				}
				if (Compat.aetherLoaded) {
					if (tickMe.func_77973_b() instanceof IAetherBauble) ((IAetherBauble)tickMe.func_77973_b()).onUnequip(tickMe, player);
				}
				if (Compat.botaniaLoaded) {

				}
			}
		}
	}
}
