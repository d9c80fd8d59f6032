// Stand-in for Minecraft 1.7.10's EntityItem: only what the mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHooks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityItem extends Entity {
	public int field_70292_b;
	public int field_145804_b;
	private int field_70291_e = 5;
	public int lifespan = 6000;

	public EntityItem(World world) {
		super(world);
		this.func_70105_a(0.25F, 0.25F);
		this.field_70129_M = this.field_70131_O / 2.0F;
	}

	public EntityItem(World world, double x, double y, double z) {
		this(world);
		this.func_70107_b(x, y, z);
		this.field_70177_z = (float) (Math.random() * 360.0D);
	}

	public EntityItem(World world, double x, double y, double z, ItemStack stack) {
		this(world, x, y, z);
		this.func_92058_a(stack);
	}

	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_82709_a(10, 5);
	}

	public ItemStack func_92059_d() {
		return this.field_70180_af.func_82710_f(10);
	}

	public void func_92058_a(ItemStack stack) {
		this.field_70180_af.func_75692_b(10, stack);
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (this.field_145804_b > 0) --this.field_145804_b;
		++this.field_70292_b;
		// Reaching lifespan always kills the item here, while Forge first posts an expire event
		// that may extend it.
		if (!this.field_70170_p.field_72995_K && this.field_70292_b >= this.lifespan) this.func_70106_y();
		ItemStack s = this.func_92059_d();
		if (s != null && s.field_77994_a <= 0) this.func_70106_y();
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// This stub has no invulnerability check before taking damage, while in Minecraft an
		// invulnerable item ignores it.
		this.field_70291_e = (int) (this.field_70291_e - amount);
		if (this.field_70291_e <= 0) this.func_70106_y();
		return false;
	}

	@Override
	public void func_70100_b_(EntityPlayer player) {
		if (this.field_70170_p.field_72995_K || this.field_145804_b > 0 || this.field_70128_L) return;
		ItemStack stack = this.func_92059_d();
		if (stack == null) return;
		if (EntityHooks.itemPickup(player, this)) return;
		// A pickup here plays no sound, awards no stats and makes no pickup callback, unlike
		// Minecraft.
		if (player.field_71071_by.func_70441_a(stack) || stack.field_77994_a <= 0) {
			if (stack.field_77994_a <= 0) this.func_70106_y();
		}
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74777_a("Health", (short) (byte) this.field_70291_e);
		tag.func_74777_a("Age", (short) this.field_70292_b);
		tag.func_74768_a("Lifespan", lifespan);
		if (this.func_92059_d() != null) tag.func_74782_a("Item", this.func_92059_d().func_77955_b(new NBTTagCompound()));
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		this.field_70291_e = tag.func_74765_d("Health") & 255;
		this.field_70292_b = tag.func_74765_d("Age");
		if (tag.func_74764_b("Lifespan")) lifespan = tag.func_74762_e("Lifespan");
		if (tag.func_74764_b("Item")) this.func_92058_a(ItemStack.func_77949_a(tag.func_74775_l("Item")));
		if (this.func_92059_d() == null) this.func_70106_y();
	}
}
