/*
 * Defines a spell component that clears the contingencies stored in a living target's AM2 extended
 * properties. The constructor fixes its name, id, costs, affinity and recipe items. The effect
 * counts as applied only when there was something to clear, and the particle burst is spawned
 * separately at the impact point.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.playerextensions.ExtendedProperties;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * An AM2 spell component<br>
 * Removes the contingencies set on a living entity
 */
public class ClearContingency extends AbstractComponent
{
	public ClearContingency(int id)
	{
		super("ClearContingency", id, 100, 0.01f, EnumSet.of(Affinity.NONE), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 5),
				new ItemStack(ItemsCommonProxy.essence, 1, 11) });
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		if (!(target instanceof EntityLivingBase))
			return false;
		ExtendedProperties props = ExtendedProperties.For((EntityLivingBase) target);
		// Returning false when no contingency is set reports the cast as having no effect on this
		// target.
		if (!PGUtils.hasContingency(props))
			return false;
		PGUtils.clearContingencies(props);
		return true;
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		// Fifteen arcane particles, each given a random offset of scale 1.0 on every axis and a
		// maximum age of 5.
		for (int i = 0; i < 15; ++i)
		{
			AMParticle particle = (AMParticle) AMCore.proxy.particleManager.spawn(world, "arcane", x, y, z);
			if (particle != null)
			{
				particle.addRandomOffset(1.0, 1.0, 1.0);
				particle.setMaxAge(5);
			}
		}
	}
}
