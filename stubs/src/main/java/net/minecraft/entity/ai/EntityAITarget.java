// Stand-in for Minecraft 1.7.10's EntityAITarget: only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;

public abstract class EntityAITarget extends EntityAIBase {
	protected EntityCreature field_75299_d;
	protected boolean field_75297_f;

	public EntityAITarget(EntityCreature owner, boolean checkSight) {
		this(owner, checkSight, false);
	}

	/**
	 * nearbyOnly is dropped here, while Minecraft uses it to accept only targets that a path can
	 * reach.
	 */
	public EntityAITarget(EntityCreature owner, boolean checkSight, boolean nearbyOnly) {
		this.field_75299_d = owner;
		this.field_75297_f = checkSight;
	}

	protected double func_111175_f() {
		IAttributeInstance a = this.field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b);
		return a == null ? 16.0D : a.func_111126_e();
	}

	@Override
	public boolean func_75253_b() {
		EntityLivingBase t = this.field_75299_d.func_70638_az();
		if (t == null || !t.func_70089_S()) return false;
		double d = this.func_111175_f();
		if (this.field_75299_d.func_70068_e(t) > d * d) return false;
		if (t instanceof EntityPlayer && ((EntityPlayer) t).field_71075_bZ.field_75102_a) return false;
		return true;
	}

	@Override
	public void func_75249_e() {
	}

	@Override
	public void func_75251_c() {
		this.field_75299_d.func_70624_b(null);
	}

	/**
	 * This stub never checks sight, while Minecraft, with checkSight set, rejects targets the
	 * owner cannot see.
	 */
	protected boolean func_75296_a(EntityLivingBase target, boolean includeInvincibles) {
		if (target == null || target == this.field_75299_d || !target.func_70089_S()) return false;
		if (!this.field_75299_d.func_70686_a(target.getClass())) return false;
		if (target instanceof EntityPlayer && !includeInvincibles && ((EntityPlayer) target).field_71075_bZ.field_75102_a) return false;
		return true;
	}
}
