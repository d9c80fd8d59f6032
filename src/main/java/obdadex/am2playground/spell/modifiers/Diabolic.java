/*
 * Spell modifier that raises range, radius, damage, duration and healing by amounts chosen from
 * the world's field_73011_w, using the additive helper for range and radius and the multiplicative
 * one for the rest. Each call reads the world afresh, and caster, target and metadata are not
 * used. Its mana cost is 1.75 per unit of quantity through the base class.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.power.PowerTypes;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Diabolic extends AbstractModifier {
    public Diabolic(int id) {
        super("Diabolic", id, 1.75f, EnumSet.of(
                SpellModifiers.RANGE, SpellModifiers.RADIUS, SpellModifiers.DAMAGE,
                SpellModifiers.DURATION, SpellModifiers.HEALING),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.essence, 1, 3),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 6),
                        Blocks.field_150424_aL, String.format("E:%d", PowerTypes.DARK.ID()), 2000
                });
    }

    /**
     * The dimension -1 test runs before the no-sky test, so when both hold, -1 wins. For DAMAGE 5.0 this gives
     * 2.0 by default, 33.3 when -1 and 26.0 when the flag is set.
     */
    private float multValueInDimension(World world, float value) {
        float factor = 0.4f;
        if (world.field_73011_w.field_76574_g == -1) factor = 6.66f;
        else if (world.field_73011_w.field_76575_d) factor = 5.2f;
        return value * factor;
    }

    /**
     * Same branch order as the multiplier, and the default -2.0 lowers the base value. RANGE 4.0
     * gives 2.0 by default, 9.5 when field_76574_g is -1 and 7.5 when field_76575_d is set.
     */
    private float addValueInDimension(World world, float value) {
        float factor = -2.0f;
        if (world.field_73011_w.field_76574_g == -1) factor = 5.5f;
        else if (world.field_73011_w.field_76575_d) factor = 3.5f;
        return value + factor;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        switch (type) {
            case RANGE:
                return addValueInDimension(world, 4.0f);
            case RADIUS:
                return addValueInDimension(world, 4.0f);
            case DAMAGE:
                return multValueInDimension(world, 5.0f);
            case DURATION:
                return multValueInDimension(world, 5.0f);
            // HEALING 1.5 gives 0.6, 9.99 or 7.8 through the same three factors.
            case HEALING:
                return multValueInDimension(world, 1.5f);
        }
        // Types outside the aspect set fall through to 1.0, matching the base default.
        return 1.0f;
    }
}
