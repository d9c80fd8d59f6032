/*
 * Carries a spell's stage-0 Note modifiers as a moving sound source that plays one note every 10
 * ticks on the server. With each note it makes nearby living entities target it, and it damages
 * those within 0.25 blocks when the spell has a DAMAGE modifier. The shooter's entity id and the
 * dead flag are kept in data watcher slots, so clients see them; clients only spawn note
 * particles. An entity that meets spell reflect becomes the new shooter.
 */
package obdadex.am2playground.entities;

import WayofTime.alchemicalWizardry.AlchemicalWizardry;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.spell.modifiers.Note;
import obdadex.am2playground.utils.DamageSourceSound;
import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.entity.DataWatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntitySpellNote extends Entity {

	private static final int DW_DEAD = 20;
	private static final int DW_SHOOTER = 21;
	private static final int DW_COLOR = 22;

	/**
	 * Ticks between notes; a note plays whenever lifespan is a multiple of it.
	 */
	private static final int delay = 10;

	private final List<byte[]> notes;
	private final ItemStack spell;
	private final float volume;
	private final float damage;
	private final int maxLifespan;
	private int lifespan;


	public EntitySpellNote(World world) {
		super(world);
		func_70105_a(0.25f, 0.25f);
		this.notes = new LinkedList();
		this.spell = null;
		this.volume = 0;
		this.damage = 0;
		// -1 disables the age check, but with no notes and zero volume the server's haveSound
		// check removes this entity on its first tick.
		this.maxLifespan = -1;
		this.field_70145_X = true;
	}

	public EntitySpellNote(World world, EntityLivingBase caster, ItemStack spell) {
		super(world);
		func_70105_a(0.25f, 0.25f);
		this.spell = spell;
		// Base 2.75 plus any VELOCITY_ADDED modifiers; this becomes the sound volume.
		this.volume = (float) SpellUtils.instance
				.getModifiedDouble_Add(2.75, spell, caster, null,
						world, 0, new SpellModifiers[] {
								SpellModifiers.VELOCITY_ADDED });
		// 0.125 multiplied by the DAMAGE modifiers, or 0 when none is present, in which case
		// onImpact is never called.
		this.damage = SpellUtils.instance.modifierIsPresent(
				SpellModifiers.DAMAGE,
				spell) ? (float) SpellUtils.instance.getModifiedDouble_Mul(
				0.125, spell, caster, null, world, 0,
				new SpellModifiers[] { SpellModifiers.DAMAGE }) : 0f;
		int index = 0;
		notes = new LinkedList<byte[]>();
		// index counts only Note modifiers, so each one gets its own metadata slot.
		for (ISpellModifier modifier : SpellUtils.instance
				.getModifiersForStage(spell, 0))
			if (modifier instanceof Note)
				this.notes.add(SpellUtils.instance
						.getModifierMetadataFromStack(spell, modifier, 0, index++));
		if (this.notes.isEmpty()) {
			this.maxLifespan = 0;
		} else {
			// For example, 3 notes give a maximum of 30 ticks.
			this.maxLifespan = this.notes.size() * delay;
		}
		this.field_70145_X = true;
		setColor(world.field_73012_v.nextInt());
		this.setShootingEntity(caster);
	}

	@Override
	protected void func_70088_a() {
		this.field_70180_af.func_75682_a(DW_DEAD, Byte.valueOf((byte) 0));
		this.field_70180_af.func_75682_a(DW_SHOOTER, Integer.valueOf(0));
		this.field_70180_af.func_75682_a(DW_COLOR, Integer.valueOf(0xffffff));
	}

	private EntityLivingBase getShootingEntity() {
		// Resolves the stored id in the world, and returns null if that entity is missing or not
		// living.
		Entity entity = field_70170_p.func_73045_a(
				this.field_70180_af.func_75679_c(DW_SHOOTER));
		return entity instanceof EntityLivingBase ? (EntityLivingBase) entity
				: null;
	}

	public void setShootingEntity(EntityLivingBase caster) {
		// Only the server writes the shooter, and the watcher carries it to clients.
		if (!this.field_70170_p.field_72995_K)
			this.field_70180_af.func_75692_b(DW_SHOOTER, Integer.valueOf(caster
					.func_145782_y()));
	}

	public int getColor() {
		return this.field_70180_af.func_75679_c(DW_COLOR);
	}

	private void setColor(int color) {
		this.field_70180_af.func_75692_b(DW_COLOR, Integer.valueOf(color));
	}

	private boolean isOld() {
		return maxLifespan != -1 && lifespan >= maxLifespan;
	}

	@Override
	public boolean func_70089_S() {
		// Reads the synced flag so clients also treat the entity as dead once the server kills it.
		return this.field_70180_af.func_75683_a(DW_DEAD) == 0
				&& !this.field_70128_L;
	}

	@Override
	public void func_70106_y() {
		field_70128_L = true;
		this.field_70180_af.func_75692_b(DW_DEAD, Byte.valueOf((byte) 1));
	}

	private boolean haveSound() {
		return notes != null && !notes.isEmpty() && volume > 0;
	}

	@Override
	protected void func_70037_a(NBTTagCompound tagCompund) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound tagCompound) {
	}

	@Override
	public float func_70111_Y() {
		return 0.0f;
	}

	@Override
	public DataWatcher func_70096_w() {
		return super.func_70096_w();
	}

	@Override
	public void func_70071_h_() {
		// Clients stop only on death; the server also stops when the entity is too old or has run
		// out of notes. The last note is removed at lifespan 20 for 3 notes, so haveSound ends it
		// on the next tick.
		if (!func_70089_S() || !field_70170_p.field_72995_K && (isOld() || !haveSound())) {
			func_70106_y();
			return;
		}
		if (lifespan % delay == 0) {
			if (!field_70170_p.field_72995_K) {
				// Consumes notes in order, so the list empties after one play per note.
				byte[] meta = notes.remove(0);
				this.field_70170_p.func_72908_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, Note.getInstrument(meta),
						volume + field_70170_p.field_73012_v.nextFloat() * 0.5F,
						Note.getPitch(meta) * (0.95F + field_70170_p.field_73012_v.nextFloat() * 0.1F));
				// Searches 16 blocks around the box, stretched by the current velocity.
				List<Entity> list = this.field_70170_p
						.func_72839_b(this, field_70121_D
								.func_72314_b(16.0, 16.0, 16.0)
								.func_72321_a(field_70159_w, field_70181_x, field_70179_y));
				for (Entity entity : list) {
					// Dead, non-collidable and shooter entities are skipped.
					if (entity.field_70128_L || !entity.func_70067_L()
							|| entity.func_70028_i(getShootingEntity()))
						continue;
					// Dragon parts are redirected to their living parent.
					if (entity instanceof EntityDragonPart
							&& ((EntityDragonPart) entity).field_70259_a instanceof EntityLivingBase)
						entity = (EntityLivingBase) ((EntityDragonPart) entity).field_70259_a;
					if (entity instanceof EntityLivingBase) {
						EntityLivingBase ent = (EntityLivingBase) entity;
						// A reflecting entity becomes the shooter, so later entities skip it and
						// damage is credited to it.
						if (ent.func_82165_m(BuffList.spellReflect.field_76415_H)) {
							this.setShootingEntity(ent);
							continue;
						}
						// When Blood Magic is loaded, entities with its deaf potion are
						// unaffected.
						if (Compat.bloodmagicLoaded && ent.func_82165_m(AlchemicalWizardry.customPotionDeafID))
							continue;
						((EntityLivingBase) entity).func_70604_c(null);
					}
					if (entity instanceof EntityLiving) {
						((EntityLiving) entity).func_70624_b(null);
						PGUtils.setLivingTarget((EntityLiving)entity, this);
					}
					if (entity instanceof EntityCreature)
						((EntityCreature) entity).func_70784_b(this);
					// 0.0625 is 0.25 squared, so only entities within a quarter block of the note
					// are hit.
					if (damage > 0 && this.func_70068_e(entity) < 0.0625)
						onImpact(entity);
				}
			} else if (!AMCore.config.NoGFX())
				field_70170_p.func_72869_a("note", field_70165_t, field_70163_u, field_70161_v, 0, 0.02F, 0);
		}
		lifespan++;
		// Moves by adding the velocity directly each tick, then updates the bounding box through
		// func_70107_b.
		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
	}

	protected void onImpact(Entity target) {
		// Without a living shooter there is no damage source, so nothing happens.
		EntityLivingBase shooter = getShootingEntity();
		if (shooter != null) {
			// field_70172_ad is cleared so the hit lands, and the target's velocity is zeroed
			// afterwards.
			target.field_70172_ad = 0;
			SpellHelper.instance.attackTargetSpecial(this.spell, target, new DamageSourceSound(shooter), this.damage);
			target.field_70159_w = 0;
			target.field_70181_x = 0;
			target.field_70179_y = 0;
		}
	}

	@Override
	public float func_70053_R() {
		return 0.5F;
	}

}
