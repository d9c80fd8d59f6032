/*
 * Deals spell damage that grows with a target player's Thaumcraft warp. When the hit lands and
 * world.field_72995_K is false, it then applies weakness and may add two more effects. The damage
 * passes through the spell's DAMAGE modifiers and the caster's damage adjustment before
 * SpellHelper applies it. The debuffs use the BUFF_POWER count as the amplifier of the two
 * Thaumcraft effects.
 */
package obdadex.am2playground.spell.components;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.lib.potions.PotionBlurredVision;
import thaumcraft.common.lib.potions.PotionSunScorned;

/**
 * An AM2 spell component<br>
 * Causes armor-piercing damage to a living entity, more to players with warp<br>
 * Applies Weakness and may also apply {@link PotionBlurredVision} and {@link PotionSunScorned}
 */
public class OuterDamage extends AbstractComponent
{
	public OuterDamage(int id)
	{
		super("OuterDamage", id, 180f, 76f, 0.01f, EnumSet.of(Affinity.ENDER), new Object[] {
				new ItemStack(ItemsCommonProxy.rune, 1, 5),
				new ItemStack(ItemsCommonProxy.essence, 1, 9),
				new ItemStack(ConfigItems.itemWispEssence) });
	}

	@Override
	public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target)
	{
		if (!(target instanceof EntityLivingBase))
			return false;
		// The source names both target and caster, and func_76348_h is applied to it before use.
		DamageSource ds = DamageSource.func_76354_b(target, caster).func_76348_h();

		float damage = 6f;
		if (target instanceof EntityPlayer)
		{
			EntityPlayer p = (EntityPlayer)target;
			String name = p.func_70005_c_();
			int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(name);
			int perm = Thaumcraft.proxy.playerKnowledge.getWarpPerm(name);
			// The warp bonus is half of MathHelper.func_76129_c applied to sticky warp plus three
			// times permanent warp, so permanent warp weighs three times as much as sticky warp.
			damage += 0.5f * MathHelper.func_76129_c(sticky + 3.0f * perm);
		}
		// DAMAGE modifiers add to the 6 base, plus any warp bonus, before modifyDamage adjusts the
		// total for the caster.
		damage = (float) SpellUtils.instance.getModifiedDouble_Add(damage, spellStack, caster, target, world, 0, SpellModifiers.DAMAGE);
		// The fizz sound plays before the attack, whether or not the hit lands.
		world.func_72956_a(target, "random.fizz", 0.5F, 2.6F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.8F);

		boolean damaged = SpellHelper.instance.attackTargetSpecial(spellStack, target, ds, SpellUtils.instance.modifyDamage(caster, damage));
		// Debuffs follow only a hit that landed when world.field_72995_K is false; every other
		// outcome returns false.
		if (damaged && !world.field_72995_K)
		{
			debuff((EntityLivingBase) target, SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, spellStack));
			return true;
		}
		return false;
	}

	private static void debuff(EntityLivingBase target, int buffPower)
	{
		// Weakness is always applied for 160 ticks at amplifier 0. The other two effects each have
		// a separate 50% roll on the target world's random, so none, one or both may follow.
		target.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 160, 0));
		if (target.field_70170_p.field_73012_v.nextBoolean())
			target.func_70690_d(new PotionEffect(PotionBlurredVision.instance.field_76415_H, 160, buffPower));
		if (target.field_70170_p.field_73012_v.nextBoolean())
			target.func_70690_d(new PotionEffect(PotionSunScorned.instance.field_76415_H, 160, buffPower));
	}

	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier)
	{
		// Thirty wisp effects start within 0.3 of the point on each axis and head outward to eight
		// times that offset.
		for (int i = 0; i < 30; ++i)
		{
			float fx = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
			float fy = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
			float fz = (rand.nextFloat() - rand.nextFloat()) * 0.3f;
			Thaumcraft.proxy.wispFX3(world, x + fx, y + fy, z + fz, x + fx * 8.0f, y + fy * 8.0f, z + fz * 8.0f, 0.3f, 5, true, 0.02f);
		}
	}
}
