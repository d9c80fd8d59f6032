/*
 * Defines a cloak accessory that makes its wearer invisible while worn. It registers with Baubles
 * as an amulet, with Travellers Gear in slot 0 and with the Aether as a cape, and adds Botania's
 * cosmetic and phantom ink hooks, with each interface stripped when its mod is absent. The equip,
 * unequip and tick callbacks of every mod route into the same private equip, unequip and wornTick
 * methods. Equip and unequip toggle the entity's invisible flag, and each tick reasserts the flag
 * and refreshes a short invisibility potion effect. Unlike the ring, these paths do not check for
 * the client, so they run on whichever side invokes them.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.PGUtils;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.StatCollector;

import travellersgear.api.ITravellersGear;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

@Optional.InterfaceList(
	value = {
		@Optional.Interface(iface="baubles.api.IBauble", modid="Baubles", striprefs = true),
		@Optional.Interface(iface="travellersgear.api.ITravellersGear", modid="TravellersGear", striprefs = true),
		@Optional.Interface(iface="vazkii.botania.api.item.ICosmeticAttachable", modid="Botania"),
		@Optional.Interface(iface="vazkii.botania.api.item.IPhantomInkable", modid="Botania"),
		@Optional.Interface(iface="obdadex.am2playground.compat.aether.IAetherBauble", modid="aether_legacy")
	}
)
public class ItemBaublesMoonlightCloak extends ItemBase implements IAetherBauble, IBauble, ITravellersGear, ICosmeticAttachable, IPhantomInkable {

	public ItemBaublesMoonlightCloak() {
		super("moonlightHide_cloak", "baubles", 1, null);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.moonlightHide_cloak"));
        // In the expanded branch, the Travellers Gear slot line and the Botania lines are added
        // independently, so either, both or neither may appear.
        if (GuiScreen.func_146272_n()) {
        	if (Compat.travellersgearLoaded) {
        		// The slot number from getSlot, always 0 here, is appended to the localization
        		// key.
        		tooltip.add(StatCollector.func_74837_a("TG.desc.gearSlot.tg." + getSlot(stack), new Object[0]));
        	}
        	if (Compat.botaniaLoaded) {
        		BaubleType type = getBaubleType(stack);
        		addLine(StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase()), tooltip);
        		String key = PGUtils.getKeyDisplayString("Baubles Inventory");
        		if (key != null) {
        			addLine(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), tooltip);
        		}
        		ItemStack cosmetic = getCosmeticItem(stack);
        		if (cosmetic != null) {
        			addLine(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
        		}
        		if (hasPhantomInk(stack)) {
        			addLine(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), tooltip);
        		}
        	}

        } else {
        	if (Compat.botaniaLoaded) {
        		addLine(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
        	} else {
        		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
        	}
        }
	}
	
	@Override
	public void func_150895_a(Item item, CreativeTabs tab, List list) {
		// Adds a single entry to the creative list, a copy of the shared instance held in PGItems,
		// so the tab shows whatever that instance carries without handing out the instance itself.
		list.add(PGItems.moonlightCloakInstance.func_77946_l());
	}
	
	private void addLine(String text, List<String> tooltip) {
		tooltip.add(text.replaceAll("&", "\u00A7"));
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public BaubleType getBaubleType(ItemStack stack) {
		return BaubleType.AMULET;
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onWornTick(ItemStack stack, EntityLivingBase player) {
		wornTick(stack, player);		
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onEquipped(ItemStack stack, EntityLivingBase player) {
		equip(stack, player);		
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public void onUnequipped(ItemStack stack, EntityLivingBase player) {
		unequip(stack, player);		
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public boolean canEquip(ItemStack stack, EntityLivingBase player) {
		return true;
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public boolean canUnequip(ItemStack stack, EntityLivingBase player) {
		return true;
	}

	@Override
	@Optional.Method(modid = "TravellersGear")
	public int getSlot(ItemStack stack) {
		return 0;
	}

	@Override
	@Optional.Method(modid = "TravellersGear")
	public void onTravelGearTick(EntityPlayer player, ItemStack stack) {
		wornTick(stack, player);
	}

	@Override
	@Optional.Method(modid = "TravellersGear")
	public void onTravelGearEquip(EntityPlayer player, ItemStack stack) {
		equip(stack, player);		
	}

	@Override
	@Optional.Method(modid = "TravellersGear")
	public void onTravelGearUnequip(EntityPlayer player, ItemStack stack) {
		unequip(stack, player);		
	}

	@Override
	@Optional.Method(modid = "Botania")
	public ItemStack getCosmeticItem(ItemStack stack) {
		if(stack != null && stack.func_77978_p() != null) {
			NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
			// Returns null without a stack or tag; otherwise it rebuilds the stack that
			// setCosmeticItem saved under cosmeticItem.
			if (cmp == null) {
				return null;
			} else {
				return ItemStack.func_77949_a(cmp);
			}
		}
		return null;
	}

	@Override
	@Optional.Method(modid = "Botania")
	public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
		if (stack == null) {
			return;
		}
		// A tag is created only when needed, and a null cosmetic removes the entry rather than
		// storing anything.
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) {
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		if (cosmetic == null) {
			tag.func_82580_o("cosmeticItem");
		} else {
			tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
		}
	}

	@Override
	@Optional.Method(modid = "Botania")
	public boolean hasContainerItem(ItemStack stack) {
		return getContainerItem(stack) != null;
	}

	@Override
	@Optional.Method(modid = "Botania")
	public ItemStack getContainerItem(ItemStack itemStack) {
		// The attached cosmetic doubles as the container item, so hasContainerItem is true exactly
		// when a cosmetic is stored.
		return getCosmeticItem(itemStack);
	}

	@Override
	@Optional.Method(modid = "Botania")
	public boolean func_77630_h(ItemStack stack) {
		return false;
	}

	@Override
	@Optional.Method(modid = "Botania")
	public boolean hasPhantomInk(ItemStack stack) {
		if (stack == null || !stack.func_77942_o()) {
			return false;
		}
		return stack.func_77978_p().func_74767_n("phantomInk");
	}

	@Override
	@Optional.Method(modid = "Botania")
	public void setPhantomInk(ItemStack stack, boolean ink) {
		if (stack == null) {
			return;
		}
		NBTTagCompound tag = stack.func_77978_p();
		// Clearing ink on a stack without a tag returns early instead of creating an empty tag.
		if (tag == null) {
			if (ink) {
				tag = new NBTTagCompound();
				stack.func_77982_d(tag);
			} else {
				return;
			}
		}
		if (ink) {
			tag.func_74757_a("phantomInk", true);
		} else {
			tag.func_82580_o("phantomInk");
		}
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public AccessoryType getAccessoryType(ItemStack stack) {
		return AccessoryType.CAPE;
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public void onTick(ItemStack stack, EntityLivingBase player) {
		wornTick(stack, player);
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public void onEquip(ItemStack stack, EntityLivingBase player) {
		equip(stack, player);
	}

	@Override
	@Optional.Method(modid = "aether_legacy")
	public void onUnequip(ItemStack stack, EntityLivingBase player) {
		unequip(stack, player);
	}
	
	private void wornTick(ItemStack stack, EntityLivingBase player) {
		// The flag is set only when it is not already set, but the potion effect is reapplied on
		// every tick regardless.
		if (!player.func_82150_aj()) {
			player.func_82142_c(true);
			
		}
		// Reapplying a 2-tick effect each tick keeps invisibility continuous while the cloak is
		// worn, and lets it run out within about two ticks once ticking stops.
		player.func_70690_d(getBuffEffect());
	}
	
	// Short invisibility effect that milk and other cures cannot remove
	private PotionEffect getBuffEffect() {
		// Duration 2 ticks, amplifier 255, ambient true; clearing the curative item list is what
		// leaves no item able to cure the effect.
		PotionEffect effect = new PotionEffect(Potion.field_76441_p.field_76415_H, 2, 255, true);
		effect.getCurativeItems().clear();
		return effect;
	}
	
	private void equip(ItemStack stack, EntityLivingBase player) {
		// Sets the flag at once, so the wearer is invisible before the first tick arrives.
		player.func_82142_c(true);
	}
	
	private void unequip(ItemStack stack, EntityLivingBase player) {
		// Clears the flag directly; the potion effect from the last tick is not removed here and
		// runs out on its own.
		player.func_82142_c(false);
	}
}
