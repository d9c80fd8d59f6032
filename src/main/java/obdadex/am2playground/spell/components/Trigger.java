/*
 * Spell component that makes a player caster use what it strikes. On a block it calls the block's
 * func_149727_a as that player, passing side 0 and the three coordinates of the caster's
 * func_70040_Z vector. When world.field_72995_K is set, it also traces the block's bounds with
 * particles through drawCube and drawLine. On a living entity it calls func_70642_aH and returns
 * whatever the target's func_130002_c gives for the player. Casters that are not players fail on
 * both paths.
 */
package obdadex.am2playground.spell.components;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Trigger extends AbstractComponent {

	public Trigger(int id) {
		super("Trigger", id, 40, 0, 0, EnumSet.of(Affinity.NONE), new Object[] {
			new ItemStack(ItemsCommonProxy.rune, 1, 5),
			new ItemStack(Blocks.field_150471_bO)
		});
	}

	@Override
	public boolean applyEffectBlock(ItemStack spell, World world, int blockx, int blocky, int blockz, int side,
			double impactX, double impactY, double impactZ, EntityLivingBase caster) {
		// Fails for casters that are not players, since the block call below casts to
		// EntityPlayer. Also fails when world.func_72899_e rejects the position.
		if (!(caster instanceof EntityPlayer) || !world.func_72899_e(blockx, blocky, blockz)) return false;
		
		Block block = world.func_147439_a(blockx, blocky, blockz);
		Vec3 vec = caster.func_70040_Z();
		block.func_149727_a(world, blockx, blocky, blockz, (EntityPlayer)caster, 0, (float)vec.field_72450_a, (float)vec.field_72448_b, (float)vec.field_72449_c);
		
		if (world.field_72995_K) {
			// The block's particle gravity is zeroed only while the outline particles are drawn. It is
			// then restored so the block keeps its value for everything else.
			float particleGravity = block.field_149763_I;
			block.field_149763_I = 0;
			// The particle name is "blockdust_" followed by Block.func_149682_b(block), an
			// underscore and world.func_72805_g at the hit position. The final 4 is the number of
			// steps each edge is split into.
			drawCube("blockdust_" + Block.func_149682_b(block) + "_" + world.func_72805_g(blockx, blocky, blockz),
					world, blockx, blocky, blockz, block.func_149753_y(), block.func_149669_A(), block.func_149693_C(),
					block.func_149704_x(), block.func_149665_z(), block.func_149706_B(), 4);
			block.field_149763_I = particleGravity;
		}

		return true;
	}
	
	private void drawCube(String content, World world, double baseX, double baseY, double baseZ,
			double maxX, double maxY, double maxZ, double minX, double minY, double minZ, double precision) {
		// Each of these loops visits only its minimum and then its maximum, because the step is
		// the full span: with bounds 0 and 1 the values are 0, then 1, and then 2 ends the loop.
		for (double y = minY; y <= maxY; y += (maxY - minY)) {
			for (double z = minZ; z <= maxZ; z += (maxZ - minZ)) {
				drawLine(content, world, baseX + minX, baseY + y, baseZ + z,
						baseX + maxX, baseY + y, baseZ + z, precision);
				
				for (double x = minX; x <= maxX; x += (maxX - minX)) {
					drawLine(content, world, baseX + x, baseY + minY, baseZ + z,
							baseX + x, baseY + maxY, baseZ + z, precision);
				}
			}
			
			for (double x = minX; x <= maxX; x += (maxX - minX)) {
				drawLine(content, world, baseX + x, baseY + y, baseZ + minZ,
						baseX + x, baseY + y, baseZ + maxZ, precision);
			}
		}
	}
	
	private void drawLine(String content, World world, double fromX, double fromY, double fromZ,
			double toX, double toY, double toZ, double precision) {
		// Each step is one precision-th of the span. With precision 4 over a unit edge the step is
		// 0.25, so particles fall at 0, .25, .5, .75 and 1, five in all.
		double vectorX = (toX - fromX) / precision;
		double vectorY = (toY - fromY) / precision;
		double vectorZ = (toZ - fromZ) / precision;
		
		for (double x = fromX; x <= toX; x += vectorX) {
			for (double y = fromY; y <= toY; y += vectorY) {
				for (double z = fromZ; z <= toZ; z += vectorZ) {
					world.func_72869_a(content, x, y, z, 0, 0, 0);
					// An axis with no length has a zero step, so these breaks keep each such loop
					// to a single pass instead of repeating at the same value.
					if (vectorZ == 0) break;
				}

				if (vectorY == 0) break;
			}

			if (vectorX == 0) break;
		}
	} 

	@Override
	public boolean applyEffectEntity(ItemStack spell, World world, EntityLivingBase caster, Entity target) {
		if (!(caster instanceof EntityPlayer)) return false;
		if (!(target instanceof EntityLiving)) return false;
		
		((EntityLiving)target).func_70642_aH();
		return target.func_130002_c((EntityPlayer)caster);
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

	}

}
