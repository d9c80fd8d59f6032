/*
 * Spell modifier that scales range, radius, damage, duration and healing by the caster's
 * ExtendedProperties magic level, then multiplies by a factor from field_71068_ca when the caster
 * is a player. Range and radius grow by level/10; the other three follow a curve that is linear
 * below level 20 and quadratic from 20 on. Mana cost is 3.0 per unit of quantity.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Level extends AbstractModifier {
    public Level(int id) {
        super("Level", id, 3.0f, EnumSet.of(
                SpellModifiers.RANGE, SpellModifiers.RADIUS,
                SpellModifiers.DAMAGE, SpellModifiers.DURATION,
                SpellModifiers.HEALING),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.essence, 1, 11),
                        new ItemStack(Items.field_151062_by),
                        ItemsCommonProxy.playerFocus
                });
    }

    private float multValue(int level, float value) {
        // Below 20 the factor runs from 0.22 up to 0.429 at level 19; from 20 the quadratic starts
        // at 0.435, so the switch barely jumps. DAMAGE 3.3 gives 1.089 at level 10 and about
        // 1.4355 at level 20.
        if (level < 20) return value * 0.22f * (level / 20.0f + 1.0f);
        return value * (0.0005f * level * level + 0.235f);
    }

    private float addValue(int level, float value) {
        float factor = level / 10.0f;
        return value + factor;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        // These defaults hold for a null caster or missing properties: level 0 and mod 1.0 give
        // RANGE 0.5 and DAMAGE 0.726.
        int level = 0;
        float mod = 1.0f;
        if (caster != null) {
            ExtendedProperties prop = ExtendedProperties.For(caster);
            if (prop != null) {
                level = prop.getMagicLevel();
            }
            if (caster instanceof EntityPlayer) {
                // Float division, so an experience level of 30 gives mod 1.5.
                mod = 1.0f + ((EntityPlayer) caster).field_71068_ca / 60.0f;
            }
        }
        switch (type) {
            case RANGE:
                return mod * addValue(level, 0.5f);
            case RADIUS:
                return mod * addValue(level, 0.5f);
            case DAMAGE:
                return mod * multValue(level, 3.3f);
            case DURATION:
                return mod * multValue(level, 4.4f);
            case HEALING:
                return mod * multValue(level, 2.6f);
        }
        return 0.0f;
    }
}
