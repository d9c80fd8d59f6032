/*
 * Lets the amulet be worn through Baubles or as an Aether pendant, with Botania cosmetic and
 * phantom-ink support, and turns Ars Magica burnout into temporary Thaumcraft warp. Both accessory
 * APIs feed into the same three private hooks: wornTick, equip and unequip. Equipping adds a
 * max-burnout attribute modifier and unequipping removes it; both are keyed by one UUID. Each tick
 * the item refreshes a burnout-reduction buff. On the server it then converts whole multiples of
 * fatigue into warp. Cosmetic and ink state live only in the stack's NBT, so any copy of the stack
 * carries them.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.compat.thaumcraft.ISanityChecker;
import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.PGUtils;

import am2.api.ArsMagicaApi;
import am2.buffs.BuffEffectBurnoutReduction;
import am2.playerextensions.ExtendedProperties;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

import thaumcraft.common.Thaumcraft;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

@Optional.InterfaceList({
        @Optional.Interface(iface = "baubles.api.IBauble", modid = "Baubles", striprefs = true),
        @Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania"),
        @Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"),
        @Optional.Interface(iface = "obdadex.am2playground.compat.aether.IAetherBauble", modid = "aether_legacy")
})
public class ItemBaublesWarpAmulet extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable, ISanityChecker {

    // The same fixed UUID is used to add and to remove the modifier, which is how unequip finds
    // the one equip applied, even after a restart.
    private final UUID id = UUID.fromString("0DDEE815-AE18-4668-A085-3F3F611147D6");
    // Fatigue units per warp point: 100 fatigue gives 1 warp.
    private static final float burnoutToWarp = 0.01f;

    public ItemBaublesWarpAmulet() {
        super("warp_amulet", "baubles", 1, null);
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.warp_amulet"));
        // The detailed Botania-style lines show only while shift is held; otherwise a single hint
        // line asks the player to hold shift.
        if (GuiScreen.func_146272_n()) {
            if (Compat.botaniaLoaded) {
                BaubleType type = getBaubleType(stack);
                // The enum name is lowercased to build the key, so AMULET gives
                // "botania.baubletype.amulet".
                addTooltipLine(StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase()), tooltip);
                String key = PGUtils.getKeyDisplayString("Baubles Inventory");
                // If no binding is found for the Baubles key, the line that would name it is left
                // out.
                if (key != null) {
                    addTooltipLine(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), tooltip);
                }
                ItemStack cosmetic = getCosmeticItem(stack);
                if (cosmetic != null) {
                    addTooltipLine(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
                }
                if (hasPhantomInk(stack)) {
                    addTooltipLine(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), tooltip);
                }
            }
        } else {
            if (Compat.botaniaLoaded) {
                addTooltipLine(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
            } else {
                tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
            }
        }
    }

    private void addTooltipLine(String text, List<String> tooltip) {
        // Lets localized strings write '&' for Minecraft's '§' colour codes.
        text = text.replaceAll("&", "§");
        tooltip.add(text);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public BaubleType getBaubleType(ItemStack itemStack) {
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
    public boolean canEquip(ItemStack itemstack, EntityLivingBase player)  {
        return true;
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public boolean canUnequip(ItemStack itemstack, EntityLivingBase player) {
        return true;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public ItemStack getCosmeticItem(ItemStack stack) {
        if (stack != null && stack.func_77978_p() != null) {
            // The cosmetic is kept as a nested compound under "cosmeticItem" and rebuilt into a
            // stack on each read.
            NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
            if (cmp == null) return null;
            else return ItemStack.func_77949_a(cmp);
        }
        return null;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
        if (stack == null) return;
        NBTTagCompound tag = stack.func_77978_p();

        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        // A null cosmetic removes the entry instead of storing an empty compound.
        if (cosmetic == null) tag.func_82580_o("cosmeticItem");
        else tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
    }

    @Override
    @Optional.Method(modid = "Botania")
    public boolean hasContainerItem(ItemStack stack) {
        // The attached cosmetic is reported as the container item, so crafting with this amulet
        // hands the cosmetic back.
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
        // Returning false keeps the container item in the crafting grid rather than sending it to
        // the inventory.
        return false;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public boolean hasPhantomInk(ItemStack stack) {
        // Stacks without a tag report no ink and are not given an empty tag.
        if (stack == null || !stack.func_77942_o()) return false;

        return stack.func_77978_p().func_74767_n("phantomInk");
    }

    @Override
    @Optional.Method(modid = "Botania")
    public void setPhantomInk(ItemStack stack, boolean ink) {
        if (stack == null) return;
        NBTTagCompound tag = stack.func_77978_p();

        if (tag == null) {
            // Clearing ink on a stack with no tag does nothing, so plain stacks stay tagless.
            if (!ink) return;

            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        if (ink) tag.func_74757_a("phantomInk", true);
        else tag.func_82580_o("phantomInk");
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.PENDANT;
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
        // Applied before the side check, so both client and server see it. The 20-tick effect is
        // renewed every tick, so it lasts while the amulet is worn and for about a second after
        // removal.
        player.func_70690_d(getBuffEffect());

        // Everything below changes saved player data and runs only on the server.
        if (player.field_70170_p.field_72995_K) return;

        if (!(player instanceof EntityPlayer)) return;

        ExtendedProperties properties = ExtendedProperties.For(player);
        if (properties == null) return;

        // Converts accumulated burnout into temporary warp
        int warp = MathHelper.func_76141_d(properties.getCurrentFatigue() * burnoutToWarp);
        // Below 100 fatigue nothing converts, and fatigue keeps building until it reaches a whole
        // warp point.
        if (warp < 1) return;

        // All fatigue is reset, not just the converted part, so in the 250 example the leftover 50
        // is dropped.
        properties.setCurrentFatigue(0);
        Thaumcraft.proxy.playerKnowledge.addWarpTemp(player.func_70005_c_(), warp);
        // Pushes the zeroed fatigue to the client so its display matches.
        properties.forceSync();
    }

    private PotionEffect getBuffEffect() {
        PotionEffect effect = new BuffEffectBurnoutReduction(20, 0xFF);
        // With the curative items cleared, items such as milk cannot strip the buff.
        effect.getCurativeItems().clear();
        return effect;
    }

    private void equip(ItemStack stack, EntityLivingBase player) {
        // Attribute changes are made only on the server.
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        try {
            // Adds 100 to max burnout with operation 0, which is additive. applyModifier throws
            // IllegalArgumentException when a modifier with this UUID is already applied, for
            // example after a repeated equip event, so that case is ignored.
            player.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus).func_111121_a(new AttributeModifier(id, "Burnout Amulet modifier", 100, 0));
        } catch (IllegalArgumentException ignored) {}
    }

    private void unequip(ItemStack stack, EntityLivingBase player) {
        if (player.field_70170_p.field_72995_K) return;

        // The amount is irrelevant here; removal matches the applied modifier by the shared UUID.
        player.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus).func_111124_b(new AttributeModifier(id, "Burnout Amulet modifier", 0, 0));
    }
}
