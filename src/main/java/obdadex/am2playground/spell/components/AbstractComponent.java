package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.ISpellName;

import am2.api.ArsMagicaApi;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.Affinity;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Implements a ISpellComponent
 */
public abstract class AbstractComponent implements ISpellComponent, ISpellName {

    private final String spellName;
    private final int id;
    private final float defaultManaCost;
    private final float defaultBurnout;
    private final float defalutAffinityShift;
    /**
     * The EnumSet and both arrays are kept as passed and handed out by the getters without
     * copying, so a change made through any getter is seen by every later caller.
     */
    private final EnumSet<Affinity> affinities;
    private final ItemStack[] reagents;
    private final Object[] recipeItems;

    /**
     * Initialize a new component
     * @param spellName the spell name as registered for internal use
     * @param id the component ID to be used to identify in code
     * @param defaultManaCost the mana cost of the component (can be overridden)
     * @param defalutAffinityShift the affinity value of the component (can be overridden)
     * @param affinities the affinities of the component
     * @param recipeItems the spell ingredients required to hand craft the component
     */
    public AbstractComponent(String spellName,
                             int id,
                             float defaultManaCost,
                             float defalutAffinityShift,
                             EnumSet<Affinity> affinities,
                             Object[] recipeItems) {
        // Burnout -1 is the value that makes burnout() derive the cost from mana instead of using
        // a fixed number.
        this(spellName, id, defaultManaCost, -1, defalutAffinityShift, affinities, recipeItems);
    }

    /**
     * Initialize a new component
     * @param spellName the spell name as registered for internal use
     * @param id the component ID to be used to identify in code
     * @param defaultManaCost the mana cost of the component (can be overridden)
     * @param defaultBurnout the burn out of the component (can be overridden - set to -1 to calculate from mana cost)
     * @param defalutAffinityShift the affinity value of the component (can be overridden)
     * @param affinities the affinities of the component
     * @param recipeItems the spell ingredients required to hand craft the component
     */
    public AbstractComponent(String spellName,
                             int id,
                             float defaultManaCost,
                             float defaultBurnout,
                             float defalutAffinityShift,
                             EnumSet<Affinity> affinities,
                             Object[] recipeItems) {
        // Reagents are null here, so reagents() returns null for components built through this or
        // the shorter constructor.
        this(spellName, id, defaultManaCost, defaultBurnout, defalutAffinityShift, affinities, recipeItems, null);
    }

    /**
     *  Initialize a new component
     * @param spellName the spell name as registered for internal use
     * @param id the component ID to be used to identify in code
     * @param defaultManaCost the mana cost of the component (can be overridden)
     * @param defaultBurnout the burn out of the component (can be overridden - set to -1 to calculate from mana cost)
     * @param defalutAffinityShift the affinity value of the component (can be overridden)
     * @param affinities the affinities of the component
     * @param recipeItems the spell ingredients required to hand craft the component
     * @param reagents the reagents for this component
     */
    public AbstractComponent(String spellName,
                             int id,
                             float defaultManaCost,
                             float defaultBurnout,
                             float defalutAffinityShift,
                             EnumSet<Affinity> affinities,
                             Object[] recipeItems,
                             ItemStack[] reagents){
        this.spellName = spellName;
        this.id = id;
        this.defaultManaCost = defaultManaCost;
        this.defaultBurnout = defaultBurnout;
        this.defalutAffinityShift = defalutAffinityShift;
        this.affinities = affinities;
        this.recipeItems = recipeItems;
        this.reagents = reagents;
    }

    @Override
    public String getSpellName() {
        return this.spellName;
    }

    @Override
    public int getID(){
        return this.id;
    }

    @Override
    public EnumSet<Affinity> getAffinity() {
        return this.affinities;
    }

    /**
     * Gets the affinity shift for this spell.
     */
    public float getAffinityShift(Affinity affinity){
        // The affinity argument is not used: every affinity gets the same shift.
        return this.defalutAffinityShift;
    }

    /**
     * Returns the default mana cost of this component
     */

    public float manaCost(EntityLivingBase caster) {
        return this.defaultManaCost;
    }

    /**
     * Returns the default burnout cost of this component
     * Note - if burned out is set to -1 then burn out is automatically computed based on the spell's mana cost
     */
    public float burnout(EntityLivingBase caster) {
        // Only an exact -1 selects the derived value; any other number, including other negatives,
        // is returned as is. The derived value calls this.manaCost(caster), so a subclass that
        // overrides manaCost also changes the derived burnout.
        return this.defaultBurnout == -1
                ? ArsMagicaApi.getBurnoutFromMana(this.manaCost(caster))
                : this.defaultBurnout;
    }

    /** Returns the items required to craft this spell as a crafting recipe. */
    @Override
    public Object[] getRecipeItems() {
        return this.recipeItems;
    }

    /**
     * Returns the reagents required to cast this spell.
     * */
    public ItemStack[] reagents(EntityLivingBase caster){
        return this.reagents;
    }

    /**
     *  Called when this component has targeted a block.
     *  The side that was targeted will be provided.
     */
    public boolean applyEffectBlock(ItemStack spellStack, World world, int blockx, int blocky, int blockz, int side, double impactX, double impactY, double impactZ, EntityLivingBase caster){
        // Components without a block effect keep this; false reports that nothing was applied.
        return false;
    }

    /**
     *  Called when this component has targeted an Entity
     *  The entity that was targeted will be provided.
     */
    @Override
    public boolean applyEffectEntity(ItemStack spellStack, World world, EntityLivingBase caster, Entity target){
        // Components without an entity effect keep this; false reports that nothing was applied.
        return false;
    }
}
