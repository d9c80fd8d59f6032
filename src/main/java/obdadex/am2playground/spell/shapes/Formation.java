/*
 * Casts the next stage several times from the caster, with spokes spaced evenly around a full
 * circle of yaw, so the shots form a ring. The whole ring turns as spellSlot changes, with a
 * period set by the SPEED modifiers. The caster's yaw and pitch are overwritten for each shot and
 * then restored. The result is success if any shot succeeded, and otherwise the last failure.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class Formation extends AbstractShape
{

	public Formation(int index) {
		super("Formation", index, 2, new Object[] {new ItemStack(ItemsCommonProxy.rune, 1, 3), new ItemStack(ItemsCommonProxy.essence, 1, 11), Items.field_151107_aW, "E:*", 500}, true, false, true);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot)
	{
		// With the AugmentedCasting skill, the base below becomes 80 / 1.1, which shortens the
		// rotation period.
		double count = 1;
        if(caster instanceof EntityPlayer && SkillData.For((EntityPlayer)caster).isEntryKnown(SkillTreeManager.instance.getSkillTreeEntry(SkillManager.instance.getSkill("AugmentedCasting"))))
        {
        	count = 1.1f;
        }
		// Integer division, so the default base of 4 gives 2 spokes.
		int procs = SpellUtils.instance.getModifiedInt_Add(4, stack, caster, target, world, 0, SpellModifiers.PROCS) / 2;
		// arc is the rotation period. With no SPEED modifier it is 1000 - 10*80 = 200, and with
		// AugmentedCasting it is 1000 - floor(727.27) = 273. Speed raises the subtracted value,
		// and the min keeps arc at 10 or more.
		int arc = 1000 - Math.min(990, MathHelper.func_76128_c(10.0 * SpellUtils.instance.getModifiedDouble_Add(80 / count, stack, caster, target, world, 0, SpellModifiers.SPEED)));
		float yaw = caster.field_70177_z;
    	float pitch = caster.field_70125_A;
    	boolean anySuccess = false;
    	SpellCastResult ret = SpellCastResult.SUCCESS;
    	System.out.println(arc);
    	// rotation of the formation, advancing with the time the spell has been held
		float offset = 360f * ((71999 - spellSlot) % arc) / procs / arc;
    	for(int i = 0; i < procs; i++){
    		// The spokes are 360/procs degrees apart; with procs 2, i=0 gives 180 and i=1 gives 0.
    		float ang = 180f * (1f - 2f * i / procs) + offset;
    		caster.field_70177_z = yaw + ang;
    		// The pitch is clamped to ±80 for each shot.
    		caster.field_70125_A = MathHelper.func_76131_a(pitch, -80f, 80f);
    		// The caster is passed as both caster and target, so each shot starts from the caster.
    		SpellCastResult result = SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), caster, caster, x, y, z, side, world, false, offhand, spellSlot);
    		if(result != SpellCastResult.SUCCESS) ret = result;
    		else anySuccess = true;
    	}
    	// Restoring here keeps the caster's real facing unchanged after the spread.
    	caster.field_70177_z = yaw;
    	caster.field_70125_A = pitch;
		return anySuccess? SpellCastResult.SUCCESS : ret;
	}

}
