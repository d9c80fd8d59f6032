/*
 * Spell modifier on the PGUtils.MANA aspect that acts only through mana cost. getModifier gives
 * 0.0 for every type, while both cost overloads raise 0.5 to the power of the modifier count
 * instead of using the base class's linear product.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ManaReduction extends AbstractModifier {
    public ManaReduction(int id) {
        super("ManaReduction", id, 0.5f, EnumSet.of(PGUtils.MANA),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.rune, 1, 4),
                        new ItemStack(ItemsCommonProxy.essence, 1, 11),
                        ItemsCommonProxy.liquidEssenceBottle,
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 3)
                }
        );
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        return 0.0f;
    }

    /**
     * Exponential under both overloads: 0.5^level, so level 0 gives 1.0 and level 3 gives 0.125.
     */
    @Override
    public float getManaCostMultiplier(ItemStack focus, int stage, int level) {
        // A negative level gives a value above 1: -1 gives 2.0.
        return (float)Math.pow(defaultManaCostMultiplier, level);
    }

    @Override
    public float getManaCostMultiplier(ItemStack focus, int stage, int level, EntityLivingBase caster) {
        // The caster is ignored, so both overloads always agree.
        return getManaCostMultiplier(focus, stage, level);
    }
}
