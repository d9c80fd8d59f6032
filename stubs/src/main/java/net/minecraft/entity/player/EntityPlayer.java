// Stand-in for Minecraft 1.7.10's EntityPlayer: only what the mod calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
	public InventoryPlayer field_71071_by;
	public Container field_71069_bz;
	public Container field_71070_bA;
	public PlayerCapabilities field_71075_bZ;
	public int field_71068_ca;
	public int field_71067_cb;
	public float field_71106_cc;
	public float eyeHeight;
	private ItemStack field_71074_e;
	private int field_71072_f;
	private final String name;
	public final List<IChatComponent> chatMessages = new ArrayList<IChatComponent>();

	public EntityPlayer(World world, String name) {
		super(world);
		this.name = name;
		this.field_71071_by = new InventoryPlayer(this);
		this.field_71075_bZ = new PlayerCapabilities();
		this.field_71069_bz = new net.minecraft.inventory.ContainerPlayer(this.field_71071_by, !world.field_72995_K, this);
		this.field_71070_bA = this.field_71069_bz;
		this.eyeHeight = 1.62F;
		this.func_70105_a(0.6F, 1.8F);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_75682_a(16, Byte.valueOf((byte) 0));
		this.field_70180_af.func_75682_a(17, Float.valueOf(0.0F));
		this.field_70180_af.func_75682_a(18, Integer.valueOf(0));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
		// Ars Magica 2 gives every player it constructs its magic xp multiplier (base 1) and max burnout bonus (base 0).
		this.func_110140_aT().func_111150_b(am2.api.ArsMagicaApi.xpGainModifier);
		this.func_110140_aT().func_111150_b(am2.api.ArsMagicaApi.maxBurnoutBonus);
	}

	@Override
	public String func_70005_c_() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public float func_70047_e() {
		return eyeHeight;
	}

	/**
	 * Minecraft sends chat to the player's client; this stub only appends the message to
	 * chatMessages.
	 */
	public void func_145747_a(IChatComponent message) {
		chatMessages.add(message);
	}

	public ItemStack func_71045_bC() {
		return this.field_71071_by.func_70448_g();
	}

	@Override
	public ItemStack func_70694_bm() {
		return this.field_71071_by.func_70448_g();
	}

	@Override
	public ItemStack func_71124_b(int slot) {
		return slot == 0 ? this.field_71071_by.func_70448_g() : this.field_71071_by.field_70460_b[slot - 1];
	}

	@Override
	public void func_70062_b(int slot, ItemStack stack) {
		if (slot == 0) this.field_71071_by.field_70462_a[this.field_71071_by.field_70461_c] = stack;
		else this.field_71071_by.field_70460_b[slot - 1] = stack;
	}

	@Override
	public ItemStack[] func_70035_c() {
		return this.field_71071_by.field_70460_b;
	}

	public ItemStack func_82169_q(int slot) {
		return this.field_71071_by.func_70440_f(slot);
	}

	@Override
	public int func_70658_aO() {
		return this.field_71071_by.func_70430_l();
	}

	public void func_71008_a(ItemStack stack, int duration) {
		this.field_71074_e = stack;
		this.field_71072_f = duration;
	}

	public ItemStack func_71011_bu() {
		return field_71074_e;
	}

	public void func_71041_bz() {
		this.field_71074_e = null;
		this.field_71072_f = 0;
	}

	/**
	 * Minecraft also allows the edit when this flag is false but the given stack may edit blocks
	 * (adventure mode); this stub ignores position, side and stack and returns the flag alone.
	 */
	public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack) {
		return this.field_71075_bZ.field_75099_e;
	}

	// Forge's player damage takes its armor pass (ISpecialArmor included) in place of the plain armor value.
	@Override
	protected float func_70655_b(DamageSource source, float amount) {
		return net.minecraftforge.common.ISpecialArmor.ArmorProperties.ApplyArmor(this, this.field_71071_by.field_70460_b, source, amount);
	}

	// Attacks with the held item as Minecraft does: Forge's onLeftClickEntity first, the attack damage attribute (held
	// weapon included), then the weapon's hitEntity on a hit living target.
	public void func_71059_n(Entity target) {
		ItemStack held = this.func_71045_bC();
		if (held != null && held.func_77973_b().onLeftClickEntity(held, this, target)) return;
		// Unlike Minecraft, no critical hit, enchantment damage, knockback, fire aspect or hunger
		// exhaustion is applied.
		float damage = (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
		if (damage <= 0 || !target.func_70097_a(DamageSource.func_76365_a(this), damage)) return;
		if (held != null && target instanceof EntityLivingBase) {
			held.func_77973_b().func_77644_a(held, (EntityLivingBase) target, this);
			// Minecraft also posts Forge's destroy-item event for a used-up weapon; this stub only
			// empties the hotbar slot.
			if (held.field_77994_a <= 0) this.field_71071_by.field_70462_a[this.field_71071_by.field_70461_c] = null;
		}
	}

	public void func_71053_j() {
		this.field_71070_bA = this.field_71069_bz;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		if (this.field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
		return super.func_70097_a(source, amount);
	}

	@Override
	public void func_70071_h_() {
		// When the count reaches zero, Minecraft finishes using the item (eating, drinking); this
		// stub only clears it and never checks that the stack is still the one held.
		if (this.field_71074_e != null && this.field_71072_f > 0 && --this.field_71072_f == 0) this.func_71041_bz();
		super.func_70071_h_();
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.func_110143_aJ() <= 0.0F) return;
		@SuppressWarnings("unchecked")
		List<Entity> list = this.field_70170_p.func_72839_b(this, this.field_70121_D.func_72314_b(1.0D, 0.5D, 1.0D));
		for (Entity e : list) {
			if (!e.field_70128_L) e.func_70100_b_(this);
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound tag) {
		super.func_70014_b(tag);
		tag.func_74782_a("Inventory", this.field_71071_by.func_70442_a(new NBTTagList()));
		tag.func_74768_a("SelectedItemSlot", this.field_71071_by.field_70461_c);
		tag.func_74768_a("XpLevel", this.field_71068_ca);
		tag.func_74768_a("XpTotal", this.field_71067_cb);
		tag.func_74776_a("XpP", this.field_71106_cc);
		this.field_71075_bZ.func_75091_a(tag);
	}

	@Override
	public void func_70037_a(NBTTagCompound tag) {
		super.func_70037_a(tag);
		this.field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
		this.field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
		this.field_71068_ca = tag.func_74762_e("XpLevel");
		this.field_71067_cb = tag.func_74762_e("XpTotal");
		this.field_71106_cc = tag.func_74760_g("XpP");
		this.field_71075_bZ.func_75095_b(tag);
	}
}
