// Stand-in for Ars Magica 2's ItemCrystalPhylactery: an item with sub-types (by damage value).
package am2.items;

public class ItemCrystalPhylactery extends ArsMagicaItem {
	public ItemCrystalPhylactery() {
		super(true);
	}
}
