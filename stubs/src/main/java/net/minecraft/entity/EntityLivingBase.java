// Stand-in for Minecraft 1.7.10's EntityLivingBase: only what the mod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
	private BaseAttributeMap attributeMap;
	private Map<Integer, PotionEffect> activePotionsMap;
	private ItemStack[] equipment;
	private ItemStack[] previousEquipment;
	public int field_70737_aN;
	public int field_70738_aO;
	public int field_70725_aQ;
	public int field_70771_an = 20;
	protected float field_110153_bc;
	protected int field_70718_bc;
	protected boolean field_70729_aU;
	public boolean field_82175_bq;
	private EntityLivingBase field_70755_b;

	public EntityLivingBase(World world) {
		super(world);
		this.func_110147_ax();
		this.func_70606_j(this.func_110138_aP());
		this.field_70771_an = 20;
	}

	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_75682_a(7, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(8, Byte.valueOf((byte) 0));
		this.field_70180_af.func_75682_a(9, Byte.valueOf((byte) 0));
		this.field_70180_af.func_75682_a(6, Float.valueOf(1.0F));
	}

	protected void func_110147_ax() {
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111267_a);
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111266_c);
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111263_d);
	}

	public BaseAttributeMap func_110140_aT() {
		if (attributeMap == null) attributeMap = new BaseAttributeMap();
		return attributeMap;
	}

	public IAttributeInstance func_110148_a(IAttribute attribute) {
		return this.func_110140_aT().func_111151_a(attribute);
	}

	public final float func_110143_aJ() {
		return this.field_70180_af.func_111145_d(6);
	}

	public void func_70606_j(float health) {
		this.field_70180_af.func_75692_b(6, Float.valueOf(Math.max(0.0F, Math.min(health, this.func_110138_aP()))));
	}

	public final float func_110138_aP() {
		return (float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
	}

	public void func_70691_i(float amount) {
		float h = this.func_110143_aJ();
		if (h > 0.0F) this.func_70606_j(h + amount);
	}

	@Override
	public boolean func_70089_S() {
		return !this.field_70128_L && this.func_110143_aJ() > 0.0F;
	}

	@Override
	public boolean func_70067_L() {
		return !this.field_70128_L;
	}

	@Override
	public float func_70047_e() {
		return this.field_70131_O * 0.85F;
	}

	private Map<Integer, PotionEffect> potions() {
		if (activePotionsMap == null) activePotionsMap = new LinkedHashMap<Integer, PotionEffect>();
		return activePotionsMap;
	}

	public boolean func_70687_e(PotionEffect effect) {
		if (this.func_70668_bt() == EnumCreatureAttribute.UNDEAD) {
			int id = effect.func_76456_a();
			if (id == Potion.field_76428_l.field_76415_H || id == Potion.field_76436_u.field_76415_H) return false;
		}
		return true;
	}

	public void func_70690_d(PotionEffect effect) {
		if (!this.func_70687_e(effect)) return;
		PotionEffect old = potions().get(effect.func_76456_a());
		if (old != null) {
			old.func_76452_a(effect);
			this.func_70695_b(old, true);
		} else {
			potions().put(effect.func_76456_a(), effect);
			this.func_70670_a(effect);
		}
	}

	public boolean func_82165_m(int id) {
		return potions().containsKey(id);
	}

	public boolean func_70644_a(Potion potion) {
		return potions().containsKey(potion.field_76415_H);
	}

	public PotionEffect func_70660_b(Potion potion) {
		return potions().get(potion.field_76415_H);
	}

	public Collection<PotionEffect> func_70651_bq() {
		return potions().values();
	}

	public void func_82170_o(int id) {
		PotionEffect e = potions().remove(id);
		if (e != null) this.func_70688_c(e);
	}

	/**
	 * Runs on client worlds too, whereas Minecraft clears effects only on the server.
	 */
	public void func_70674_bp() {
		for (PotionEffect e : new ArrayList<PotionEffect>(potions().values())) this.func_82170_o(e.func_76456_a());
	}

	public void curePotionEffects(ItemStack cure) {
		Iterator<PotionEffect> it = potions().values().iterator();
		while (it.hasNext()) {
			PotionEffect e = it.next();
			for (ItemStack s : e.getCurativeItems()) {
				if (s.func_77969_a(cure)) {
					it.remove();
					this.func_70688_c(e);
					break;
				}
			}
		}
	}

	protected void func_70670_a(PotionEffect effect) {
	}

	protected void func_70695_b(PotionEffect effect, boolean reapply) {
	}

	protected void func_70688_c(PotionEffect effect) {
	}

	protected void func_70679_bo() {
		Iterator<Integer> it = new ArrayList<Integer>(potions().keySet()).iterator();
		while (it.hasNext()) {
			Integer id = it.next();
			PotionEffect e = potions().get(id);
			// No effect is reapplied every 600 ticks of remaining duration and no particles
			// appear, unlike Minecraft.
			if (e != null && !e.func_76455_a(this) && !this.field_70170_p.field_72995_K) {
				potions().remove(id);
				this.func_70688_c(e);
			}
		}
	}

	public java.util.Random func_70681_au() {
		return this.field_70146_Z;
	}

	public void func_71038_i() {
		this.field_82175_bq = true;
	}

	public EnumCreatureAttribute func_70668_bt() {
		return EnumCreatureAttribute.UNDEFINED;
	}

	private ItemStack[] equipment() {
		if (equipment == null) {
			equipment = new ItemStack[5];
			previousEquipment = new ItemStack[5];
		}
		return equipment;
	}

	public ItemStack func_70694_bm() {
		return equipment()[0];
	}

	public ItemStack func_71124_b(int slot) {
		return equipment()[slot];
	}

	public void func_70062_b(int slot, ItemStack stack) {
		equipment()[slot] = stack;
	}

	public ItemStack[] func_70035_c() {
		return equipment();
	}

	public int func_70658_aO() {
		return 0;
	}

	public EntityLivingBase func_70643_av() {
		return field_70755_b;
	}

	public void func_70604_c(EntityLivingBase target) {
		this.field_70755_b = target;
	}

	public boolean func_70686_a(Class<?> clazz) {
		return true;
	}

	protected boolean func_70650_aV() {
		return false;
	}

	protected String func_70621_aR() {
		return "game.neutral.hurt";
	}

	protected String func_70673_aS() {
		return "game.neutral.die";
	}

	protected void func_70628_a(boolean playerHit, int looting) {
	}

	public void func_70653_a(Entity attacker, float strength, double dx, double dz) {
		IAttributeInstance kr = this.func_110148_a(SharedMonsterAttributes.field_111266_c);
		if (kr != null && this.field_70146_Z.nextDouble() < kr.func_111126_e()) return;
		float f = (float) Math.sqrt(dx * dx + dz * dz);
		if (f == 0.0F) return;
		float k = 0.4F;
		this.field_70159_w /= 2.0D;
		this.field_70181_x /= 2.0D;
		this.field_70179_y /= 2.0D;
		this.field_70159_w -= dx / f * k;
		this.field_70181_x += k;
		this.field_70179_y -= dz / f * k;
		if (this.field_70181_x > 0.4D) this.field_70181_x = 0.4D;
	}

	public void func_70634_a(double x, double y, double z) {
		this.func_70012_b(x, y, z, this.field_70177_z, this.field_70125_A);
	}

	public void func_70656_aK() {
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Forge's LivingAttackEvent is never posted here, and sounds and helmet damage are left
		// out, unlike Minecraft.
		if (this.field_70170_p.field_72995_K) return false;
		if (this.func_110143_aJ() <= 0.0F) return false;
		if (source.func_76347_k() && this.func_70644_a(Potion.field_76426_n)) return false;
		boolean fresh = true;
		if ((float) this.field_70172_ad > (float) this.field_70771_an / 2.0F) {
			if (amount <= this.field_110153_bc) return false;
			this.func_70665_d(source, amount - this.field_110153_bc);
			this.field_110153_bc = amount;
			fresh = false;
		} else {
			this.field_110153_bc = amount;
			this.field_70172_ad = this.field_70771_an;
			this.func_70665_d(source, amount);
			this.field_70738_aO = 10;
			this.field_70737_aN = this.field_70738_aO;
		}
		Entity attacker = source.func_76346_g();
		if (attacker instanceof EntityLivingBase) this.func_70604_c((EntityLivingBase) attacker);
		if (attacker instanceof EntityPlayer) this.field_70718_bc = 100;
		if (fresh && attacker != null) {
			double dx = attacker.field_70165_t - this.field_70165_t, dz = attacker.field_70161_v - this.field_70161_v;
			this.func_70653_a(attacker, amount, dx, dz);
		}
		if (this.func_110143_aJ() <= 0.0F) this.func_70645_a(source);
		return true;
	}

	protected void func_70665_d(DamageSource source, float amount) {
		amount = EntityHooks.livingHurt(this, source, amount);
		if (amount <= 0) return;
		amount = this.func_70655_b(source, amount);
		if (amount <= 0) return;
		// Unlike Minecraft, absolute damage is not exempted from resistance, and no enchantment
		// protection or absorption follows.
		PotionEffect res = this.func_70660_b(Potion.field_76429_m);
		if (res != null && source != DamageSource.field_76380_i) {
			int k = (res.func_76458_c() + 1) * 5;
			amount = Math.max(amount * (25 - k) / 25.0F, 0.0F);
		}
		if (amount != 0.0F) this.func_70606_j(this.func_110143_aJ() - amount);
	}

	protected float func_70655_b(DamageSource source, float amount) {
		if (!source.func_76363_c()) amount = amount * (25 - this.func_70658_aO()) / 25.0F;
		return amount;
	}

	public void func_70645_a(DamageSource source) {
		if (EntityHooks.livingDeath(this, source)) return;
		Entity killer = source.func_76346_g();
		// Only a living killer is told here; Minecraft tells any non-null source entity.
		if (killer instanceof EntityLivingBase) ((EntityLivingBase) killer).func_70074_a(this);
		this.field_70729_aU = true;
		// Looting is always 0 here and LivingDropsEvent is not posted, whereas Forge reads the
		// killer's looting and posts that event for the captured drops.
		if (!this.field_70170_p.field_72995_K) this.func_70628_a(this.field_70718_bc > 0, 0);
	}

	protected void func_70609_aI() {
		++this.field_70725_aQ;
		// No experience orbs or death particles come at the twentieth tick here, unlike Minecraft.
		if (this.field_70725_aQ >= 20) this.func_70106_y();
	}

	@Override
	public void func_70030_z() {
		// Suffocation and air are not handled here, unlike Minecraft's version of this step.
		super.func_70030_z();
		if (this.func_70089_S() == false && this.func_110143_aJ() <= 0.0F && !this.field_70128_L) this.func_70609_aI();
		if (this.field_70737_aN > 0) --this.field_70737_aN;
		if (this.field_70172_ad > 0) --this.field_70172_ad;
		if (this.field_70718_bc > 0) --this.field_70718_bc;
		this.func_70679_bo();
	}

	@Override
	public void func_70071_h_() {
		if (EntityHooks.livingUpdate(this)) return;
		super.func_70071_h_();
		if (!this.field_70170_p.field_72995_K) this.updateEquipmentModifiers();
		this.func_70636_d();
	}

	private void updateEquipmentModifiers() {
		equipment();
		for (int i = 0; i < 5; i++) {
			ItemStack cur = this.func_71124_b(i);
			ItemStack prev = previousEquipment[i];
			// No equipment packet goes to tracking players when a slot changes, unlike Minecraft.
			if (!ItemStack.func_77989_b(cur, prev)) {
				if (prev != null) this.func_110140_aT().func_111147_b(prev.func_77973_b().getAttributeModifiers(prev));
				if (cur != null) this.func_110140_aT().func_111148_a(cur.func_77973_b().getAttributeModifiers(cur));
				previousEquipment[i] = cur == null ? null : cur.func_77946_l();
			}
		}
	}

	public void func_70636_d() {
		// Only runs the AI step; Minecraft also applies jumping, moves the entity and pushes it
		// against nearby entities.
		if (this.func_70650_aV()) this.func_70619_bc();
	}

	protected void func_70619_bc() {
	}

	@Override
	public void func_70014_b(NBTTagCompound tag) {
		// Attributes and absorption are not saved and ActiveEffects is written even when empty,
		// which Minecraft skips.
		tag.func_74776_a("HealF", this.func_110143_aJ());
		tag.func_74777_a("HurtTime", (short) this.field_70737_aN);
		tag.func_74777_a("DeathTime", (short) this.field_70725_aQ);
		NBTTagList list = new NBTTagList();
		for (PotionEffect e : potions().values()) list.func_74742_a(e.func_82719_a(new NBTTagCompound()));
		tag.func_74782_a("ActiveEffects", list);
	}

	@Override
	public void func_70037_a(NBTTagCompound tag) {
		if (tag.func_74764_b("ActiveEffects")) {
			NBTTagList list = tag.func_150295_c("ActiveEffects", 10);
			for (int i = 0; i < list.func_74745_c(); i++) {
				PotionEffect e = PotionEffect.func_82722_b(list.func_150305_b(i));
				if (e != null) potions().put(e.func_76456_a(), e);
			}
		}
		// Only HealF is read; Minecraft falls back to the older Health key when it is missing.
		if (tag.func_74764_b("HealF")) this.func_70606_j(tag.func_74760_g("HealF"));
		this.field_70737_aN = tag.func_74765_d("HurtTime");
		this.field_70725_aQ = tag.func_74765_d("DeathTime");
	}
}
