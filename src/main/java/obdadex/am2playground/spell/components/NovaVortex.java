/*
 * Summons a mana vortex entity either beside the hit face of a block or at a hit entity, whose
 * motion is zeroed first. Both paths do nothing when world.field_72995_K is set but still report
 * success. They share summonManaVortex, which creates, positions and spawns the entity. Each
 * effect method returns true whenever it runs, and ember particles mark the cast.
 */
package obdadex.am2playground.spell.components;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.entities.EntityManaVortex;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class NovaVortex extends AbstractComponent
{
	public NovaVortex(int id)
	{
		super("NovaVortex", id, 300, 180, 0.050f, EnumSet.of(Affinity.ARCANE, Affinity.LIGHTNING), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 5),
				new ItemStack(ItemsCommonProxy.essence, 1, 0),
				new ItemStack(ItemsCommonProxy.essence, 1, 7),
				ItemsCommonProxy.manaCake,
				Items.field_151016_H });
	}

	/**
	 * Spawns a vortex a short distance away from the hit face of the block
	 */
	@Override
	public boolean applyEffectBlock(ItemStack spellStack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster)
	{
		if (world.field_72995_K)
			return true;

		// The vortex is placed at the centre of the block beside the hit face; unknown faces fall
		// back to below the block.
		switch (blockFace)
		{
		case 0: // bottom face
		default:
			summonManaVortex(world, blockX + 0.5D, blockY - 0.5D, blockZ + 0.5D);
			break;
		case 1: // top face
			summonManaVortex(world, blockX + 0.5D, blockY + 1.5D, blockZ + 0.5D);
			break;
		// Side faces keep the block's vertical centre and shift one block along the face: faces 2
		// and 3 move along z, and 4 and 5 along x. A hit on block (10, 64, 10) through face 5 puts
		// the vortex at (11.5, 64.5, 10.5).
		case 2:
			summonManaVortex(world, blockX + 0.5D, blockY + 0.5D, blockZ - 0.5D);
			break;
		case 3:
			summonManaVortex(world, blockX + 0.5D, blockY + 0.5D, blockZ + 1.5D);
			break;
		case 4:
			summonManaVortex(world, blockX - 0.5D, blockY + 0.5D, blockZ + 0.5D);
			break;
		case 5:
			summonManaVortex(world, blockX + 1.5D, blockY + 0.5D, blockZ + 0.5D);
			break;
		}
		return true;
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		if (world.field_72995_K)
			return true;

		// All three motion components are zeroed before the vortex spawns, so the target loses the
		// velocity it had.
		target.field_70159_w = target.field_70181_x = target.field_70179_y = 0;
		// The vortex is placed at the target's x and z, raised by half of target.field_70131_O
		// above its y.
		summonManaVortex(world, target.field_70165_t, target.field_70163_u + target.field_70131_O/2, target.field_70161_v);
		return true;
	}

	private void summonManaVortex(World world, double x, double y, double z)
	{
		// Builds the vortex, places it at the given point with zero rotation angles, and adds it
		// to the world.
		EntityManaVortex vortex = new EntityManaVortex(world);
		vortex.func_70012_b(x, y, z, 0, 0);
		world.func_72838_d(vortex);
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		// Spawns four small ember particles with a 4-tick life; the colour changes only when
		// colorModifier is not negative.
		for (int i = 0; i < 4; ++i)
		{
			AMParticle particle = (AMParticle) AMCore.proxy.particleManager.spawn(world, "ember", x, y, z);
			if (particle != null)
			{
				particle.addRandomOffset(1.0, 0.5, 1.0);
				particle.func_70024_g(rand.nextDouble() * 0.2 - 0.1, rand.nextDouble() * 0.2, rand.nextDouble() * 0.2 - 0.1);
				particle.setDontRequireControllers();
				particle.setMaxAge(4);
				particle.setParticleScale(0.2f);
				if (colorModifier > -1)
					particle.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0F, ((colorModifier >> 8) & 0xFF) / 255.0F, ((colorModifier) & 0xFF) / 255.0F);
			}
		}
	}
}
