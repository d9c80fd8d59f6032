/*
 * Defines a spell component that puts Thaumcraft's flux taint potion on a living target, plus a
 * burst of wisp particles at the impact point. The potion is added only on the server. Its
 * duration and level come from the spell's modifiers.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;

/**
 * An AM2 spell component<br>
 * Infects a living entity with Thaumcraft's flux taint
 */
public class FluxDisease extends AbstractComponent
{
	public FluxDisease(int id)
	{
		super("FluxDisease", id, 150f, 0.01f, EnumSet.of(Affinity.ENDER), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 5),
				new ItemStack(ItemsCommonProxy.essence, 1, 9),
				new ItemStack(ConfigItems.itemWispEssence) });
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		// The client and non-living targets report no effect, so only the server adds the potion.
		if (world.field_72995_K || !(target instanceof EntityLivingBase))
			return false;
		// The duration starts at 200 ticks and is multiplied through AM2's duration modifiers. The
		// amplifier equals the number of buff-power modifiers: with none it is 0, the base level,
		// and two give 2.
		int duration = SpellUtils.instance.getModifiedInt_Mul(200, spellStack, caster, target, world, 0, SpellModifiers.DURATION);
		int amplifier = SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, spellStack, 0);
		((EntityLivingBase) target).func_70690_d(new PotionEffect(ThaumcraftCompat.fluxTaint().field_76415_H, duration, amplifier));
		return true;
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		for (int i = 0; i < 30; ++i)
		{
			// Each offset is the difference of two random floats, so it lies between -0.3 and 0.3
			// and clusters near zero. Each wisp flies from the start point out to eight times that
			// offset.
			float fx = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
			float fy = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
			float fz = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
			Thaumcraft.proxy.wispFX3(world, x + fx, y + fy, z + fz, x + fx * 8.0f, y + fy * 8.0f, z + fz * 8.0f, 0.3f, 5, true, 0.02f);
		}
	}
}
