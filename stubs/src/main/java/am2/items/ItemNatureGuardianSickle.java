// Stand-in for Ars Magica 2's ItemNatureGuardianSickle: the Nature Guardian's scythe (a weapon item, imbuable as slot 9).
package am2.items;

public class ItemNatureGuardianSickle extends ArsMagicaItem {
	public ItemNatureGuardianSickle() {
		func_77625_d(1);
	}
}
