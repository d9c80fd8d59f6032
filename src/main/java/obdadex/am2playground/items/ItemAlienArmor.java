/*
 * Dyeable armour of the MOONLIGHT_HIDE_ARMOR material that also implements Thaumcraft's
 * IRunicArmor; FML's Optional annotations drop that interface and its method when Thaumcraft is
 * absent. The colour is stored in the stack's NBT as a "color" entry inside a "display" compound.
 * The render colour and getColor read it with a fallback to defaultColor, setColor creates any
 * missing tags, and removeColor deletes only that entry. The texture lookup swaps in the overlay
 * path for living wearers under certain conditions, and damageArmor ignores five damage sources
 * while charging extra for magic and Thaumcraft damage.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.utils.IDyeable;
import obdadex.am2playground.utils.PGUtils;

import am2.buffs.BuffList;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.damagesource.DamageSourceThaumcraft;

@Optional.Interface(modid = "Thaumcraft", iface = "thaumcraft.api.IRunicArmor")
public class ItemAlienArmor extends ItemArmorBase implements IDyeable, IRunicArmor {
    /**
     * Shared by the wearer-based override and the "overlay" layer request in getArmorTexture.
     */
    private static final String overlay = "am2pg:textures/armor/overlay.png";

    public ItemAlienArmor(int armorType) {
        super(PGUtils.MOONLIGHT_HIDE_ARMOR, armorType);
    }

    @Override
    public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
        // Sources are compared by identity against five shared DamageSource constants. A hit from
        // any of them leaves the stack's durability untouched.
        if (source == DamageSource.field_76379_h || source == DamageSource.field_76368_d || source == DamageSource.field_76369_e ||
                source == DamageSource.field_76366_f || source == DamageSource.field_76380_i) {
            return;
        }
        // Magic damage and Thaumcraft damage cost five times as much: 2
        // damage becomes 10.
        if (source.func_82725_o() || source instanceof DamageSourceThaumcraft) {
            stack.func_77972_a(damage * 5, entity);
        }
        else {
            stack.func_77972_a(damage, entity);
        }
    }

    @Override
    public boolean hasEffect(ItemStack stack, int pass) {
        // This override and the single-argument one below both return false for every stack.
        return false;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

    @Override
    public void renderHelmetOverlay(ItemStack stack, EntityPlayer player, ScaledResolution resolution,
            float partialTicks, boolean hasScreen, int mouseX, int mouseY) {}

    @Override
    public boolean func_77623_v() {
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
        // Only living entities can trigger the overlay swap; any other entity goes straight to the
        // normal choice below.
        if (entity instanceof EntityLivingBase) {
            // The watcher is the client's local player and may be null; a null watcher counts as
            // not having trueSight.
            EntityPlayer watcher = Minecraft.func_71410_x().field_71439_g;
            EntityLivingBase living = (EntityLivingBase)entity;
            // Either of the two checks on the wearer is enough, but the swap happens only if the
            // watcher lacks BuffList.trueSight. For example, a wearer passing the first check,
            // seen by a watcher with trueSight, keeps the regular texture.
            if ((living.func_82150_aj() || living.func_70644_a(Potion.field_76441_p)) &&
                    (watcher == null || !watcher.func_70644_a(BuffList.trueSight))) {
                return overlay;
            }
        }
        // Any request for the "overlay" layer gets the overlay path. Every other type uses the
        // parent's material-and-slot path.
        return "overlay".equals(type) ? overlay : super.getArmorTexture(stack, entity, slot, type);
    }

    @Override
    public IIcon func_77618_c(int meta, int pass) {
        // Pass 1 gets a new anonymous icon on each call, whose every method returns 0, 0f or null.
        // Every other pass uses the metadata-based icon.
        if (pass == 1) {
            return new IIcon() {
                @Override
                public int func_94211_a() {
                    return 0;
                }

                @Override
                public int func_94216_b() {
                    return 0;
                }

                @Override
                public float func_94209_e() {
                    return 0f;
                }

                @Override
                public float func_94212_f() {
                    return 0f;
                }

                @Override
                public float func_94214_a(double d) {
                    return 0f;
                }

                @Override
                public float func_94206_g() {
                    return 0f;
                }

                @Override
                public float func_94210_h() {
                    return 0f;
                }

                @Override
                public float func_94207_b(double d) {
                    return 0f;
                }

                @Override
                public String func_94215_i() {
                    return null;
                }
            };
        }
        return func_77617_a(meta);
    }

    @Override
    public boolean func_82816_b_(ItemStack stack) {
        // A stack without a tag compound has no colour. Otherwise it has one only when "display"
        // is present with type 10 and holds "color" with type 3.
        if (!stack.func_77942_o()) {
            return false;
        }

        NBTTagCompound tag = stack.func_77978_p();
        return tag.func_150297_b("display", 10) && tag.func_74775_l("display").func_150297_b("color", 3);
    }

    @Override
    public int func_82790_a(ItemStack stack, int pass) {
        // Pass 0 gets the stored or default colour. Any other pass gets 16777215 (0xFFFFFF,
        // white).
        return pass == 0 ? this.func_82814_b(stack) : 16777215;
    }

    @Override
    public int defaultColor() {
        return 10253248;
    }

    @Override
    public void setColor(ItemStack item, int color) {
        // A bare stack first gets a new tag compound attached, so the colour can always be
        // written.
        NBTTagCompound tag = item.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            item.func_77982_d(tag);
        }

        // The existing "display" entry is fetched first. It is replaced by a new, attached
        // compound when the tag has no type-10 "display" entry.
        NBTTagCompound dispTag = tag.func_74775_l("display");
        if (!tag.func_150297_b("display", 10)) {
            dispTag = new NBTTagCompound();
            tag.func_74782_a("display", dispTag);
        }

        // Overwrites any earlier colour while keeping the other display entries.
        dispTag.func_74768_a("color", color);
    }

    /**
     * Falls back to defaultColor when the stack has no tag or no type-3 "color" entry. For
     * example, an undyed piece yields 10253248.
     */
    public int func_82814_b(ItemStack stack) {
        if (stack.func_77942_o()) {
            NBTTagCompound tag = stack.func_77978_p();
            NBTTagCompound dispTag = tag.func_74775_l("display");
            if (dispTag != null && dispTag.func_150297_b("color", 3)) {
                return dispTag.func_74762_e("color");
            }
        }

        return defaultColor();
    }

    /**
     * Removes only the "color" entry, and only after func_82816_b_ confirms it is there. The
     * display compound and its other entries stay in place.
     */
    public void func_82815_c(ItemStack stack) {
        if (this.func_82816_b_(stack)) {
            NBTTagCompound tag = stack.func_77978_p();
            NBTTagCompound dispTag = tag.func_74775_l("display");
            dispTag.func_82580_o("color");
        }

    }

    /**
     * The three IDyeable methods delegate to the methods above, so both sets of callers read and
     * write the same NBT entry.
     */
    @Override
    public boolean hasColor(ItemStack stack) {
        return func_82816_b_(stack);
    }

    @Override
    public int getColor(ItemStack stack) {
        return func_82814_b(stack);
    }

    @Override
    public void removeColor(ItemStack stack) {
        func_82815_c(stack);
    }

    /**
     * Present only when Thaumcraft is loaded. Every piece reports a runic charge of 5, whatever
     * the stack.
     */
    @Optional.Method(modid = "Thaumcraft")
    @Override
    public int getRunicCharge(ItemStack itemstack) {
        return 5;
    }
}
