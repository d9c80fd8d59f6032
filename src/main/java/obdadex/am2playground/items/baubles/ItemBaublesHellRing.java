/*
 * Defines a ring accessory that raises the wearer's fire damage attribute while it is worn. It
 * also hooks into Baubles, the Aether accessory slots and Botania's cosmetic and ink features,
 * with each interface stripped when its mod is absent. The Baubles and Aether callbacks all route
 * into the shared private equip, unequip and wornTick methods. Equip stores a fresh UUID in the
 * stack's NBT and adds a modifier under that UUID, and unequip reads it back to remove the
 * modifier, so the stack's tag is the only link between the two calls. The modifier amount always
 * comes from getFireDamage.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.PGUtils;

import am2.api.items.armor.IArmorImbuement;
import am2.armor.ArmorHelper;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

@Optional.InterfaceList(
	value = {
		@Optional.Interface(iface="baubles.api.IBauble", modid="Baubles", striprefs = true),
		@Optional.Interface(iface="vazkii.botania.api.item.ICosmeticAttachable", modid="Botania"),
		@Optional.Interface(iface="vazkii.botania.api.item.IPhantomInkable", modid="Botania"),
		@Optional.Interface(iface="obdadex.am2playground.compat.aether.IAetherBauble", modid="aether_legacy")
	}
)
public class ItemBaublesHellRing extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable {

	// NBT key under which equip records the UUID of the modifier it applied; unequip looks up the
	// same key.
	private static final String UUID_NBT_KEY = "BaubleEffectUUID";
	// Fixed UUID used only for the modifier reported by getAttributeModifiers, separate from the
	// random per-equip UUIDs.
	private static final UUID id = UUID.fromString("EB3F55D3-645C-4F38-A497-9C13A33DB5CF");
	
	public ItemBaublesHellRing() {
		super("sunstoneAlloy_ring", "baubles", 1, null);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.sunstoneAlloy_ring"));
		// When this check is true, the expanded lines are added, and only if Botania is loaded;
		// otherwise a single hint line is shown, using Botania's format when Botania is loaded.
		if (GuiScreen.func_146272_n()) {
			if (Compat.botaniaLoaded) {
				BaubleType type = getBaubleType(stack);
				addLine(StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase()), tooltip);
				String key = PGUtils.getKeyDisplayString("Baubles Inventory");
				// The key line is skipped when no display string is found for the binding.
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
	public Multimap getAttributeModifiers(ItemStack stack) {
		Multimap<String, AttributeModifier> multimap = HashMultimap.create();
		// Operation 0 adds the amount directly to the attribute; the value is recomputed from the
		// stack on each call, so enchantment and imbuement changes show up at once.
		multimap.put(PGUtils.fireDamage.func_111108_a(), new AttributeModifier(id, "Base modifier", getFireDamage(stack), 0));
        return multimap;
	}
	
	// Converts every & to the section sign, turning the localized Botania strings into Minecraft
	// formatting codes.
	private void addLine(String text, List<String> tooltip) {
		tooltip.add(text.replaceAll("&", "\u00A7"));
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public BaubleType getBaubleType(ItemStack stack) {
		return BaubleType.RING;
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
	@Optional.Method(modid = "Botania")
	public ItemStack getCosmeticItem(ItemStack stack) {
		// Returns null when the stack or its tag is missing; otherwise it rebuilds the stack that
		// setCosmeticItem saved under cosmeticItem.
		if(stack != null && stack.func_77978_p() != null) {
			NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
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
		// A tag is created only when needed, and a null cosmetic removes the entry instead of
		// storing an empty compound.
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
		// Reports the attached cosmetic as the container item, so both answers track the
		// cosmeticItem entry in the tag.
		return getContainerItem(stack) != null;
	}

	@Override
	@Optional.Method(modid = "Botania")
	public ItemStack getContainerItem(ItemStack itemStack) {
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
		// When clearing ink on a stack with no tag, nothing is created; a tag is added only to set
		// the flag.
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
		return AccessoryType.RING;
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
	
	// Empty, because the ring's effect lives entirely in the attribute modifier, so nothing needs
	// doing per tick.
	private void wornTick(ItemStack stack, EntityLivingBase player) {}
	
	private void equip(ItemStack stack, EntityLivingBase player) {
		// Attributes change only on the server, and nothing is written to the stack on the client.
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		// A new UUID on each equip overwrites the stored key, so unequip can remove only the
		// modifier from the most recent equip of this stack.
		UUID key = UUID.randomUUID();
		NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
        	tag = new NBTTagCompound();
        	stack.func_77982_d(tag);
        }
        // The key is written before the modifier is added, so it stays on the stack even if the
        // add throws and the exception is swallowed below.
        tag.func_74778_a(UUID_NBT_KEY, key.toString());
        try {
            player.func_110140_aT().func_111151_a(PGUtils.fireDamage).func_111121_a(new AttributeModifier(key, "Ring modifier", getFireDamage(stack), 0));
        } catch (IllegalArgumentException ex){}
	}
	
	private void unequip(ItemStack stack, EntityLivingBase player) {
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		String key = null;
        // Removal matches on UUID only, so the amount 0 and the name do not matter. With no stored
        // UUID a random one is used, which matches nothing.
        if (stack.func_77942_o() && stack.func_77978_p().func_74764_b(UUID_NBT_KEY)) {
        	key = stack.func_77978_p().func_74779_i(UUID_NBT_KEY);
        }
        player.func_110140_aT().func_111151_a(PGUtils.fireDamage).func_111124_b(
        		new AttributeModifier(key == null ? UUID.randomUUID() : UUID.fromString(key), "Ring modifier", 0, 0));
	}
	
	private float getFireDamage(ItemStack stack) {
		// The enchantment level on the stack plus one scales the result, and each matching
		// imbuement adds 3 to a base of 1. For example, level 2 with one matching imbuement gives
		// (2+1)*(1+3) = 12, and with neither it gives 1*1 = 1.
		int aspect = EnchantmentHelper.func_77506_a(Enchantment.field_77334_n.field_77352_x, stack) + 1;
		float fire = 1;
		for (IArmorImbuement imbuement : ArmorHelper.getInfusionsOnArmor(stack)) {
			// Null entries and imbuements without an ID are skipped before comparing, so the
			// equals call never receives null.
			if (imbuement != null && imbuement.getID() != null) {
				if (PGImbuements.fireDamage.getID().equals(imbuement.getID())) {
					fire += 3;
				}
			}
		}
		return aspect * fire;
	}
}
