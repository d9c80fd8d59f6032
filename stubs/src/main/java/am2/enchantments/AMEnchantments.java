// Stand-in for Ars Magica 2's AMEnchantments: the soulbound enchantment.
package am2.enchantments;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;

public class AMEnchantments {
	public static final Enchantment soulbound = new EnchantmentSoulbound(160);

	public static class EnchantmentSoulbound extends Enchantment {
		public EnchantmentSoulbound(int id) {
			super(id, 1, EnumEnchantmentType.all);
			func_77322_b("soulbound");
		}
	}
}
