/*
 * Spell modifier on SPEED and DURATION with fixed results of 0.75 and 12.0, and a base mana cost
 * of 0.8 per unit of quantity, so quantity 2 costs 1.6.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.world.World;

public class Tortoise extends AbstractModifier {
    public Tortoise(int id) {
        super("Tortoise", id, 0.8f, EnumSet.of(SpellModifiers.SPEED, SpellModifiers.DURATION),
                new Object[]{
                        Items.field_151123_aH, Items.field_151042_j
                }
        );
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        switch(type) {
            case SPEED:
                return 0.75f;
            case DURATION:
                return 12.0f;
        }
        // Other types get 0.0, not the base default of 1.0.
        return 0.0f;
    }
}
