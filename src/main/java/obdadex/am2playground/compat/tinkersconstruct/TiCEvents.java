/*
 * Adds Tinkers' Construct event behaviour for sunstone alloy and the True Sight modifier. A single
 * private instance is put on the Forge event bus by init(), which TiCCompat.tic calls. One handler
 * tags freshly crafted alloy tools, one applies the True Sight buff from head armor on updates,
 * and a client-only handler supplies the head icons for the modifier indices that TiCCompat
 * registers.
 */
package obdadex.am2playground.compat.tinkersconstruct;

import obdadex.am2playground.event.events.TiCModIconRegisterEvent;

import am2.buffs.BuffEffectTrueSight;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.apache.commons.lang3.ArrayUtils;

import tconstruct.armor.items.TravelGear;
import tconstruct.armor.player.TPlayerStats;
import tconstruct.library.event.ToolCraftEvent;
import tconstruct.library.modifier.IModifyable;
import tconstruct.modifiers.tools.ModBlaze;

public final class TiCEvents {
    /**
     * This is only used for validType, to ask whether a tool type accepts the Blaze modifier. Its
     * -1 index and empty arrays are never used in a recipe.
     */
    public final static ModBlaze validator = new ModBlaze(-1, new ItemStack[] {}, new int[] {});
    private static final TiCEvents INSTANCE = new TiCEvents();

    private TiCEvents() {
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void onCraftSunstoneAlloyTool(ToolCraftEvent.NormalTool e) {
        // ArrayUtils.contains compares with equals, so any part made of the shared sunstoneAlloy
        // instance qualifies. Every such tool gets Lava, and Blaze is added only where it is
        // valid.
        if (e.tool != null && ArrayUtils.contains(e.materials, TiCCompat.sunstoneAlloy)) {
            NBTTagCompound tag = e.toolTag.func_74775_l("InfiTool");
            tag.func_74757_a("Lava", true);
            if (validator.validType(e.tool))
                tag.func_74783_a("Blaze", new int[] { 50, 50, 1 });
        }
    }

    @SubscribeEvent
    public void trueSight(LivingEvent.LivingUpdateEvent e) {
        if (e.entityLiving.field_70170_p.field_72995_K) return;
        ItemStack head = e.entityLiving.func_71124_b(4);
        if (head == null || !(head.func_77973_b() instanceof TravelGear)) return;
        NBTTagCompound tag = head.func_77978_p().func_74775_l(((IModifyable)head.func_77973_b()).getBaseTagName());
        // Mobs get the buff whenever the True Sight entry is set. Players also need their goggles
        // toggled active in TPlayerStats.
        if ((!(e.entityLiving instanceof EntityPlayer) || TPlayerStats.get((EntityPlayer) e.entityLiving).activeGoggles) && tag.func_74767_n("True Sight"))
            e.entityLiving.func_70690_d(new BuffEffectTrueSight(40, 0));
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onArmorIconRegister(TiCModIconRegisterEvent e) {
        switch (e.armorPart) {
            case Head:
                // For head armor, the array is replaced with seven slots, and slots 5 and 6 are
                // filled to match the AModBoolean indices from TiCCompat. Slots 0–4 are left null
                // here, and any other armor part is left untouched.
                e.icons = new IIcon[7];
                e.icons[5] = e.ir.func_94245_a("tinker:travelgear/goggles_magitechgoggles");
                e.icons[6] = e.ir.func_94245_a("tinker:travelgear/goggles_truesight");
            default:
        }
    }
}
