/*
 * Sends a living target to dimension 1 through a deferred transfer. It refuses when the target
 * carries astral distortion or is already in that dimension, and players get a chat message in
 * either case. The particles are visual only and do not depend on whether the transfer happens.
 */
package obdadex.am2playground.spell.components;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.particles.ParticleFloatUpward;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 *  An AM2 spell component<br>
 *  Sends a living entity to dimension 1, unless it suffers astral distortion or is already there.
 */
public class NetherIntervention extends AbstractComponent
{
	public NetherIntervention(int id)
	{
		super("NetherIntervention", id, 400, 0.400f, EnumSet.of(Affinity.ENDER), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 13),
				Blocks.field_150343_Z,
				Blocks.field_150377_bs,
				Items.field_151061_bv });
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		// When world.field_72995_K is set or the target is not living, the method still returns
		// true, so the cast counts as applied with no effect.
		if (world.field_72995_K || !(target instanceof EntityLivingBase))
			return true;
		else if (((EntityLivingBase)target).func_82165_m(BuffList.astralDistortion.field_76415_H))
		{
			// Astral distortion blocks the transfer but the cast still returns true; only players
			// are told why.
			if (target instanceof EntityPlayer)
				((EntityPlayer)target).func_145747_a(new ChatComponentTranslation(StatCollector.func_74838_a("am2pg.chatmsg.astraldistoration")));
		}
		else if (target.field_71093_bK == 1)
		{
			// Already being in dimension 1 is the only case that returns false.
			if (target instanceof EntityPlayer)
				((EntityPlayer)target).func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.ni_already")));
			return false;
		}
		else
			AMCore.proxy.addDeferredDimensionTransfer((EntityLivingBase) target, 1);
		return true;
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		// Spawns eighty purple pulse particles one block below the point that float upward for 25
		// to 34 ticks; a non-negative colorModifier replaces the colour.
		for (int i = 0; i < 80; ++i)
		{
			AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(world, "pulse", x, y - 1, z);
			if (p != null)
			{
				p.addRandomOffset(1.0, 2.0, 1.0);
				p.AddParticleController(new ParticleFloatUpward(p, 0.0f, 0.1f, 1, false));
				p.setMaxAge(25 + rand.nextInt(10));
				p.setRGBColorF(0.7f, 0.2f, 0.9f);

				if (colorModifier > -1)
				{
					p.setRGBColorF(((colorModifier >> 16) & 0xFF) / 255.0F, ((colorModifier >> 8) & 0xFF) / 255.0F, ((colorModifier) & 0xFF) / 255.0F);
				}
			}
		}
	}
}
