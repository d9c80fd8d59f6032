/*
 * Defines a ring, worn through Baubles or Aether, whose Thaumcraft vis discount comes from the
 * wearer's Ars Magica affinity depths. Each affinity except NONE with a depth of at least
 * minAffinity adds its TC4AspectCompat aspect amounts, weighted by that depth. The sums are kept
 * per aspect and turned into a whole percent by floatToIntDiscount. getVisDiscount works out one
 * aspect on request from Thaumcraft, and getAllVisDiscount works out every aspect at once for the
 * tooltip. Botania cosmetic and phantom-ink state lives in the stack's NBT under "cosmeticItem"
 * and "phantomInk", and the Baubles and Aether callbacks forward to the same private handlers.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.compat.thaumcraft.TC4AspectCompat;
import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

@Optional.InterfaceList({@Optional.Interface(iface = "baubles.api.IBauble", modid = "Baubles"),
        @Optional.Interface(iface = "thaumcraft.api.IRunicArmor", modid = "Thaumcraft"),
        @Optional.Interface(iface = "thaumcraft.api.IVisDiscountGear", modid = "Thaumcraft"),
        @Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania"),
        @Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"),
        @Optional.Interface(iface = "obdadex.am2playground.compat.aether.IAetherBauble", modid = "aether_legacy")
})
public class ItemBaublesAspectRing extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable, IRunicArmor, IVisDiscountGear {
    // Affinity depth below which an affinity adds nothing to any discount: a depth of 0.04 is
    // skipped, while 0.05 counts.
    private static final float minAffinity = 0.05f;

    public ItemBaublesAspectRing()
    {
        super("aspect_ring", "baubles", 1, null);
    }

    // Builds the tooltip in one of two forms. The detailed form lists each primal aspect's
    // discount for this player and, with Botania loaded, the slot, key hint, cosmetic and
    // phantom-ink lines. The short form shows floatToIntDiscount(0), which is always 1, followed
    // by a shift-info hint.
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced)
    {

        tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.aspect_ring"));
        if (GuiScreen.func_146272_n()) {
            AspectList al = getAllVisDiscount(player);
            for ( Aspect a : Aspect.getPrimalAspects() ) {
                // An aspect that no qualifying affinity feeds reads as 0 and is printed as 1, the
                // same value floatToIntDiscount gives for a zero sum, so every primal line shows
                // at least 1%.
                int amount = al.getAmount(a);
                tooltip.add(EnumChatFormatting.DARK_PURPLE+a.getName()+" "+StatCollector.func_74838_a("tc.discount")+": "+(amount == 0 ? 1 : amount)+"%");
            }
            if ( Compat.botaniaLoaded ) {
                // The slot name comes from getBaubleType, so it always names the ring slot.
                final BaubleType type = getBaubleType(stack);
                final String unloc = StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase());
                addTooltip(unloc, tooltip);
                String key = PGUtils.getKeyDisplayString("Baubles Inventory");
                // With no key display string found, the key hint line is left out.
                if (key != null)
                    addTooltip(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), tooltip);
                ItemStack cosmetic = getCosmeticItem(stack);
                if (cosmetic != null) addTooltip(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
                if (hasPhantomInk(stack)) addTooltip(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), tooltip);
            }
        } else {
            tooltip.add(EnumChatFormatting.DARK_PURPLE+StatCollector.func_74838_a("tc.visdiscount")+": "+floatToIntDiscount(0f)+"%");
            if ( Compat.botaniaLoaded )
                addTooltip(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
            else
                tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
        }

    }
    private void addTooltip(String text, List<String> tooltip) {
        // Turns every & into the § formatting character, so & colour codes in translated text
        // render as colours.
        tooltip.add(text.replaceAll("&", "§"));
    }

/**
 *  Bauble Compat code
 */

    @Optional.Method(modid = "Baubles")
    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        return BaubleType.RING;
    }

    @Optional.Method(modid = "Baubles")
    @Override
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        wornTick(stack, player);
    }

    @Optional.Method(modid = "Baubles")
    @Override
    public void onEquipped(ItemStack stack, EntityLivingBase player) {
        equip(stack, player);
    }

    @Optional.Method(modid = "Baubles")
    public void onUnequipped(ItemStack stack, EntityLivingBase player) {
        unequip(stack, player);
    }

    @Optional.Method(modid = "Baubles")
    @Override
    public boolean canEquip(ItemStack stack, EntityLivingBase player) {
        return true;
    }

    @Optional.Method(modid = "Baubles")
    public boolean canUnequip(ItemStack stack, EntityLivingBase player) {
        return true;
    }


    @Optional.Method(modid = "Botania")
    @Override
    public ItemStack getCosmeticItem(ItemStack stack) {
        // Returns null when the stack or its tag is missing, which is why the tooltip null-checks
        // the result.
        if(stack == null || stack.func_77978_p() == null)
            return null;

        NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
        if(cmp == null)
            return null;
        return ItemStack.func_77949_a(cmp);
    }

    // Creates the stack's tag on demand. A null cosmetic detaches by removing the key; otherwise
    // the cosmetic is written into a fresh compound under "cosmeticItem".
    @Optional.Method(modid = "Botania")
    public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
        if(stack == null)
            return;

        NBTTagCompound tag = stack.func_77978_p();
        if(tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        if(cosmetic == null) {
            tag.func_82580_o("cosmeticItem");
            return;
        }

        tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
    }

    @Optional.Method(modid = "Botania")
    public boolean hasContainerItem(ItemStack stack)
    {
        return getContainerItem(stack) != null;
    }

    // The attached cosmetic is reported as the container item, so a recipe that consumes the ring
    // hands the cosmetic back; with no cosmetic there is no container item.
    @Optional.Method(modid = "Botania")
    public ItemStack getContainerItem(ItemStack itemStack) {
        return getCosmeticItem(itemStack);
    }

    @Optional.Method(modid = "Botania")
    public boolean func_77630_h(ItemStack stack)
    {
        return false;
    }

    @Optional.Method(modid = "Botania")
    @Override
    public boolean hasPhantomInk(ItemStack stack) {
        // A missing tag and a missing key both read as false.
        if(stack != null && stack.func_77942_o())
            return stack.func_77978_p().func_74767_n("phantomInk");
        return false;
    }

    @Optional.Method(modid = "Botania")
    public void setPhantomInk(ItemStack stack, boolean ink) {
        if(stack == null)
            return;

        NBTTagCompound tag = stack.func_77978_p();
        // Clearing ink on a stack without a tag returns early instead of creating an empty tag;
        // only setting ink creates one.
        if(tag == null) {
            if(!ink)
                return;
            else {
                tag = new NBTTagCompound();
                stack.func_77982_d(tag);
            }
        }


        // Ink is stored only as a true flag, and clearing removes the key rather than writing
        // false; hasPhantomInk reads both the same way.
        if(ink) tag.func_74757_a("phantomInk", true);
        else tag.func_82580_o("phantomInk");
    }

    // The Aether callbacks mirror the Baubles ones, so both accessory systems drive the same
    // private handlers.
    @Optional.Method(modid = "aether_legacy")
    @Override
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.RING;
    }

    @Optional.Method(modid = "aether_legacy")
    @Override
    public void onTick(ItemStack stack, EntityLivingBase living) {
        wornTick(stack, living);
    }

    @Optional.Method(modid = "aether_legacy")
    @Override
    public void onEquip(ItemStack stack, EntityLivingBase living) {
        equip(stack, living);
    }

    @Optional.Method(modid = "aether_legacy")
    @Override
    public void onUnequip(ItemStack stack, EntityLivingBase living) {
        unequip(stack, living);
    }
