/*
 * Registers a spell shape that stores the rest of the spell on the target, or on the caster when
 * there is no target, as a delayed contingency. It pops the next stage from the stack and copies
 * it. It clears the copy's damage value, writes a duration into the copy, and hands it to
 * PGUtils.setContingency under the DELAY slot. Failure is reported only when the entity has no
 * extended properties.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Contingency_Delay extends AbstractShape
{

	public Contingency_Delay(int index) {
		super("Contingency_Delay", index, 2, new Object[] {Items.field_151113_aN, new ItemStack(ItemsCommonProxy.essence, 1, 11), BlocksCommonProxy.tarmaRoot, new ItemStack(ItemsCommonProxy.itemOre, 1, 8), Items.field_151084_co, "E:*", 5000}, false, false, true);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot)
	{
		// The subject supplies the entity for the modifier lookup below and also the world that
		// lookup uses, so the world parameter is ignored.
		EntityLivingBase subject = target != null? target : caster;
		ExtendedProperties props = ExtendedProperties.For(target != null? target : caster);
		// Without extended properties there is nowhere to store the contingency, so the cast fails
		// and the stack is not popped.
		if(props == null) return SpellCastResult.EFFECT_FAILED;
		// The duration starts at 5 and DURATION modifiers are added to it.
		int duration = SpellUtils.instance.getModifiedInt_Add(5, stack, subject, null, subject.field_70170_p, SpellModifiers.DURATION);
		// The edits below are made on a copy, so they do not change the stack that popStackStage
		// returns.
		ItemStack delayed = SpellUtils.instance.popStackStage(stack).func_77946_l();
		delayed.func_77964_b(0);
		delayed.func_82841_c(duration);
		PGUtils.setContingency(props, PGUtils.DELAY, delayed);
		return SpellCastResult.SUCCESS;
	}
	
    @Override
    public String getSoundForAffinity(Affinity aff, ItemStack stack, World world)
    {
        return "arsmagica2:spell.contingency.cast";
    }
}
