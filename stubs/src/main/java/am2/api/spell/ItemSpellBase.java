// Stand-in for Ars Magica 2's ItemSpellBase: the abstract spell item class; everything else comes from Item.
package am2.api.spell;

import net.minecraft.item.Item;

public abstract class ItemSpellBase extends Item {
}
