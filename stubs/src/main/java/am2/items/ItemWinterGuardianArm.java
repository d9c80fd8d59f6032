// Stand-in for Ars Magica 2's ItemWinterGuardianArm: the Winter Guardian's arm (a weapon item, imbuable as slot 8).
package am2.items;

public class ItemWinterGuardianArm extends ArsMagicaItem {
	public ItemWinterGuardianArm() {
		func_77625_d(1);
	}
}
