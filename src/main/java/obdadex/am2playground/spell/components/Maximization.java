/*
 * Raises the amplifier and duration of each potion effect a living target already has, skipping
 * potion ids in a shared static blacklist. The new amplifier and duration come from the spell's
 * BUFF_POWER and DURATION modifiers. An hourglass ritual with its essence reagent around the
 * target adds a long duration bonus and consumes the reagent. The static hooks fill the blacklist,
 * and the ritual methods supply the shape, reagents and radius that the ritual lookup uses.
 */
package obdadex.am2playground.spell.components;

import am2.AMCore;
import am2.RitualShapeHelper;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffEffect;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/**
 * An AM2 spell component<br>
 * Strengthens and extends the potion effects active on a living entity
 */
public class Maximization extends AbstractComponent implements IRitualInteraction<Maximization>
{
	/**
	 * Potion ids the effect leaves untouched; it is filled only through addPotionToBlacklist and
	 * shared by every instance.
	 */
	private static final Set<Integer> blacklist = new HashSet<Integer>();

	public Maximization(int id)
	{
		super("Maximization", id, 400, Float.MAX_VALUE, 0.050f, EnumSet.of(Affinity.ENDER), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 5),
				new ItemStack(Items.field_151156_bN),
				new ItemStack(ItemsCommonProxy.chargeFocus),
				new ItemStack(ItemsCommonProxy.essence, 1, 11) });
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		// Returns false with no effect when the target's own world has field_72995_K set or the
		// target is not living.
		if (target.field_70170_p.field_72995_K || !(target instanceof EntityLivingBase))
			return false;
		EntityLivingBase t = (EntityLivingBase)target;
		// The base amplifier is 1 plus one per BUFF_POWER modifier, so two BUFF_POWER modifiers
		// give 3.
		int amplifier = 1 + SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, spellStack, 0);
		// Duration starts at 600 and is multiplied by the DURATION modifiers before the caster's
		// armor adjusts it.
		int duration = SpellUtils.instance.getModifiedInt_Mul(600, spellStack, caster, target, world, 0, SpellModifiers.DURATION);
		duration = SpellUtils.instance.modifyDurationBasedOnArmor(caster, duration);
		
		int x = (int)Math.floor(target.field_70165_t);
		int y = (int)Math.floor(target.field_70163_u);
		int z = (int)Math.floor(target.field_70161_v);
		// The ritual is searched for at the target's floored block coordinates, not at the caster.
		if (RitualShapeHelper.instance.checkForRitual(this, world, x, y, z) != null)
		{
			// The bonus is 3600 per buff power level, so one BUFF_POWER modifier adds 7200. The
			// reagents are consumed after the bonus is granted, so each cast that finds the ritual
			// uses it up.
			duration += (60 * 60 * (SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, spellStack, 0) + 1));
			RitualShapeHelper.instance.consumeRitualReagents(this, world, x, y, z);
		}

		for(Object o : t.func_70651_bq())
		{
			PotionEffect pe = (PotionEffect)o;
			if (blacklist.contains(pe.func_76456_a()))
				continue;
			// An effect that is already at least as strong and as long as the new values is
			// skipped, so a cast never shortens or weakens an effect.
			if (pe.func_76458_c() >= amplifier && pe.func_76459_b() >= duration)
				continue;
			if (pe instanceof BuffEffect)
			{
				// For buff effects the amplifier is raised in place first, then a new buff is
				// built from the potion id with the longer duration and the raised amplifier plus
				// one.
				BuffEffect.SetAmplifier(pe, Math.max(amplifier, pe.func_76458_c()));
				pe = BuffList.buffEffectFromPotionID(pe.func_76456_a(), Math.max(duration, pe.func_76459_b()), pe.func_76458_c() + 1);
			}
			else
				pe = new PotionEffect(pe.func_76456_a(), Math.max(pe.func_76459_b(), duration), Math.max(amplifier, pe.func_76458_c()));
			// The rebuilt effect, never weaker or shorter than the old one, is applied to the
			// target.
			t.func_70690_d(pe);
		}

		return true;
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		// Spawns fifteen short-lived red particles; a non-negative colorModifier replaces the
		// colour with its red, green and blue bytes taken from bits 16, 8 and 0.
		for (int i = 0; i < 15; ++i)
		{
			AMParticle particle = (AMParticle) AMCore.proxy.particleManager.spawn(world, "scary", x, y, z);
			if (particle != null)
			{
				particle.addRandomOffset(1.0, 0.5, 1.0);
				particle.func_70107_b(rand.nextDouble() * 0.2 - 0.1, rand.nextDouble() * 0.2, rand.nextDouble() * 0.2 - 0.1);
				particle.setMaxAge(5);
				particle.setParticleScale(0.5f);
				particle.setRGBColorF(0.8f, 0.2f, 0.2f);

				if (colorModifier > -1)
				{
					particle.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0F, ((colorModifier >> 8) & 0xFF) / 255.0F, ((colorModifier) & 0xFF) / 255.0F);
				}
			}
		}
	}

	/**
	 * Both overloads feed the same static blacklist, and this one adds the potion's id field.
	 */
	public static void addPotionToBlacklist(Potion p)
	{
		addPotionToBlacklist(p.field_76415_H);
	}

	public static void addPotionToBlacklist(int id)
	{
		blacklist.add(id);
	}

	/**
	 * The hourglass shape, one essence with metadata 11, and a search radius of 3 are what the
	 * ritual lookup and reagent consumption use around the target.
	 */
	@Override
	public MultiblockStructureDefinition getRitualShape()
	{
		return RitualShapeHelper.instance.hourglass;
	}

	@Override
	public ItemStack[] getReagents()
	{
		return new ItemStack[] {
				new ItemStack(ItemsCommonProxy.essence, 1, 11) };
	}

	@Override
	public int getReagentSearchRadius()
	{
		return 3;
	}
}
