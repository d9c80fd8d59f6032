/*
 * Spell component that turns what it hits into a pig. A struck block is replaced with
 * Blocks.field_150350_a, and a new EntityPig is placed at the block centre. A struck entity that
 * is not a pig takes maximal damage, and a pig is placed at its position and rotation. The pig is
 * spawned and func_70656_aK is called on it only when world.field_72995_K is not set, but the
 * damage is dealt either way.
 */
package obdadex.am2playground.spell.components;

import am2.api.spell.enums.Affinity;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class Ukrain extends AbstractComponent {

	public Ukrain(int id) {
		super("Ukrain", id, 1488, 666, 100, EnumSet.of(Affinity.FIRE), new Object[] { Items.field_151157_am, Items.field_151016_H }, new ItemStack[] { new ItemStack(Items.field_151147_al) });
	}

	@Override
	public boolean applyEffectBlock(ItemStack spell, World world, int blockx, int blocky, int blockz, int side, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
		EntityLiving entity = new EntityPig(world);

		// Offset of the impact from the block centre. The pig is turned to face along it, in degrees.
		double vecX = impactX - blockx - .5D;
		double vecY = impactY - blocky - .5D;
		double vecZ = impactZ - blockz - .5D;
		double horizontal = Math.sqrt(vecZ * vecZ + vecX * vecX);
		// Yaw is atan2(vecX, vecZ) and pitch is atan2(vecY, horizontal). For example, an impact
		// half a block past the centre along +x gives vecX .5 and vecZ 0, so yaw is 90 and pitch
		// is 0.
		entity.func_70012_b(blockx + .5D, blocky + .5D, blockz + .5D, (float) Math.toDegrees(Math.atan2(vecX, vecZ)), (float) Math.toDegrees(Math.atan2(vecY, horizontal)));

		if (!world.field_72995_K) {
			world.func_147449_b(blockx, blocky, blockz, Blocks.field_150350_a);
			world.func_72838_d(entity);
			entity.func_70656_aK();
		}

		return true;
	}

	@Override
	public boolean applyEffectEntity(ItemStack spell, World world, EntityLivingBase caster, Entity target) {
		// Pigs are left alone, and the hit counts as a failure.
		if (target instanceof EntityPig) return false;

		EntityLiving entity = new EntityPig(world);
		entity.func_70012_b(target.field_70165_t, target.field_70163_u + target.field_70131_O / 2F, target.field_70161_v, target.field_70177_z, target.field_70125_A);

		// The target takes the maximum float amount of damage as out-of-world damage.
		target.func_70097_a(DamageSource.field_76380_i.func_76359_i(), Float.MAX_VALUE);

		if (!world.field_72995_K) {
			world.func_72838_d(entity);
			entity.func_70656_aK();
		}

		return true;
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

	}

}
