// Stand-in for Ars Magica 2's ItemRune: an item with sub-types (by damage value).
package am2.items;

public class ItemRune extends ArsMagicaItem {
	public ItemRune() {
		super(true);
	}
}
