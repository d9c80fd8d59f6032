/*
 * Spell effect that weakens a living target, drains life essence from the target's soul network
 * or, failing that, from its health, and credits what was taken to the caster's network. One
 * damage figure, built from the HEALING modifiers, sets both the amount requested from the network
 * and the fallback health loss, and the particle method draws a matching red burst.
 */
package obdadex.am2playground.spell.components;

import WayofTime.alchemicalWizardry.ModItems;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Devastating blood technology technique
 */
public class BloodDevastation extends AbstractComponent {

    /**
     * Mana cost is 50 and burnout is set explicitly to Float.MAX_VALUE, so burnout is never
     * derived from mana; no reagents array is passed, so reagents returns null.
     */
    public BloodDevastation(int id) {
        super(
                "BloodDevastation",
                id,
                50,
                Float.MAX_VALUE,
                0.05f,
                EnumSet.of(Affinity.LIFE),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.essence, 1, 8),
                        new ItemStack(ModItems.weakBloodShard),
                        new ItemStack(ModItems.baseAlchemyItems)
                }
        );
    }

    @Override
    public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase))
            return false;

        EntityLivingBase t = (EntityLivingBase) target;
        // The effect is applied before any essence moves, for 60 ticks at amplifier 2, even when
        // the later drain yields nothing.
        t.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 60, 2));

        // Starts from 2 and grows with HEALING modifiers; with none, the network is asked for 200.
        int damage = SpellUtils.instance.getModifiedInt_Add(2, spellStack, caster, target, world, 0, SpellModifiers.HEALING);
        int syphoned = SoulNetworkHandler.syphonFromNetwork(target.func_70005_c_(), 100 * damage);

        if (syphoned == 0) {
            // The fallback pays 200 per point, limited by the floored max health, e.g. a value of
            // 20 with damage 2 gives 400.
            syphoned = 200 * Math.min(MathHelper.func_76141_d(t.func_110138_aP()), damage);

            // This deduction happens only in the fallback; a successful network drain leaves the
            // target's values unchanged here.
            t.func_70606_j(t.func_110143_aJ() - damage);

            // A small threshold is used rather than zero, so a float remainder left by the
            // subtraction still reaches func_70645_a.
            if (t.func_110143_aJ() <= 0.0005F) {
                t.func_70645_a(DamageSource.field_76377_j);
            }
        }

        String net = caster.func_70005_c_();
        int orb = SoulNetworkHandler.getCurrentMaxOrb(net);
        // Essence goes to the caster only when its orb tier is above 0, and is capped at that
        // tier's maximum; the method returns true either way.
        if (orb > 0)
            SoulNetworkHandler.addCurrentEssenceToMaximum(net, syphoned, SoulNetworkHandler.getMaximumForOrbTier(orb));
        return true;
    }

    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        for (int i = 0; i < 15; ++i) {
            // Fifteen short-lived scary particles, red by default; a colorModifier of 0 or more is
            // read as packed RGB, so 0xFF8000 gives 1.0, about 0.5 and 0.
            AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world, "scary", x, y, z);
            if (p != null) {
                p.addRandomOffset(1.0D, 0.5D, 1.0D);
                p.func_70107_b(rand.nextDouble() * 0.2D - 0.1D, rand.nextDouble() * 0.2D, rand.nextDouble() * 0.2D - 0.1D);
                p.setMaxAge(5);
                p.setParticleScale(0.5f);
                p.setRGBColorF(0.8f, 0.2f, 0.2f);
                if (colorModifier > -1) {
                    p.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0f, ((colorModifier >> 8 ) & 0xFF) / 255.0f, (colorModifier & 0xFF) / 255.0f);
                }
            }
        }
    }
}
