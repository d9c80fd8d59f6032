/*
 * Applies a spell scroll once from a chosen point, with the caster's stats. It copies the caster's
 * position and rotation on creation, and stores the stack in data watcher slot 22. On its first
 * tick with both caster and spell set, the server moves the caster onto this entity, applies the
 * spell's stack stage, moves the caster back and removes the entity. A DummyEntityPlayer caster is
 * removed along with it.
 */
package obdadex.am2playground.entities;

import am2.spell.SpellHelper;
import am2.utility.DummyEntityPlayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityDummySpellEffect extends Entity {

	/**
	 * Watcher slot that holds the spell stack; func_70088_a registers it before setSpell can
	 * update it.
	 */
	private static final int WATCHER_STACK = 22;
	
	private ItemStack spell;
	private EntityLivingBase caster;
	public EntityDummySpellEffect(World world) {
		super(world);
		// Shrinks the hitbox to 0.01 by 0.01 so the entity occupies almost no space.
		this.func_70105_a(0.01f, 0.01f);
	}

	public EntityDummySpellEffect(EntityLivingBase caster, ItemStack spell) {
		// Delegates to the world constructor with the caster's world, then copies the caster's x,
		// y, z, yaw and pitch onto this entity.
		this(caster.field_70170_p);
		this.setCaster(caster);
		this.setSpell(spell);
	}

	public void setCaster(EntityLivingBase newCaster) {
		this.caster = newCaster;
		this.func_70080_a(newCaster.field_70165_t, newCaster.field_70163_u,
				newCaster.field_70161_v, newCaster.field_70177_z, newCaster.field_70125_A);
	}

	public void setSpell(ItemStack spellScroll) {
		this.spell = spellScroll;
		// A null scroll keeps the default stack registered in func_70088_a.
		if (spell != null)
			field_70180_af.func_75692_b(WATCHER_STACK, spell);
	}
	
	@Override
	protected void func_70088_a() {
		field_70180_af.func_75682_a(WATCHER_STACK, new ItemStack(Items.field_151034_e));
	}

	protected void func_70069_a(float distance) {
		return;
	}

	public void func_70030_z() {
		return;
	}

	/**
	 * Nothing is read or written, so a reloaded entity has no caster and removes itself on its
	 * first tick.
	 */
	@Override
	protected void func_70037_a(NBTTagCompound tag) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
	}

	@Override
	public void func_70071_h_() {
		// This is reached by entities built with only the world constructor, since that path never
		// sets a caster.
		if (caster == null) {
			if (!field_70170_p.field_72995_K)
				func_70106_y();
			return;
		}
		if (spell == null){
			System.out.println("whyyy");
			if (!field_70170_p.field_72995_K)
				func_70106_y();
			return;
		}

		// The caster's pose is saved because the server moves the caster below and must restore it
		// afterwards.
		double tempX = caster.field_70165_t;
		double tempY = caster.field_70163_u;
		double tempZ = caster.field_70161_v;
		float tempYaw = caster.field_70177_z;
		float tempPitch = caster.field_70125_A;
		// Temporarily move the caster here so the spell is applied from this position
		if (!field_70170_p.field_72995_K)
			caster.func_70080_a(this.field_70165_t, this.field_70163_u, this.field_70161_v,
					this.field_70177_z, this.field_70125_A);
		// The caster is passed as both caster and target, and the impact point is this entity's
		// position.
		SpellHelper.instance.applyStackStage(spell, caster, caster, this.field_70165_t,
				this.field_70163_u, this.field_70161_v, 0, this.field_70170_p, false, false,
				this.field_70173_aa);
		// Restoring the pose and dying in the same tick means the spell fires once per entity on
		// the server.
		if (!field_70170_p.field_72995_K) {
			caster.func_70080_a(tempX, tempY, tempZ, tempYaw,
					tempPitch);
			func_70106_y();
		}
	}

	@Override
	public void func_70106_y() {
		if (caster instanceof DummyEntityPlayer)
			caster.func_70106_y();
		super.func_70106_y();
	}
}
