/*
 * Holds the fixed data each modifier in this package passes to its constructor (name, id, base
 * mana cost multiplier, affected aspects, recipe items) and answers the ISpellModifier, ISpellName
 * and IDrParadoxModifier getters from it. Subclasses override getModifier to give per-aspect
 * values, and a few also override the cost or metadata methods.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.IDrParadoxModifier;
import obdadex.am2playground.utils.ISpellName;

import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class AbstractModifier implements ISpellModifier, ISpellName, IDrParadoxModifier {
    protected final String spellName;
    protected final int id;
    protected final float defaultManaCostMultiplier;
    protected final Object[] recipeItems;
    protected final EnumSet<SpellModifiers> mods;

    public AbstractModifier(String spellName, int id, float defaultManaCostMultiplier, EnumSet<SpellModifiers> mods, Object[] recipeItems) {
        this.spellName = spellName;
        this.id = id;
        this.defaultManaCostMultiplier = defaultManaCostMultiplier;
        this.mods = mods;
        this.recipeItems = recipeItems;
    }

    @Override
    public String getSpellName() {
        return spellName;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public EnumSet<SpellModifiers> getAspectsModified() {
        return mods;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        return 1.0f;
    }

    /**
     * Linear in quantity, with the stack, stage and caster ignored, so both overloads return the
     * same value: 1.75 with quantity 3 gives 5.25.
     */
    public float getManaCostMultiplier(ItemStack stack, int stage, int quantity) {
        return defaultManaCostMultiplier * quantity;
    }

    @Override
    public float getManaCostMultiplier(ItemStack stack, int stage, int quantity, EntityLivingBase caster) {
        return defaultManaCostMultiplier * quantity;
    }

    /**
     * null means no metadata; Note overrides this to store one byte.
     */
    public byte[] getModifierMetadata(ItemStack[] items) {
        return null;
    }

    @Override
    public Object[] getRecipeItems() {
        return recipeItems;
    }

}
