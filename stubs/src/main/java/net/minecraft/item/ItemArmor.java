// Stand-in for Minecraft 1.7.10's ItemArmor: armour type, material and the leather-style colour tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemArmor extends Item
{
	private static final int[] field_77882_bY = new int[] {11, 16, 15, 13};

	public final int field_77881_a;
	public final int field_77879_b;
	public final int field_77880_c;
	private final ArmorMaterial field_77878_bZ;

	/**
	 * Unlike Minecraft's ItemArmor, this sets no creative tab and registers no dispenser
	 * behaviour.
	 */
	public ItemArmor(ArmorMaterial material, int renderIndex, int armorType)
	{
		field_77878_bZ = material;
		field_77881_a = armorType;
		field_77880_c = renderIndex;
		field_77879_b = material.func_78044_b(armorType);
		func_77656_e(material.func_78046_a(armorType));
		field_77777_bU = 1;
	}

	public ArmorMaterial func_82812_d() { return field_77878_bZ; }

	public boolean func_82816_b_(ItemStack stack)
	{
		if (field_77878_bZ != ArmorMaterial.CLOTH || !stack.func_77942_o()) return false;
		NBTTagCompound tag = stack.func_77978_p();
		return tag.func_150297_b("display", 10) && tag.func_74775_l("display").func_150297_b("color", 3);
	}

	public int func_82814_b(ItemStack stack)
	{
		if (field_77878_bZ != ArmorMaterial.CLOTH) return -1;
		if (stack.func_77942_o())
		{
			NBTTagCompound display = stack.func_77978_p().func_74775_l("display");
			if (display.func_150297_b("color", 3)) return display.func_74762_e("color");
		}
		return 10511680;
	}

	public void func_82815_c(ItemStack stack)
	{
		if (field_77878_bZ == ArmorMaterial.CLOTH && stack.func_77942_o()) stack.func_77978_p().func_74775_l("display").func_82580_o("color");
	}

	// Vanilla armour materials; EnumHelper adds more (fields are set by reflection, so not final).
	public enum ArmorMaterial
	{
		CLOTH(5, new int[] {1, 3, 2, 1}, 15),
		CHAIN(15, new int[] {2, 5, 4, 1}, 12),
		IRON(15, new int[] {2, 6, 5, 2}, 9),
		GOLD(7, new int[] {2, 5, 3, 1}, 25),
		DIAMOND(33, new int[] {3, 8, 6, 3}, 10);

		private int field_78048_f;
		private int[] field_78049_g;

		/**
		 * Enchantability is dropped here; Minecraft's ArmorMaterial stores it and returns it from
		 * a getter.
		 */
		ArmorMaterial(int durability, int[] reductionAmounts, int enchantability)
		{
			field_78048_f = durability;
			field_78049_g = reductionAmounts;
		}

		public int func_78046_a(int armorType) { return field_77882_bY[armorType] * field_78048_f; }

		public int func_78044_b(int armorType) { return field_78049_g[armorType]; }
	}
}
