// Stand-in for Ars Magica 2's plain items: an Item with AM2's naming and optional sub-types.
package am2.items;

import net.minecraft.item.Item;

public class ArsMagicaItem extends Item {
	public ArsMagicaItem() {
	}

	public ArsMagicaItem(boolean subtypes) {
		func_77627_a(subtypes);
	}
}
