/*
 * Spell component with a block path, an entity path and its own particles. Blocks other than
 * Blocks.field_150357_h are cleared with world.func_147475_p and then func_147468_f. That block
 * instead spawns a PGItems.resource stack with damage value 0 just outside the struck face. Living
 * targets take spell-modified out-of-world damage through SpellHelper, and other entities get
 * func_70074_a with the caster. Block changes and item spawns happen only when the caster's world
 * has field_72995_K unset, though the return value is the same either way.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/**
 * Deals out-of-world damage, and removes blocks outright. Struck bedrock is kept and drops a
 * resource instead.
 */
public class VoidDamage extends AbstractComponent {

	public VoidDamage(int id) {
		super("VoidDamage", id, 220, Float.MAX_VALUE, 1, EnumSet.of(Affinity.NONE), new Object[] {
			new ItemStack(ItemsCommonProxy.rune, 1, 5),
			new ItemStack(ItemsCommonProxy.deficitCrystal),
			new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal())
		});
	}

	@Override
	public boolean applyEffectBlock(ItemStack spell, World world, int blockx, int blocky, int blockz, int side, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
		Block block = world.func_147439_a(blockx, blocky, blockz);

		// Hitting air does nothing and counts as a failure.
		if (block == Blocks.field_150350_a) return false;

		if (block == Blocks.field_150357_h) {
			ItemStack loot = new ItemStack(PGItems.resource, 1, 0);
			EntityItem entityitem;

			// The item sits half a block out from the struck face: side 1 gives blocky + 1.5,
			// above the top, and side 4 gives blockx - .5. Side values outside 0 to 5 land in the
			// same spot as side 0, below the block.
			switch (side) {
			case 0:
			default:
				entityitem = new EntityItem(world, blockx + .5D, blocky - .5D, blockz + .5D, loot);
				break;
			case 1:
				entityitem = new EntityItem(world, blockx + .5D, blocky + 1.5D, blockz + .5D, loot);
				break;
			case 2:
				entityitem = new EntityItem(world, blockx + .5D, blocky + .5D, blockz - .5D, loot);
				break;
			case 3:
				entityitem = new EntityItem(world, blockx + .5D, blocky + .5D, blockz + 1.5D, loot);
				break;
			case 4:
				entityitem = new EntityItem(world, blockx - .5D, blocky + .5D, blockz + .5D, loot);
				break;
			case 5:
				entityitem = new EntityItem(world, blockx + 1.5D, blocky + .5D, blockz + .5D, loot);
				break;
			}

			// Each velocity component is drawn uniformly from -0.1 up to, but not including, 0.1.
			entityitem.func_70024_g(world.field_73012_v.nextDouble() * .2D - .1D,
					world.field_73012_v.nextDouble() * .2D - .1D,
					world.field_73012_v.nextDouble() * .2D - .1D);

			if (!caster.field_70170_p.field_72995_K) world.func_72838_d(entityitem);

			return true;
		}

		if (!caster.field_70170_p.field_72995_K) {
			world.func_147475_p(blockx, blocky, blockz);
			world.func_147468_f(blockx, blocky, blockz);
		}

		return true;
	}

	@Override
	public boolean applyEffectEntity(ItemStack spell, World world, EntityLivingBase caster, Entity target) {
		if (!(target instanceof EntityLivingBase)) {
			target.func_70074_a(caster);
			return true;
		}

		// The base damage is 14 before DAMAGE modifiers are applied. The caster's damage modifier
		// is then applied once.
		float damage = (float) SpellUtils.instance.getModifiedDouble_Mul(14, spell, caster, target, world, 0, SpellModifiers.DAMAGE);
		// The result of attackTargetSpecial is returned as the component's success.
		return SpellHelper.instance.attackTargetSpecial(spell, target, DamageSource.field_76380_i, SpellUtils.instance.modifyDamage(caster, damage));
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
		// Spawns 25 "arcane" particles; when the particle manager returns null, that particle is
		// skipped.
		for (int i = 0; i < 25; ++i) {
			AMParticle particle = ((AMParticle) AMCore.proxy.particleManager.spawn(world, "arcane", x, y, z));

			if (particle != null) {
				particle.addRandomOffset(1, .5, 1);
				// Sideways velocity lies in [-0.1, 0.1) and upward velocity in [0, 0.2).
				particle.func_70024_g(rand.nextDouble() * .2D - .1D, rand.nextDouble() * .2D, rand.nextDouble() * .2D - .1D);
				particle.setAffectedByGravity();
				particle.setDontRequireControllers();
				particle.setMaxAge(5);
				particle.setParticleScale(.1F);
				particle.setRGBColorF(.1F, .1F, .1F);

				// A colorModifier of -1 or below keeps the .1 grey. Otherwise it is read as packed
				// 0xRRGGBB, so 0xFF8000 gives red 1.0, green 128/255 (about .5) and blue 0.
				if (colorModifier > -1) {
					particle.setRGBColorF(((colorModifier >> 16) & 255) / 255.0F, ((colorModifier >> 8) & 255) / 255.0F, (colorModifier & 255) / 255.0F);
				}
			}
		}
	}

}
