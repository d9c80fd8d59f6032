/*
 * A spell part that also gives a mana cost multiplier from the item stack, a side, an integer
 * modifier and the caster.
 */
package obdadex.am2playground.utils;

import am2.api.spell.component.interfaces.ISpellPart;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IDrParadoxModifier extends ISpellPart {

    public float getManaCostMultiplier(ItemStack stack, int side, int modifier, EntityLivingBase caster);

}
