/*
 * Defines an amulet, worn through Baubles or Aether, that takes on the wearer's Ars Magica burnout
 * and is bound to an owner for Blood Magic. Each worn tick reapplies a burnout-reduction buff. On
 * the server it then pays off any fatigue from the owner's soul network at burnoutToLp LP per
 * point; when nothing can be paid, it takes health through hurtPlayer every 20 ticks instead.
 * Equipping binds the stack and adds a +100 maxBurnoutBonus modifier under the fixed id, and
 * unequipping removes it. The owner name lives in the stack's "ownerName" tag, next to Botania's
 * "cosmeticItem" and "phantomInk" keys.
 */
package obdadex.am2playground.items.baubles;

import WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade;
import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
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
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

/**
 * The Blood Magic interfaces are stripped without AWWayofTime, just as the Baubles, Botania and
 * Aether ones are without their mods, so each integration only loads alongside its mod.
 */
@Optional.InterfaceList({@Optional.Interface(iface = "baubles.api.IBauble", modid = "Baubles", striprefs = true),
        @Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania"),
        @Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"),
        @Optional.Interface(iface = "obdadex.am2playground.compat.aether.IAetherBauble", modid = "aether_legacy"),
        @Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable", modid = "AWWayofTime"),
        @Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade", modid = "AWWayofTime"),
        @Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge", modid = "AWWayofTime"),
})
public class ItemBaublesBloodAmulet extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable,
                                                                IBindable, ArmourUpgrade, ILPGauge {
    // A fixed modifier id shared by equip and unequip. Removal finds exactly the modifier that
    // equip added, and a second equip collides with the first instead of stacking.
    private final UUID id = UUID.fromString("0DDEE815-AE18-4668-A085-3F3F611147D6");
    // Also passed to hurtPlayer as the energy amount in the health-cost fallback.
    private static final float burnoutToLp = 25.0F;

    public ItemBaublesBloodAmulet()
    {
        super("blood_amulet", "baubles", 1, null);
    }

    // Follows the same two-form layout as the aspect ring without the discount lines. In both
    // forms it ends with the bound owner's name whenever the stack carries "ownerName".
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced)
    {

        tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.blood_amulet"));
        if (GuiScreen.func_146272_n()) {
            if ( Compat.botaniaLoaded ) {
                final BaubleType type = getBaubleType(stack);
                final String unloc = StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase());
                addTooltip(unloc, tooltip);
                String key = PGUtils.getKeyDisplayString("Baubles Inventory");
                if (key != null)
                    addTooltip(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), tooltip);
                ItemStack cosmetic = getCosmeticItem(stack);
                if (cosmetic != null) addTooltip(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
                if (hasPhantomInk(stack)) addTooltip(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), tooltip);
            }
        } else {
            if ( Compat.botaniaLoaded )
                addTooltip(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
            else
                tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
        }

        if ((stack.func_77978_p() != null) && stack.func_77978_p().func_74764_b("ownerName")) {
            tooltip.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " + stack.func_77978_p().func_74779_i("ownerName"));
        }

    }

    // Exists only with Blood Magic installed. Binding comes first: when
    // PGUtils.checkAndSetItemOwner refuses, the stack is returned untouched and no sound plays.
    @Optional.Method(modid = "AWWayofTime")
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if (!PGUtils.checkAndSetItemOwner(stack, player)) return stack;
        World worldObj = player.field_70170_p;
        // The pitch is 2.6 plus 0.8 times the difference of two random floats, so it falls roughly
        // between 1.8 and 3.4.
        if (worldObj != null)
            worldObj.func_72908_a(player.field_70165_t + 0.5, player.field_70163_u + 0.5, player.field_70161_v + 0.5, "random.fizz", 0.5F, 2.6F + (worldObj.field_73012_v.nextFloat() - worldObj.field_73012_v.nextFloat()) * 0.8F);
        NBTTagCompound itemTag = stack.func_77978_p();

        // Only on the server, for a real player, on a bound stack, and only when the clicking
        // player is the named owner, is the owner's network passed to setMaxOrbToMax with tier 1.
        if (!worldObj.field_72995_K && !PGUtils.isFakePlayer(player) && itemTag != null && !itemTag.func_74779_i("ownerName").equals(""))
        {
            if (itemTag.func_74779_i("ownerName").equals(player.func_70005_c_()))
                SoulNetworkHandler.setMaxOrbToMax(itemTag.func_74779_i("ownerName"), 1);
        }
        return stack;
    }

    private void addTooltip(String text, List<String> tooltip) {
        tooltip.add(text.replaceAll("&", "§"));
    }

