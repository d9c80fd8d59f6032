// Stand-in for Minecraft 1.7.10's ItemStack: item, stack size, damage and NBT kept for real.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.IIcon;

public final class ItemStack
{
	public int field_77994_a;
	public NBTTagCompound field_77990_d;
	private Item field_151002_e;
	private int field_77991_e;

	public ItemStack(Block block) { this(block, 1); }
	public ItemStack(Block block, int size) { this(block, size, 0); }
	public ItemStack(Block block, int size, int damage) { this(Item.func_150898_a(block), size, damage); }
	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int size) { this(item, size, 0); }

	public ItemStack(Item item, int size, int damage)
	{
		field_151002_e = item;
		field_77994_a = size;
		field_77991_e = damage < 0 ? 0 : damage;
	}

	private ItemStack() {}

	public static ItemStack func_77949_a(NBTTagCompound tag)
	{
		ItemStack stack = new ItemStack();
		stack.func_77963_c(tag);
		return stack.field_151002_e != null ? stack : null;
	}

	public NBTTagCompound func_77955_b(NBTTagCompound tag)
	{
		tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
		tag.func_74774_a("Count", (byte) field_77994_a);
		tag.func_74777_a("Damage", (short) field_77991_e);
		if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d.func_74737_b());
		return tag;
	}

	public void func_77963_c(NBTTagCompound tag)
	{
		field_151002_e = Item.func_150899_d(tag.func_74765_d("id"));
		field_77994_a = tag.func_74771_c("Count");
		field_77991_e = Math.max(0, tag.func_74765_d("Damage"));
		// The tag is copied here and cleared when absent; Minecraft keeps the given compound
		// itself and leaves an existing tag when "tag" is missing.
		field_77990_d = tag.func_150297_b("tag", 10) ? (NBTTagCompound) tag.func_74775_l("tag").func_74737_b() : null;
	}

	public Item func_77973_b() { return field_151002_e; }

	public void func_150996_a(Item item) { field_151002_e = item; }

	public IIcon func_77954_c() { return field_151002_e.getIconIndex(this); }

	public int func_77976_d() { return field_151002_e.getItemStackLimit(this); }

	public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

	public boolean func_77984_f()
	{
		return field_151002_e != null && field_151002_e.getMaxDamage(this) > 0 && (field_77990_d == null || !field_77990_d.func_74767_n("Unbreakable"));
	}

	public boolean func_77951_h() { return func_77984_f() && field_77991_e > 0; }

	public int func_77960_j() { return field_77991_e; }

	public void func_77964_b(int damage) { field_77991_e = damage < 0 ? 0 : damage; }

	public int func_77958_k() { return field_151002_e.getMaxDamage(this); }

	public void func_77972_a(int amount, EntityLivingBase entity)
	{
		if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) return;
		if (!func_77984_f()) return;
		// Unlike Minecraft, this ignores the Unbreaking enchantment's chance to skip damage, and a
		// break plays no animation and records no stat.
		if (amount > 0) field_77991_e += amount;
		if (field_77991_e > func_77958_k())
		{
			--field_77994_a;
			if (field_77994_a < 0) field_77994_a = 0;
			field_77991_e = 0;
		}
	}

	public ItemStack func_77979_a(int amount)
	{
		ItemStack split = new ItemStack(field_151002_e, amount, field_77991_e);
		if (field_77990_d != null) split.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
		field_77994_a -= amount;
		return split;
	}

	public ItemStack func_77946_l()
	{
		ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
		if (field_77990_d != null) copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
		return copy;
	}

	public boolean func_77942_o() { return field_77990_d != null; }

	public NBTTagCompound func_77978_p() { return field_77990_d; }

	public void func_77982_d(NBTTagCompound tag) { field_77990_d = tag; }

	// Same item and damage.
	public boolean func_77969_a(ItemStack other) { return other != null && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e; }

	private boolean isItemStackEqual(ItemStack other)
	{
		return field_77994_a == other.field_77994_a && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e
			&& (field_77990_d == null ? other.field_77990_d == null : field_77990_d.equals(other.field_77990_d));
	}

	public static boolean func_77989_b(ItemStack a, ItemStack b)
	{
		return a == null && b == null ? true : a != null && b != null ? a.isItemStackEqual(b) : false;
	}

	public static boolean func_77970_a(ItemStack a, ItemStack b)
	{
		if (a == null && b == null) return true;
		if (a == null || b == null) return false;
		if (a.field_77990_d == null) return b.field_77990_d == null;
		return a.field_77990_d.equals(b.field_77990_d);
	}

	// Display name: the "display"/"Name" tag if present, else the item's name.
	public String func_82833_r()
	{
		String name = field_151002_e.func_77653_i(this);
		if (field_77990_d != null && field_77990_d.func_150297_b("display", 10))
		{
			NBTTagCompound display = field_77990_d.func_74775_l("display");
			if (display.func_150297_b("Name", 8)) name = display.func_74779_i("Name");
		}
		return name;
	}

	public ItemStack func_151001_c(String name)
	{
		if (field_77990_d == null) field_77990_d = new NBTTagCompound();
		if (!field_77990_d.func_150297_b("display", 10)) field_77990_d.func_74782_a("display", new NBTTagCompound());
		field_77990_d.func_74775_l("display").func_74778_a("Name", name);
		return this;
	}

	public boolean func_82837_s()
	{
		return field_77990_d != null && field_77990_d.func_150297_b("display", 10) && field_77990_d.func_74775_l("display").func_150297_b("Name", 8);
	}

	public int func_82838_A() { return func_77942_o() && field_77990_d.func_150297_b("RepairCost", 3) ? field_77990_d.func_74762_e("RepairCost") : 0; }

	public void func_82841_c(int cost)
	{
		if (field_77990_d == null) field_77990_d = new NBTTagCompound();
		field_77990_d.func_74768_a("RepairCost", cost);
	}

	public NBTTagList func_77986_q() { return field_77990_d == null ? null : field_77990_d.func_150295_c("ench", 10); }

	public boolean func_77948_v() { return field_77990_d != null && field_77990_d.func_150297_b("ench", 9); }

	public void func_77966_a(Enchantment ench, int level)
	{
		if (field_77990_d == null) field_77990_d = new NBTTagCompound();
		if (!field_77990_d.func_150297_b("ench", 9)) field_77990_d.func_74782_a("ench", new NBTTagList());
		NBTTagList list = (NBTTagList) field_77990_d.func_74781_a("ench");
		NBTTagCompound entry = new NBTTagCompound();
		entry.func_74777_a("id", (short) ench.field_77352_x);
		entry.func_74777_a("lvl", (short) (byte) level);
		list.func_74742_a(entry);
	}

	@Override
	public String toString() { return field_77994_a + "x" + (field_151002_e == null ? "null" : field_151002_e.func_77658_a()) + "@" + field_77991_e; }
}
