// Stand-in for Ars Magica 2's SpellHelper: casts spell stacks stage by stage (costs, events, shape, components on entities and blocks).
package am2.spell;

import am2.api.events.ManaCostEvent;
import am2.api.events.SpellCastingEvent;
import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SpellCastResult;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class SpellHelper {
	public static final SpellHelper instance = new SpellHelper();

	private SpellHelper() {}

	public SpellCastResult applyStageToEntity(ItemStack stack, EntityLivingBase caster, World world, Entity target, int stage, boolean shiftAffinityAndXP) {
		if (stack == null || target == null) return SpellCastResult.EFFECT_FAILED;
		boolean any = false;
		for (ISpellComponent c : SpellUtils.instance.getComponentsForStage(stack, stage))
			any |= c.applyEffectEntity(stack, world, caster, target);
		return any ? SpellCastResult.SUCCESS : SpellCastResult.EFFECT_FAILED;
	}

	public SpellCastResult applyStageToGround(ItemStack stack, EntityLivingBase caster, World world, int x, int y, int z, int side, double impactX, double impactY, double impactZ, int stage, boolean consumeMBR) {
		if (stack == null) return SpellCastResult.EFFECT_FAILED;
		boolean any = false;
		for (ISpellComponent c : SpellUtils.instance.getComponentsForStage(stack, stage))
			any |= c.applyEffectBlock(stack, world, x, y, z, side, impactX, impactY, impactZ, caster);
		return any ? SpellCastResult.SUCCESS : SpellCastResult.EFFECT_FAILED;
	}

	public boolean attackTargetSpecial(ItemStack spell, Entity target, DamageSource source, float amount) {
		if (target == null) return false;
		return target.func_70097_a(source, amount);
	}

	private static boolean isCreative(EntityLivingBase e) {
		return e instanceof EntityPlayer && ((EntityPlayer) e).field_71075_bZ.field_75098_d;
	}

	public SpellCastResult applyStackStage(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, double x, double y, double z, int side, World world, boolean consumeMBR, boolean giveXP, int ticksUsed) {
		if (stack == null || !stack.func_77942_o()) return SpellCastResult.MALFORMED_SPELL_STACK;
		if (SpellUtils.instance.numShapeGroups(stack) > 0) stack = SpellUtils.instance.constructSpellStack(stack);
		if (SpellUtils.instance.numStages(stack) == 0) return SpellCastResult.MALFORMED_SPELL_STACK;
		ISpellShape shape = SpellUtils.instance.getShapeForStage(stack, 0);
		if (shape == SkillManager.instance.missingShape) return SpellCastResult.MALFORMED_SPELL_STACK;

		float mana = 0, burnout = 0;
		if (caster != null) {
			if (caster.func_82165_m(BuffList.silence.field_76415_H)) return SpellCastResult.SILENCED;
			SpellUtils.SpellRequirements req = SpellUtils.instance.getSpellRequirements(stack, caster);
			ManaCostEvent mce = new ManaCostEvent(stack, caster, req.manaCost, req.burnout);
			MinecraftForge.EVENT_BUS.post(mce);
			mana = mce.manaCost;
			burnout = mce.burnout;
			SpellCastingEvent.Pre pre = new SpellCastingEvent.Pre(stack, (ItemSpellBase) ItemsCommonProxy.spell, caster, mana, burnout, shape.isChanneled());
			if (MinecraftForge.EVENT_BUS.post(pre)) return SpellCastResult.CANCELLED;
			mana = pre.manaCost;
			burnout = pre.burnout;
			if (consumeMBR && !isCreative(caster)) {
				ExtendedProperties p = ExtendedProperties.For(caster);
				if (p.getCurrentMana() + p.getBonusCurrentMana() < mana) return SpellCastResult.NOT_ENOUGH_MANA;
			}
		}

		SpellCastResult result = shape.beginStackStage((ItemSpellBase) ItemsCommonProxy.spell, stack, caster, target, world, x, y, z, side, giveXP, ticksUsed);

		if (caster != null && consumeMBR && !isCreative(caster) && (result == SpellCastResult.SUCCESS || result == SpellCastResult.SUCCESS_REDUCE_MANA)) {
			ExtendedProperties p = ExtendedProperties.For(caster);
			p.deductMana(result == SpellCastResult.SUCCESS_REDUCE_MANA ? mana * 0.2f : mana);
			p.addBurnout(burnout);
			if (giveXP) {
				p.addMagicXP(mana * 0.01f);
				if (caster instanceof EntityPlayer) {
					AffinityData ad = AffinityData.For(caster);
					for (java.util.Map.Entry<Affinity, Float> e : SpellUtils.instance.AffinityFor(stack).entrySet())
						if (e.getKey() != Affinity.NONE) ad.incrementAffinity(e.getKey(), e.getValue() * 0.1f);
					ad.addDiminishingReturns(true);
				}
			}
			p.forceSync();
		}
		return result;
	}

	public SpellCastResult applyStackStageOnUsing(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, double x, double y, double z, World world, boolean consumeMBR, boolean giveXP, int ticks) {
		if (stack == null) return SpellCastResult.MALFORMED_SPELL_STACK;
		ItemStack constructed = SpellUtils.instance.constructSpellStack(stack);
		if (!SpellUtils.instance.getShapeForStage(constructed, 0).isChanneled()) return SpellCastResult.EFFECT_FAILED;
		return applyStackStage(constructed, caster, target, x, y, z, 0, world, consumeMBR, giveXP, ticks);
	}
}
