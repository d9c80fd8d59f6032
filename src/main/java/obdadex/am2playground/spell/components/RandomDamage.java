/*
 * Picks a random registered damage source and a randomly scaled amount for each cast. It also
 * reports a random affinity, affinity shift and mana cost each time they are asked for. The
 * factories come from addDamageSource into a shared static list. The list must hold at least one
 * factory before the effect runs, because nextInt of size zero throws.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.DamageSourceFactory;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class RandomDamage extends AbstractComponent
{
	/**
	 * A shared registry of factories, from which the effect picks one uniformly per cast.
	 */
	private static final List<DamageSourceFactory> sources = new ArrayList<DamageSourceFactory>();

	public RandomDamage(int id)
	{
		super("RandomDamage", id, 220, Float.MAX_VALUE, 0.095f, EnumSet.of(Affinity.NONE), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 9),
				new ItemStack(ItemsCommonProxy.essence, 1, 12),
				new ItemStack(ItemsCommonProxy.rune, 1, 10), 
				new ItemStack(ItemsCommonProxy.essence, 1, 11),
				new ItemStack(ItemsCommonProxy.rune, 1, 8),
				new ItemStack(ItemsCommonProxy.essence, 1, 10) });
	}

	public static void addDamageSource(DamageSourceFactory factory)
	{
		sources.add(factory);
	}

	@Override
	public EnumSet<Affinity> getAffinity()
	{
		// Uses the thread's own random, so this works on either side with or without a world.
		Random rand = ThreadLocalRandom.current();
		// Picks one affinity uniformly from all values, so repeated calls may disagree.
		return EnumSet.of(Affinity.values()[rand.nextInt(Affinity.values().length)]);
	}

	@Override
	public float getAffinityShift(Affinity affinity)
	{
		Random rand = ThreadLocalRandom.current();
		// The shift ranges from 0.005 up to 0.005 plus the base shift, scaled by a uniform random
		// factor.
		return 0.005f + (super.getAffinityShift(affinity)) * rand.nextFloat();
	}

	@Override
	public float manaCost(EntityLivingBase caster)
	{
		// The cost is the base cost scaled by a factor from 0.5 up to 1.5.
		return super.manaCost(caster) * (0.5f + caster.field_70170_p.field_73012_v.nextFloat());
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		DamageSourceFactory factory = sources.get(world.field_73012_v.nextInt(sources.size()));
		DamageSource source = factory.getDamageSource(caster, target);
		float damage = (float) SpellUtils.instance.getModifiedDouble_Mul(7.0d, spellStack, caster, target, world, 0, SpellModifiers.DAMAGE);
		// The multiplier is 1.2 times a Gaussian sample minus 0.2, which is at or below zero for
		// samples up to about 0.167. A sample of 1 keeps an unmodified 7.0, while a sample of 0
		// gives -1.4.
		damage *= (float) (1.2f * world.field_73012_v.nextGaussian()  - 0.2d);
		// Positive damage goes to the target with 0.5 added after the caster's damage adjustment.
		if (damage > 0)
			return SpellHelper.instance.attackTargetSpecial(spellStack, target, source, SpellUtils.instance.modifyDamage(caster, 0.5f + damage));
		// Non-positive damage may hit the caster instead, by its size
		if (world.field_73012_v.nextBoolean())
			return SpellHelper.instance.attackTargetSpecial(spellStack, caster, source, -damage);
		// Non-positive damage that loses the coin flip deals nothing and reports failure.
		return false;
	}

	/**
	 * This component spawns no particles.
	 */
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
	}
}
