// Stand-in for Minecraft 1.7.10's EntityAIHurtByTarget: only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIHurtByTarget extends EntityAITarget {
	private EntityLivingBase lastRevenge;

	/**
	 * callForHelp is ignored in this stub, while in Minecraft a true value also makes nearby
	 * creatures of the same class target the attacker.
	 */
	public EntityAIHurtByTarget(EntityCreature owner, boolean callForHelp) {
		super(owner, false);
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		EntityLivingBase r = this.field_75299_d.func_70643_av();
		return r != null && r != lastRevenge && this.func_75296_a(r, false);
	}

	@Override
	public void func_75249_e() {
		this.lastRevenge = this.field_75299_d.func_70643_av();
		this.field_75299_d.func_70624_b(lastRevenge);
		super.func_75249_e();
	}
}
