/*
 * Repairs by lowering damage values. On a block, it steps an anvil back one damage stage. On an
 * entity, it reduces damage on each damageable item held or worn. For the entity path, a player's
 * held item and four armor slots, or a living mob's equipment array, go to the shared repair
 * helper with an amount scaled by HEALING modifiers. Either path plays the anvil sound only when
 * something changed and returns whether it did.
 */
package obdadex.am2playground.spell.components;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * An AM2 spell component<br>
 * Repairs a targeted anvil, or the damageable items a living entity holds or wears.
 */
public class Repair extends AbstractComponent
{
	public Repair(int id)
	{
		super("Repair", id, 450, 40, 0.200f, EnumSet.of(Affinity.EARTH), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 3),
				Blocks.field_150467_bQ });
	}

	/**
	 * Lowers the damage of each non-null, damageable stack with damage above zero by repair and
	 * clamps it at 0. A stack at damage 2 with repair 3 would reach -1 and is set to 0. Returns
	 * true if any stack was changed.
	 */
	private static boolean repair(ItemStack[] items, int repair)
	{
		boolean repaired = false;
		for(ItemStack i : items)
		{
			if (i != null && i.func_77973_b().func_77645_m() && i.func_77960_j() > 0)
			{
				i.func_77964_b(i.func_77960_j() - repair);
				if (i.func_77960_j() < 0)
					i.func_77964_b(0);
				repaired = true;
			}
		}
		return repaired;
	}

	@Override
	public boolean applyEffectBlock(ItemStack spellStack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster)
	{
		Block block = world.func_147439_a(blockX, blockY, blockZ);
		if (block == Blocks.field_150467_bQ)
		{
			int damage = world.func_72805_g(blockX, blockY, blockZ);
			// Anvil metadata keeps the facing in its low two bits and the damage stage above them
			// (meta >> 2), so one repair takes 4 off and keeps the facing.
			if (damage >> 2 > 0)
			{
				// Meta 9, which is stage 2 with facing 1, becomes 5, which is stage 1 with the
				// same facing.
				world.func_72921_c(blockX, blockY, blockZ, damage - 4, 2);
				world.func_72980_b(blockX, blockY, blockZ, "random.anvil_use", 0.8f, 0.8f, false);
				return true;
			}
		}
		// Non-anvil blocks and anvils with no damage stage report failure.
		return false;
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		if (!(target instanceof EntityLivingBase))
			return false;
		ItemStack[] items; 
		if (target instanceof EntityPlayer)
		{
			EntityPlayer e = (EntityPlayer) target;
			// Slot 0 holds the held item, and slots 1 to 4 copy the first four entries of
			// func_70035_c.
			items = new ItemStack[5];
			items[0] = e.func_71045_bC();
			System.arraycopy(e.func_70035_c(), 0, items, 1, 4);
		}
		else if (target instanceof EntityLiving)
		{
			EntityLiving e = (EntityLiving) target;
			// For other living mobs, the array returned by func_70035_c goes straight to repair.
			items = e.func_70035_c();
		}
		else
			return false;
		// The repair amount is 3 times the HEALING-multiplied value, so a multiplied value of 2
		// takes 6 damage off each item.
		int repair = 3 * SpellUtils.instance.getModifiedInt_Mul(1, spellStack, caster, target, world, 0, SpellModifiers.HEALING);
		if (repair(items, repair))
		{
			world.func_72980_b(target.field_70165_t, target.field_70163_u, target.field_70161_v, "random.anvil_use", 0.8f, 0.8f, false);
			return true;
		}
		return false;
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		// Spawns 25 tiny arcane particles that fall under gravity; they are black unless
		// colorModifier is non-negative.
		for (int i = 0; i < 25; ++i)
		{
			AMParticle particle = (AMParticle) AMCore.proxy.particleManager.spawn(world, "arcane", x, y, z);
			if (particle != null)
			{
				particle.addRandomOffset(1.0, 0.5, 1.0);
				particle.func_70107_b(rand.nextDouble() * 0.2 - 0.1, rand.nextDouble() * 0.2, rand.nextDouble() * 0.2 - 0.1);
				particle.setAffectedByGravity();
				particle.setDontRequireControllers();
				particle.setMaxAge(5);
				particle.setParticleScale(0.1f);
				particle.setRGBColorF(0.0f, 0.f, 0.0f);
				if (colorModifier > -1)
					particle.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0F, ((colorModifier >> 8) & 0xFF) / 255.0F, ((colorModifier) & 0xFF) / 255.0F);
			}
		}
	}
}
