// Stand-in for Ars Magica 2's InventoryUtilities: item stack comparison.
package am2.utility;

import net.minecraft.item.ItemStack;

public class InventoryUtilities {
	public static boolean compareItemStacks(ItemStack a, ItemStack b, boolean matchMeta, boolean matchStackSize, boolean matchNBT, boolean allowWildcardMeta) {
		if (a == null || b == null) return a == b;
		if (a.func_77973_b() != b.func_77973_b()) return false;
		if (matchMeta && a.func_77960_j() != b.func_77960_j()) {
			boolean wild = allowWildcardMeta && (a.func_77960_j() == Short.MAX_VALUE || b.func_77960_j() == Short.MAX_VALUE);
			if (!wild) return false;
		}
		if (matchStackSize && a.field_77994_a != b.field_77994_a) return false;
		if (matchNBT) {
			if (a.func_77978_p() == null) return b.func_77978_p() == null || b.func_77978_p().func_82582_d();
			if (b.func_77978_p() == null) return a.func_77978_p().func_82582_d();
			return a.func_77978_p().equals(b.func_77978_p());
		}
		return true;
	}
}
