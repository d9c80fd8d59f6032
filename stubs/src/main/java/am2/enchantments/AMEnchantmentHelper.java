// Stand-in for Ars Magica 2's AMEnchantmentHelper: copies enchantments between stacks and soulbinds a stack.
package am2.enchantments;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class AMEnchantmentHelper {
	public static void copyEnchantments(ItemStack from, ItemStack to) {
		if (from == null || to == null) return;
		NBTTagList list = from.func_77986_q();
		if (list == null) return;
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound e = list.func_150305_b(i);
			int id = e.func_74765_d("id");
			Enchantment ench = id >= 0 && id < Enchantment.field_77331_b.length ? Enchantment.field_77331_b[id] : null;
			if (ench != null && EnchantmentHelper.func_77506_a(id, to) <= 0) to.func_77966_a(ench, e.func_74765_d("lvl"));
		}
	}

	public static ItemStack soulbindStack(ItemStack stack) {
		if (stack != null && EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, stack) <= 0)
			stack.func_77966_a(AMEnchantments.soulbound, 1);
		return stack;
	}
}
