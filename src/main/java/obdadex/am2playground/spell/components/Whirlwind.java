/*
 * Spell component that summons an EntityWhirlwind, built from the caster and the spell stack,
 * either at a block impact point or on a struck entity. For an entity it first zeroes the target's
 * field_70159_w, field_70181_x and field_70179_y. It then places the whirlwind at
 * target.field_70163_u plus half of field_70131_O. Both paths return true but spawn nothing when
 * world.field_72995_K is set.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.entities.EntityWhirlwind;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Whirlwind extends AbstractComponent {

	public Whirlwind(int id) {
		super("Whirlwind", id, 300, 80, 0.05f,
				EnumSet.of(Affinity.AIR),
				new Object[] {
			new ItemStack(ItemsCommonProxy.rune, 1, 8),
			new ItemStack(ItemsCommonProxy.essence, 1, 2),
			Items.field_151008_G
		});
	}

	@Override
	public boolean applyEffectBlock(ItemStack spell, World world, int blockx, int blocky, int blockz, int side,
			double impactX, double impactY, double impactZ, EntityLivingBase caster) {
		if (world.field_72995_K) return true;

		summonTornadoes(world, caster, spell, impactX, impactY, impactZ);
		return true;
	}

	@Override
	public boolean applyEffectEntity(ItemStack spell, World world, EntityLivingBase caster, Entity target) {
		if (world.field_72995_K) return true;

		target.field_70159_w = target.field_70181_x = target.field_70179_y = 0.0D;

		summonTornadoes(world, caster, spell, target.field_70165_t, target.field_70163_u + target.field_70131_O / 2F, target.field_70161_v);
		return true;
	}

	private void summonTornadoes(World world, EntityLivingBase caster, ItemStack spell,
			double x, double y, double z) {		
		EntityWhirlwind vortex = new EntityWhirlwind(world, caster, spell);
		vortex.func_70012_b(x, y, z, 0, 0);
		world.func_72838_d(vortex);
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
		// Spawns four "ember" particles per call. Unlike VoidDamage, these get no gravity call and
		// no colour unless colorModifier is above -1, in which case it is split into its red,
		// green and blue bytes.
		for (int i = 0; i < 4; ++i) {
			AMParticle particle = ((AMParticle) AMCore.proxy.particleManager.spawn(world, "ember", x, y, z));

		if (particle != null) {
			particle.addRandomOffset(1, .5, 1);
			// The velocity ranges match VoidDamage's: [-0.1, 0.1) sideways and [0, 0.2) upward.
			particle.func_70024_g(rand.nextDouble() * .2D - .1D, rand.nextDouble() * .2D, rand.nextDouble() * .2D - .1D);
			particle.setDontRequireControllers();
			particle.setMaxAge(4);
			particle.setParticleScale(.2F);

			if (colorModifier > -1) {
				particle.setRGBColorF(((colorModifier >> 16) & 255) / 255.0F, ((colorModifier >> 8) & 255) / 255.0F, (colorModifier & 255) / 255.0F);
			}
			}
		}
	}

}