/**
 *  Bauble Compat code
 */

    @Optional.Method(modid = "Baubles")
    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        // Takes the amulet slot in Baubles and the pendant slot in Aether.
        return BaubleType.AMULET;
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
        // Null when the stack or its tag is missing; the tooltip checks for that before building
        // the cosmetic line.
        if(stack == null || stack.func_77978_p() == null)
            return null;

        NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
        if(cmp == null)
            return null;
        return ItemStack.func_77949_a(cmp);
    }

    @Optional.Method(modid = "Botania")
    public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
        if(stack == null)
            return;

        // The tag is created on demand; a null cosmetic removes the key instead of storing
        // anything.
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

    // The cosmetic doubles as the container item, so crafting with the amulet returns what was
    // attached.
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
        if(stack != null && stack.func_77942_o())
            return stack.func_77978_p().func_74767_n("phantomInk");
        return false;
    }

    @Optional.Method(modid = "Botania")
    public void setPhantomInk(ItemStack stack, boolean ink) {
        if(stack == null)
            return;

        NBTTagCompound tag = stack.func_77978_p();
        // Clearing ink on an untagged stack changes nothing; only setting ink creates the tag.
        if(tag == null) {
            if(!ink)
                return;
            else {
                tag = new NBTTagCompound();
                stack.func_77982_d(tag);
            }
        }


        if(ink) tag.func_74757_a("phantomInk", true);
        else tag.func_82580_o("phantomInk");
    }

    @Optional.Method(modid = "aether_legacy")
    @Override
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.PENDANT;
    }

    // Aether tick and equip events feed the same handlers that Baubles uses.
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
        // Runs on every worn tick. The buff is reapplied first on both sides, and everything after
        // it is server-only. Nonzero fatigue is paid in LP when the wearer is a player and the
        // stack is bound. Otherwise, or when the network has no LP, it is worked off as health
        // every 20 ticks.
        player.func_70690_d(getBuffEffect());
        if (player.field_70170_p.field_72995_K)
            return;

        // A null props skips all fatigue handling for this tick.
        ExtendedProperties props = ExtendedProperties.For(player);
        if (props != null && props.getCurrentFatigue() != 0)
        {
            float burnout = props.getCurrentFatigue();
            if (player instanceof EntityPlayer && stack.func_77942_o() && stack.func_77978_p().func_74764_b("ownerName"))
            {
                // The balance of the stack owner's network caps what can be paid.
                int lp = SoulNetworkHandler.getCurrentEssence(SoulNetworkHandler.getOwnerName(stack));

                // burnoutToLp is the LP price of one point of burnout
                float payment = Math.min(burnout*burnoutToLp, lp);
                // Example: fatigue 3 wants 75 LP; with only 40 LP available, 40 is drained and
                // fatigue falls by 1.6 to 1.4. An empty network makes the payment 0, which falls
                // through to the health cost.
                if (payment > 0)
                {
                    // The drain is rounded up while the fatigue cut uses the unrounded payment, so
                    // fatigue 0.5 costs 12.5, drains 13 LP and is cleared.
                    SoulNetworkHandler.syphonFromNetwork(stack, MathHelper.func_76123_f(payment));
                    props.setCurrentFatigue(props.getCurrentFatigue() - payment/burnoutToLp);
                    props.forceSync();
                    // Returning here skips the health cost for this tick.
                    return;
                }
            }
            // Runs once every 20 ticks. It passes ceil(25) = 25 to hurtPlayer, which is below 100,
            // so it costs 1 health for 1 point of fatigue, or for what is left when less than 1.
            if (player.field_70173_aa % 20 == 0) {
                hurtPlayer(player, MathHelper.func_76123_f(burnoutToLp));
                // Clamped at 0, so a remainder below 1 is cleared instead of going negative.
                props.setCurrentFatigue(Math.max(props.getCurrentFatigue() - 1, 0));
                props.forceSync();
            }
        }
    }

    private PotionEffect getBuffEffect() {
        // Lasts 20 ticks but is renewed every tick while worn, so it only runs out shortly after
        // removal. Emptying the curative item list stops items such as milk from removing it.
        PotionEffect effect = new BuffEffectBurnoutReduction(20,255);
        effect.getCurativeItems().clear();
        return effect;
    }

    // Converts an energy amount into health loss. 1 to 99 costs one point, and 100 or more costs
    // one point per started hundred, so 250 costs (250 + 99) / 100 = 3. Zero or negative costs
    // nothing.
    public static void hurtPlayer(EntityLivingBase user, int energySyphoned)
    {
        // Players in creative mode take no damage at all.
        if ((user instanceof EntityPlayer) && ((EntityPlayer) user).field_71075_bZ.field_75098_d) {
            return;
        }

        if (energySyphoned < 100 && energySyphoned > 0)
        {
            user.func_70606_j(user.func_110143_aJ() - 1.0F);
        }
        else if (energySyphoned >= 100)
        {
            for (int i = 0; i < (energySyphoned + 99) / 100; i++)

            {
                user.func_70606_j(user.func_110143_aJ() - 1.0F);

                // Stops lowering health once it is about zero, so a large amount never drives it
                // far below.
                if (user.func_110143_aJ() <= 0.0005f)
                {
                    break;
                }
            }

        }

        // This check follows both branches, so it also runs after the loop broke early.
        if (user.func_110143_aJ() <= 0.0005f)
        {
            user.func_70645_a(DamageSource.field_76377_j);
        }

    }

    // Binds the stack to an equipping player on both sides. On the server it then adds +100 to
    // maxBurnoutBonus under the fixed id with operation 0, a flat add. Minecraft throws
    // IllegalArgumentException when a modifier with that id is already applied; swallowing it
    // means a repeated equip keeps the single existing bonus.
    private void equip(ItemStack stack, EntityLivingBase player) {
        if ((player instanceof EntityPlayer))
            PGUtils.checkAndSetItemOwner(stack, (EntityPlayer) player);
        if ( player.field_70170_p.field_72995_K )
            return;
        try {
            player.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus).func_111121_a(new AttributeModifier(id, "Burnout Amulet modifier", 100, 0));
        } catch ( IllegalArgumentException e ) {
        }
    }

    private void unequip(ItemStack stack, EntityLivingBase player) {
        if ( player.field_70170_p.field_72995_K )
            return;
        // Removal matches on the shared id, so the 0 amount in this throwaway modifier has no
        // effect.
        player.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus).func_111124_b(new AttributeModifier(id, "Burnout Amulet modifier", 0, 0));
    }
// END Bauble event handlers

    /**
     * Blood magick Compat code
     */

    public void onArmourUpdate(World world, EntityPlayer player, ItemStack thisItemStack) {
        // The ArmourUpgrade hook reapplies the buff like wornTick does. Unlike wornTick, it then
        // clears all fatigue at once, with no LP drain or health cost.
        player.func_70690_d(getBuffEffect());

        ExtendedProperties props = ExtendedProperties.For(player);
        if (props.getCurrentFatigue() > 0) {
            props.setCurrentFatigue(0);
            props.forceSync();
        }
    }

    @Optional.Method(modid = "AWWayofTime")
    public boolean isUpgrade() {
        return false;
    }

    @Optional.Method(modid = "AWWayofTime")
    public int getEnergyForTenSeconds() {
        // Fixed LP cost per ten seconds reported to the armour-upgrade system.
        return 100;
    }

    @Optional.Method(modid = "AWWayofTime")
    @Override
    public boolean canSeeLPBar(ItemStack itemStack) {
        // The LP bar is allowed for every stack of this item.
        return true;
    }
}
