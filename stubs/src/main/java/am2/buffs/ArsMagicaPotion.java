// Stand-in for Ars Magica 2's ArsMagicaPotion: a Potion subclass for AM2's buffs.
package am2.buffs;

import net.minecraft.potion.Potion;

public class ArsMagicaPotion extends Potion {
	public ArsMagicaPotion(int id, boolean isBad, int color) {
		super(id, isBad, color);
	}
}
