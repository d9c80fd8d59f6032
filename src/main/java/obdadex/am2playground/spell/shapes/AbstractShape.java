/*
 * Stores the fixed properties each shape passes to its constructor and returns them through the
 * ISpellShape getters, leaving the casting behaviour to subclasses. Every field is final. The mana
 * cost multiplier ignores the spell stack, so it is the same for any cast, and no sound is given
 * for any affinity.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.utils.ISpellName;

import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Implements a ISpellShape: stores its fixed data, each shape casts the next stage its own way.
 */
public abstract class AbstractShape implements ISpellShape, ISpellName {

    private final String spellName;
    private final int id;
    private final float manaCostMultiplier;
    private final Object[] recipeItems;
    private final boolean isChanneled;
    private final boolean isTerminusShape;
    private final boolean isPrincipumShape;

    public AbstractShape(String spellName, int id, float manaCostMultiplier, Object[] recipeItems, boolean isChanneled, boolean isTerminusShape, boolean isPrincipumShape) {
        this.spellName = spellName;
        this.id = id;
        this.manaCostMultiplier = manaCostMultiplier;
        // The array is stored without copying, and getRecipeItems returns this same reference, so
        // a change made through either is seen by both.
        this.recipeItems = recipeItems;
        this.isChanneled = isChanneled;
        this.isTerminusShape = isTerminusShape;
        this.isPrincipumShape = isPrincipumShape;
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
    public Object[] getRecipeItems() {
        return recipeItems;
    }

    @Override
    public boolean isChanneled() {
        return isChanneled;
    }

    @Override
    public float manaCostMultiplier(ItemStack spellStack) {
        return manaCostMultiplier;
    }

    @Override
    public boolean isTerminusShape() {
        return isTerminusShape;
    }

    @Override
    public boolean isPrincipumShape() {
        return isPrincipumShape;
    }

    @Override
    public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) {
        return "";
    }
}
