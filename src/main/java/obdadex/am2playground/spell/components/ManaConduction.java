/*
 * Spell effect that pushes the caster's mana into a NEUTRAL power node block or into another
 * living entity's mana pool. Both paths take the smallest of three values: the caster's mana, a
 * cap of 250 times 2 raised to a BUFF_POWER-derived exponent, and the receiver's free room. They
 * return true when that amount is positive, while mana and power change only when
 * world.field_72995_K is false. The particle method scatters small dark arcane particles at the
 * impact point.
 */
package obdadex.am2playground.spell.components;

import am2.AMCore;
import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.playerextensions.ExtendedProperties;
import am2.power.PowerNodeRegistry;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Mana conduction for Arcane power on blocks and entities
 */
public class ManaConduction extends AbstractComponent {

    public ManaConduction(int id) {
        // Uses the shorter constructor, so burnout is derived from the mana cost of 20.
        super(
                "ManaConduction",
                id,
                20,
                0.02f,
                EnumSet.of(Affinity.ARCANE),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.rune, 1, 8),
                        new ItemStack(ItemsCommonProxy.manaFocus),
                        new ItemStack(BlocksCommonProxy.essenceConduit)
                }
        );
    }

    @Override
    public boolean applyEffectBlock(ItemStack spellStack, World world, int blockx, int blocky, int blockz, int side, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        final TileEntity te = world.func_147438_o(blockx, blocky, blockz);
        if (!(te instanceof IPowerNode))
            return false;

        IPowerNode machine = (IPowerNode) te;
        // A node that cannot request power, or does not list NEUTRAL among its power types, is
        // rejected before any mana is read.
        if (!machine.canRequestPower() || !ArrayUtils.contains(machine.getValidPowerTypes(), PowerTypes.NEUTRAL)) {
            return false;
        }

        PowerNodeRegistry provider = PowerNodeRegistry.For(world);
        ExtendedProperties casterProps = ExtendedProperties.For(caster);
        // Base 0 is raised by BUFF_POWER additions, so with no modifiers the cap is 250 * 2^0 =
        // 250.
        double amount = SpellUtils.instance.getModifiedDouble_Add(0, spellStack, caster, caster, world, 0, SpellModifiers.BUFF_POWER);
        // Free room is counted in power units and scaled by 10 into mana; with capacity 5000,
        // stored 4950, 800 caster mana and no modifiers, the result is min(800, min(250, 500)) =
        // 250.
        double manaGiven = Math.min(casterProps.getCurrentMana(), Math.min(250 * Math.pow(2, amount), (machine.getCapacity() - provider.getPower(machine, PowerTypes.NEUTRAL)) * 10));
        if (manaGiven > 0) {
            if (!world.field_72995_K) {
                // Only manaGiven / 10 is requested as power; the caster is then charged ten times
                // the power insertPower reports.
                manaGiven = provider.insertPower(machine, PowerTypes.NEUTRAL, (float)manaGiven / 10) * 10;
                casterProps.setCurrentMana((float) (casterProps.getCurrentMana() - manaGiven));
                casterProps.forceSync();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase))
            return false;

        EntityLivingBase t = (EntityLivingBase) target;
        ExtendedProperties targetProps = ExtendedProperties.For(t);
        ExtendedProperties casterProps = ExtendedProperties.For(caster);
        // Multiplied from a base of 1.0, so unlike the block path the default cap is 250 * 2 =
        // 500.
        double amount = SpellUtils.instance.getModifiedDouble_Mul(1.0, spellStack, caster, target, world, 0, SpellModifiers.BUFF_POWER);
        // A target at 700 of 1000 mana and a caster holding 400 give min(400, min(500, 300)) =
        // 300.
        double manaGiven = Math.min(casterProps.getCurrentMana(), Math.min(250 * Math.pow(2, amount), targetProps.getMaxMana() - targetProps.getCurrentMana()));
        if (manaGiven > 0) {
            // Mana moves only on the server, but both sides return true, so the cast
            // is reported alike.
            if (!world.field_72995_K) {
                casterProps.setCurrentMana((float) (casterProps.getCurrentMana() - manaGiven));
                casterProps.forceSync();
                targetProps.setCurrentMana((float) (targetProps.getCurrentMana() + manaGiven));
                targetProps.forceSync();
            }
            return true;
        }
        return false;
    }

    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // 25 arcane particles of scale 0.1 with max age 5, black unless colorModifier is 0 or
        // more, are affected by gravity and need no controllers.
        for (int i = 0; i < 25; ++i) {
            AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world, "arcane", x, y, z);
            if (p != null) {
                p.addRandomOffset(1.0D, 0.5D, 1.0D);
                p.func_70107_b(rand.nextDouble() * 0.2D - 0.1D, rand.nextDouble() * 0.2D, rand.nextDouble() * 0.2D - 0.1D);
                p.setAffectedByGravity();
                p.setDontRequireControllers();
                p.setMaxAge(5);
                p.setParticleScale(0.1f);
                p.setRGBColorF(0f, 0f, 0f);
                if (colorModifier > -1) {
                    p.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0f, ((colorModifier >> 8) & 0xFF) / 255.0f, (colorModifier & 0xFF) / 255.0f);
                }
            }
        }
    }
}
