/*
 * Runs the next stage from every living entity in the world except the caster. Each entity acts as
 * both caster and target at its own position. The result is success if any run succeeded.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.power.PowerTypes;
import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class They extends AbstractShape
{
	public They(int index) {
		super("They", index, 1000, new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 9), new ItemStack(ItemsCommonProxy.playerFocus), new ItemStack(ItemsCommonProxy.mobFocus), new ItemStack(ItemsCommonProxy.creatureFocus), String.format("E:%d", PowerTypes.LIGHT.ID()), 1000000}, false, false, true);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot)
	{
		SpellCastResult result = SpellCastResult.MALFORMED_SPELL_STACK;
		boolean anySuccess = false;
		// Iterating over an array snapshot keeps entities that the effects spawn or remove during
		// the loop from disturbing the iteration.
		for(Object e: world.field_72996_f.toArray()){
			if(e instanceof EntityLivingBase && e != caster){
				    EntityLivingBase newTarget = (EntityLivingBase) e;
	                result = SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), newTarget, newTarget, newTarget.field_70165_t, newTarget.field_70163_u, newTarget.field_70161_v, side, world, false, offhand, spellSlot);
	                if(result == SpellCastResult.SUCCESS) anySuccess = true;
			}
		}
		// When no other living entity exists, the starting MALFORMED_SPELL_STACK is returned;
		// otherwise the last failure is returned.
		return anySuccess? SpellCastResult.SUCCESS : result;
	}
}
