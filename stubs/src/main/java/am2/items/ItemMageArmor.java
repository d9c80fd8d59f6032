// Stand-in for Ars Magica 2's mage and battlemage armor pieces.
package am2.items;

import net.minecraft.item.ItemArmor;

public class ItemMageArmor extends ItemArmor {
	public ItemMageArmor(ArmorMaterial material, int armorType) {
		super(material, 0, armorType);
	}
}
