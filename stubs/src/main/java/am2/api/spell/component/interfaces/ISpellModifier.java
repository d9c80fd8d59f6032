// Stand-in for Ars Magica 2's ISpellModifier: only what the mod calls or implements.
package am2.api.spell.component.interfaces;

import java.util.EnumSet;

import am2.api.spell.enums.SpellModifiers;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ISpellModifier extends ISpellPart {
	EnumSet<SpellModifiers> getAspectsModified();

	float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata);

	float getManaCostMultiplier(ItemStack spellStack, int stage, int quantity);

	float getManaCostMultiplier(ItemStack spellStack, int stage, int quantity, EntityLivingBase caster);

	byte[] getModifierMetadata(ItemStack[] matchedRecipe);
}
