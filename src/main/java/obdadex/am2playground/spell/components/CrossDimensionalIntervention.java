/*
 * Spell effect that moves a living target to the dimension and block stored as travelData in the
 * spell stack's spellMetadata tag, then places it at that block's centre. Checks run in order:
 * saved data present, no astralDistortion buff, not already in the destination, and for players a
 * server world for that dimension. Each failed check messages a player target and returns false.
 * The particle method orbits symbols around the target and the impact point.
 */
package obdadex.am2playground.spell.components;

import am2.AMCore;
import am2.LogHelper;
import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.particles.ParticleOrbitEntity;
import am2.particles.ParticleOrbitPoint;
import am2.utility.DimensionUtilities;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Teleport back and forth between dimensions
 */
public class CrossDimensionalIntervention extends AbstractComponent {

    public CrossDimensionalIntervention(int id) {
        // Burnout is left at -1 through the shorter constructor, so it is derived from the 480
        // mana cost.
        super(
                "CrossDimensionalIntervention",
                id,
                480,
                0.55f,
                EnumSet.of(Affinity.ENDER),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.rune, 1, 9),
                        new ItemStack(Items.field_151079_bi),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 6),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 7),
                        new ItemStack(ItemsCommonProxy.essence, 1, 11)
                }
        );
    }

    @Override
    public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target) {
        // The teleport runs only on the server; the client reports success
        // without doing anything.
        if (world.field_72995_K) {
            return true;
        }
        if (target instanceof EntityLivingBase) {
            EntityPlayerMP p = null;
            if (target instanceof EntityPlayerMP) {
                p = (EntityPlayerMP) target;
            }
            // Needs a tag, a spellMetadata entry checked against NBT type 10, and a travelData key
            // inside it; otherwise the else branch reports failure.
            if (spellStack.func_77942_o() && spellStack.func_77978_p().func_150297_b("spellMetadata", 10)
                    && spellStack.func_77978_p().func_74775_l("spellMetadata").func_74764_b("travelData")) {
                // Index 0 is the destination dimension and indices 1 to 3 are the block
                // coordinates used after the transfer.
                int[] data = spellStack.func_77978_p().func_74775_l("spellMetadata").func_74759_k("travelData");

                EntityLivingBase t = (EntityLivingBase) target;
                // Targets with the astralDistortion buff are refused before any dimension lookup.
                if (t.func_82165_m(BuffList.astralDistortion.field_76415_H)) {
                    if (p != null) {
                        p.func_145747_a(new ChatComponentTranslation(StatCollector.func_74838_a("am2pg.chatmsg.astraldistoration")));
                    }
                    return false;
                }
                if (t.field_71093_bK == data[0]) {
                    if (p != null) {
                        p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.cdi_already")));
                    }
                    return false;
                }

                if (p != null) {
                    // Only player targets get this world check; other living targets go straight
                    // to the transfer.
                    WorldServer ws = p.field_71133_b.func_71218_a(data[0]);
                    if (ws == null) {
                        p.func_145747_a(new ChatComponentText(
                                StatCollector.func_74838_a("am2pg.chatmsg.cdi_unknown")));
                        LogHelper.error("Failed searching dimesion with ID {" + data[0] + "} for Cross-Dimensional drift");
                        return false;
                    }
                }

                DimensionUtilities.doDimensionTransfer(t, data[0]);

                // The dimension is checked again because the transfer may leave the target where
                // it was; only a confirmed arrival is repositioned, e.g. block 10, 64, -3 becomes
                // 10.5, 64.5, -2.5.
                if (t.field_71093_bK == data[0]) {
                    t.func_70634_a(data[1] + 0.5, data[2] + 0.5, data[3] + 0.5);
                    return true;
                }
                return false;
            } else {
                if (p != null) {
                    p.func_145747_a(new ChatComponentTranslation(StatCollector.func_74838_a("am2pg.chatmsg.cdi_failed")));
                }
                LogHelper.error("Failed getting data for Cross-Dimensional drift");
                return false;
            }
        }
        // A target that is not an EntityLivingBase is left untouched yet still reported as a
        // success.
        return true;
    }

    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

        // Each of 75 symbols particles starts below the point by target.field_70131_O / 2.1 and
        // orbits either the target or the fixed point, chosen at random, with a random colour
        // unless colorModifier overrides it.
        for (int i = 0; i < 75; ++i) {

            AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world, "symbols", x, y - target.field_70131_O / 2.1f, z);
            if (p != null) {
                p.addRandomOffset(1.5, target.field_70131_O * 0.9f , 1.5);
                if (rand.nextBoolean()){
                    p.AddParticleController(new ParticleOrbitEntity(p, target, 0.08f, 1, false).SetTargetDistance(rand.nextDouble() + 0.75));
                }else {
                    p.AddParticleController(new ParticleOrbitPoint(p, x, y, z, 1, false).SetOrbitSpeed(0.08f).SetTargetDistance(rand.nextDouble() + 0.75));
                }
                p.setMaxAge(25 + rand.nextInt(10));
                p.setRGBColorF(rand.nextFloat(), rand.nextFloat(), rand.nextFloat());
                if (colorModifier > -1) {
                    p.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0f, ((colorModifier >> 8) & 0xFF) / 255.0f, (colorModifier & 0xFF) / 255.0f);
                }
            }

        }
    }
}