/* ==== END of Bauble Compat code ===== */
// Bauble event handlers
    private void wornTick(ItemStack stack, EntityLivingBase player) {

    }

    private void equip(ItemStack stack, EntityLivingBase player) {

    }

    private void unequip(ItemStack stack, EntityLivingBase player) {

    }
// END Bauble event handlers

    /**
     * Thaumcraft Compat code
     */
    @Optional.Method(modid = "Thaumcraft")
    public int getRunicCharge(ItemStack itemStack) {
        // A fixed runic charge for every stack, independent of affinity.
        return 6;
    }

    // Sums amount times depth for the requested aspect over the qualifying affinities, and floors
    // only once at the end. Example: one affinity giving 4 of the aspect at depth 0.5 and another
    // giving 2 at depth 0.3 sum to 2.6, which gives 1 + 2 = 3 percent. An aspect no affinity gives
    // yields 1.
    @Optional.Method(modid = "Thaumcraft")
    public int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect) {
        AffinityData affinityData = AffinityData.For(player);
        float afdis = 0;
        for ( Affinity affinity : Affinity.values() ) {
            if ( affinity == Affinity.NONE)
                continue;
            float depth = affinityData.getAffinityDepth(affinity);
            if ( depth < minAffinity )
                continue;
            afdis += TC4AspectCompat.getAffinityAspects(affinity).getAmount(aspect)*depth;
        }
        return floatToIntDiscount(afdis);
    }

    // Uses the same weighting as getVisDiscount, but first collects every aspect of each affinity
    // in a float map. Several affinities feeding one aspect are summed before flooring, so each
    // listed value matches what getVisDiscount returns for that aspect.
    public AspectList getAllVisDiscount(EntityPlayer player) {
        AffinityData affinityData = AffinityData.For(player);
        Map<Aspect, Float> afdis = new HashMap<>();
        for ( Affinity affinity : Affinity.values() ) {
            if ( affinity == Affinity.NONE)
                continue;
            float depth = affinityData.getAffinityDepth(affinity);
            if ( depth < minAffinity )
                continue;
            for ( Map.Entry<Aspect, Integer> entry : TC4AspectCompat.getAffinityAspects(affinity).aspects.entrySet()) {
                Aspect a = entry.getKey();
                // The first contribution to an aspect starts from 0.
                Float prev = afdis.get(a);
                afdis.put(a, (prev == null ? 0 : prev) + entry.getValue()*depth);
            }
        }
        AspectList al = new AspectList();
        for ( Map.Entry<Aspect, Float> entry : afdis.entrySet()) {
            al.add(entry.getKey(), floatToIntDiscount(entry.getValue()));
        }
        return al;
    }
    // Turns a weighted sum into a percent as 1 plus its floor: 0 gives 1, 0.99 gives 1 and 2.6
    // gives 3.
    private int floatToIntDiscount(float value) {
        return 1 + MathHelper.func_76141_d(value);
    }
}
