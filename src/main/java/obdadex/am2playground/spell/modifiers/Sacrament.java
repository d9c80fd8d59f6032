/*
 * Spell modifier that returns a fixed value for each of its eleven aspects, with no dependence on
 * caster, target, world or metadata. Each aspect in the constructor's set has its own case in
 * getModifier. Its base mana cost of 20.0 is multiplied by quantity, so two copies give 40.0.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Sacrament extends AbstractModifier {
    public Sacrament(int id) {
        // The recipe's second stack uses ItemResource.Types.voidParadox.ordinal() as its damage
        // value, so reordering that enum changes which item the recipe needs.
        super("Sacrament", id, 20.0f, EnumSet.of(
                SpellModifiers.RANGE, SpellModifiers.RADIUS, SpellModifiers.DAMAGE,
                SpellModifiers.DURATION, SpellModifiers.HEALING, SpellModifiers.PIERCING,
                SpellModifiers.BUFF_POWER, SpellModifiers.MINING_POWER, SpellModifiers.PROCS,
                SpellModifiers.VELOCITY_ADDED, SpellModifiers.DISMEMBERING_LEVEL
        ), new Object[] { new ItemStack(ItemsCommonProxy.rune, 1, 7),
                new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal()),
                Items.field_151156_bN,
        });
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        switch (type) {
            case DAMAGE:
                return 25.0f;
            case DURATION:
                return 50.0f;
            case HEALING:
                return 20.0f;
            case PIERCING:
                return 15.0f;
            case RANGE:
                return 10.0f;
            case RADIUS:
                return 10.0f;
            case VELOCITY_ADDED:
                return 10.0f;
            case PROCS:
                return 3.0f;
            case DISMEMBERING_LEVEL:
                return 10.0f;
            case BUFF_POWER:
                return 3.0f;
            case MINING_POWER:
                return 3.0f;
        }
        // Types outside the aspect set get 1.0.
        return 1.0f;
    }
}
