/*
 * Spell modifier on DURATION only, with a base mana cost of 0.1 per unit of quantity through the
 * base class.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Nolla extends AbstractModifier {
    public Nolla(int id) {
        super("Nolla", id, 0.1f, EnumSet.of(SpellModifiers.DURATION),
                new Object[] {
                        new ItemStack(ItemsCommonProxy.rune, 1, 8),
                        Items.field_151113_aN,
                }
        );
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        // Returns 0.0 for every type, DURATION included, without reading caster, target, world or
        // metadata.
        return 0.0f;
    }
}
