// Stand-in for Ars Magica 2's ItemBindingCatalyst: an item with sub-types (by damage value).
package am2.items;

public class ItemBindingCatalyst extends ArsMagicaItem {
	public ItemBindingCatalyst() {
		super(true);
	}
}
