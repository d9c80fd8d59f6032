// Stand-in for Ars Magica 2's stock spell modifiers: each occurrence adds (or multiplies by) its value for the attributes it modifies.
package am2.spell.modifiers;

import java.util.EnumSet;

import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class BasicModifier implements ISpellModifier {
	private final int id;
	private final EnumSet<SpellModifiers> aspects;
	private final float value;
	private final float manaCostMultiplier;
	private final Object[] recipe;

	public BasicModifier(int id, EnumSet<SpellModifiers> aspects, float value, float manaCostMultiplier, Object... recipe) {
		this.id = id;
		this.aspects = aspects;
		this.value = value;
		this.manaCostMultiplier = manaCostMultiplier;
		this.recipe = recipe;
	}

	@Override public int getID() { return id; }
	@Override public Object[] getRecipeItems() { return recipe; }
	@Override public EnumSet<SpellModifiers> getAspectsModified() { return aspects; }

	@Override
	public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
		return aspects.contains(type) ? value : 1.0f;
	}

	@Override
	public float getManaCostMultiplier(ItemStack spellStack, int stage, int quantity) {
		return manaCostMultiplier * quantity;
	}

	@Override
	public float getManaCostMultiplier(ItemStack spellStack, int stage, int quantity, EntityLivingBase caster) {
		return getManaCostMultiplier(spellStack, stage, quantity);
	}

	@Override
	public byte[] getModifierMetadata(ItemStack[] matchedRecipe) {
		return null;
	}
}
