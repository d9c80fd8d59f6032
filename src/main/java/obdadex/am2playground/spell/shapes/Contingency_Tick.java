/*
 * Registers a spell shape that stores the rest of the spell on the target, or on the caster when
 * there is no target, under PGUtils' TICK contingency slot. Unlike the delay shape, it stores the
 * popped stage as it is, with no copy and no duration.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Contingency_Tick extends AbstractShape
{

	public Contingency_Tick(int index) {
		super("Contingency_Tick", index, 2, new Object[] {Items.field_151113_aN, new ItemStack(ItemsCommonProxy.essence, 1, 11), BlocksCommonProxy.tarmaRoot, new ItemStack(ItemsCommonProxy.itemOre, 1, 4), Items.field_151107_aW, "E:*", 5000}, false, false, true);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot)
	{
		ExtendedProperties props = ExtendedProperties.For(target != null? target : caster);
		// Without extended properties there is nowhere to store the stage, so the cast fails
		// before the stack is popped.
		if(props == null) return SpellCastResult.EFFECT_FAILED;
		PGUtils.setContingency(props, PGUtils.TICK, SpellUtils.instance.popStackStage(stack));
		return SpellCastResult.SUCCESS;
	}
	
    @Override
    public String getSoundForAffinity(Affinity aff, ItemStack stack, World world)
    {
        return "arsmagica2:spell.contingency.cast";
    }
}
