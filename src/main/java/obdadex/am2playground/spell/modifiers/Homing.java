/*
 * Spell modifier for HOMING alone: it keeps the base getModifier result of 1.0 and the base mana
 * cost, 1.5 per unit of quantity, adding only constructor data.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class Homing extends AbstractModifier {
    public Homing(int id) {
        super("Homing", id, 1.5f, EnumSet.of(SpellModifiers.HOMING),
                new Object[]{
                        Items.field_151032_g,
                        Items.field_151111_aL,
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 3)
                }
        );
    }
}
