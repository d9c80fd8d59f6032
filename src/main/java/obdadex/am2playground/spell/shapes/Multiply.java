/*
 * Casts the next stage as a fan: procs/2 spokes on each side of the look direction, then one shot
 * straight ahead. Each shot works by temporarily setting the caster's yaw and pitch. The spread
 * grows with the caster's TK_Distance. The centre shot runs last with the original angles, so the
 * caster ends up facing where it started.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Multiply extends AbstractShape
{
	
	public Multiply(int index) {
		super("Multiply", index, 3.0F, new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 6), new ItemStack(ItemsCommonProxy.essence, 1, 11), Items.field_151107_aW, "E:*", 500}, false, false, true);
	}

	/**
	 * Spoke i points exactly side*i degrees sideways from the original look direction, even when
	 * that direction is tilted. Dividing tan by cos(pitch) and shrinking the pitch by sqrt(delta²
	 * + 1) make this exact. For example, side 30 and pitch 45 give delta = 0.816, a yaw offset of
	 * 39.2 and a pitch of 37.8. The result is success if any spoke succeeded; with zero spokes it
	 * is SUCCESS.
	 */
	public static SpellCastResult castSide(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double entity_x, double entity_y, double entity_z, int face, boolean offhand, int spellSlot, double side, float yaw, float pitch, int spoke){
		boolean anySuccess = false;
		SpellCastResult ret = SpellCastResult.SUCCESS;
		for(int i = 1; i <= spoke; i++){
			double delta = Math.tan(Math.toRadians(side) * i);
			delta /= Math.cos(Math.toRadians(pitch));
			SpellCastResult result = cast(stack, caster, target, world, entity_x, entity_y, entity_z, face, offhand, spellSlot, yaw + (float)Math.toDegrees(Math.atan(delta)), (float)Math.toDegrees(Math.atan(Math.tan(Math.toRadians(pitch)) / Math.sqrt(delta * delta + 1))));
			if(result != SpellCastResult.SUCCESS) ret = result;
			else anySuccess = true;
		}
		return anySuccess? SpellCastResult.SUCCESS : ret;
	}
	
	/**
	 * The caster's angles are left as set, so callers must restore them or cast the original
	 * angles last.
	 */
	public static SpellCastResult cast(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot, float yaw, float pitch){
		caster.field_70177_z = yaw;
		caster.field_70125_A = pitch;
		return SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), caster, target, x, y, z, side, world, false, offhand, spellSlot);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot)
	{
		// The default base of 4 gives procs 2.
		int procs = SpellUtils.instance.getModifiedInt_Add(4, stack, caster, target, world, 0, SpellModifiers.PROCS)/2;
		float radius = ExtendedProperties.For(caster).TK_Distance;
		float yaw = caster.field_70177_z;
    	float pitch = caster.field_70125_A;
    	SpellCastResult[] results = new SpellCastResult[3];
    	// With procs 2 the factor is (1 - 1/1.5) / 1 = 1/3, so a radius of 10 gives 60 degrees.
    	// With procs 1 the expression is 0/0, which is NaN, but procs / 2 is then 0, so no spoke
    	// uses it.
    	double angle = radius / 10.0 * 180 * (1 - Math.pow(1.5, 1 - procs)) / (procs - 1);
		// With procs 2 there is one spoke on each side, which makes three casts in total.
		results[0] = castSide(stack, caster, target, world, x, y, z, side, offhand, spellSlot, angle, yaw, pitch, procs / 2);
		results[1] = castSide(stack, caster, target, world, x, y, z, side, offhand, spellSlot, -angle, yaw, pitch, procs / 2);
		results[2] = cast(stack, caster, target, world, x, y, z, side, offhand, spellSlot, yaw, pitch);
		// Success if any group succeeded; otherwise the centre shot's failure.
		for(SpellCastResult ret: results) if(ret == SpellCastResult.SUCCESS) return ret;
		return results[2];
	}
}
