// Stand-in for Minecraft 1.7.10's EntityLiving: only what the mod calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.IMob;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
	public EntityAITasks field_70714_bg;
	public EntityAITasks field_70715_bh;
	private EntityLivingBase field_70696_bz;
	private Entity field_70776_bF;

	public EntityLiving(World world) {
		super(world);
		this.field_70714_bg = new EntityAITasks();
		this.field_70715_bh = new EntityAITasks();
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// No base value is set, whereas Minecraft sets this follow range to 16.
		this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_75682_a(11, Byte.valueOf((byte) 0));
		this.field_70180_af.func_75682_a(10, "");
	}

	public EntityLivingBase func_70638_az() {
		return field_70696_bz;
	}

	public void func_70624_b(EntityLivingBase target) {
		this.field_70696_bz = target;
	}

	public void func_94058_c(String name) {
		this.field_70180_af.func_75692_b(10, name);
	}

	public String func_94057_bL() {
		return this.field_70180_af.func_75681_e(10);
	}

	public boolean func_94056_bM() {
		return this.field_70180_af.func_75681_e(10).length() > 0;
	}

	@Override
	public String func_70005_c_() {
		return func_94056_bM() ? func_94057_bL() : super.func_70005_c_();
	}

	protected String func_70639_aQ() {
		return null;
	}

	public void func_70642_aH() {
		String s = this.func_70639_aQ();
		// Volume and pitch are fixed at 1 here, while Minecraft uses the entity's sound volume and
		// a random pitch.
		if (s != null) this.field_70170_p.func_72956_a(this, s, 1.0F, 1.0F);
	}

	protected boolean func_70692_ba() {
		return true;
	}

	public boolean func_70601_bi() {
		return true;
	}

	public boolean func_110164_bC() {
		return !(this instanceof IMob);
	}

	@Override
	protected void func_70619_bc() {
		this.field_70715_bh.func_75774_a();
		this.field_70714_bg.func_75774_a();
	}
}
