/*
 * Spell projectile entity: it starts at a caster's eye, flies in a straight line by adding its
 * motion to its position each tick, and applies a spell item stack to the living entity or block
 * it strikes. Each tick it may steer toward a homing target, ray-traces blocks and then entities
 * along its path, and picks one outcome: reflect, bounce, or impact. Shooter, homing target,
 * bounces, gravity, pierces, colour, icon and spell stack live in data watcher slots 21 to 30, so
 * clients see them. Server-side setters write those slots, and the tick and onImpact read them.
 * setEffectStack derives the icon and colour from the spell's affinity and colour modifiers.
 */
package obdadex.am2playground.entities;

import am2.AMCore;
import am2.api.math.AMVector3;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.particles.AMParticleIcons;
import am2.particles.ParticleFloatUpward;
import am2.particles.ParticleHoldPosition;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import am2.spell.modifiers.Colour;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntitySpellMissile extends Entity implements IProjectile {

	/**
	 * Slot ids for the data watcher. Each one must be registered in func_70088_a with a value of
	 * the type its getter reads (int, byte, String or ItemStack).
	 */
	private static final int DW_BOUNCE_COUNTER = 21;
	private static final int DW_GRAVITY = 22;
	private static final int DW_EFFECT = 23;
	private static final int DW_ICON_NAME = 24;
	private static final int DW_PIERCE_COUNT = 25;
	private static final int DW_COLOR = 26;
	private static final int DW_SHOOTER = 27;
	private static final int DW_TARGETGRASS = 28;
	private static final int DW_HOMING = 29;
	private static final int DW_HOMING_TARGET = 30;

	/**
	 * Limit for gravity. With a negative getGravity(), motionY stops gaining downward speed once
	 * it is at or below -2.0.
	 */
	private static final float GRAVITY_TERMINAL_VELOCITY = -2.0f;

	/**
	 * A value of -1 means no age limit. Otherwise isOld compares it with the tick counter
	 * lifespan.
	 */
	private final int maxLifespan;
	private int lifespan;
	/**
	 * Read from config once per missile. It is the rebound factor applied to the reversed velocity
	 * component when the missile bounces off a block.
	 */
	private final double friction = AMCore.config.getFrictionCoefficient();
	/**
	 * Either null or a non-empty class whitelist. Homing uses it to filter candidates and onImpact
	 * uses it to filter the block that was hit. Null accepts anything.
	 */
	private final List<Class<?>> targets;

	/**
	 * Filled on the client's first trail tick from the spell's main affinity, then reused for
	 * every later tick.
	 */
	private String particleType = "";

	/**
	 * Positions of blocks already affected, so a piercing missile never applies its spell twice to
	 * the same block. Both lists are created in func_70088_a, which the Entity constructor runs
	 * before either constructor body.
	 */
	private ArrayList<AMVector3> blockHits;
	/**
	 * Ids of entities already affected. onImpact checks this list before applying the spell to an
	 * entity.
	 */
	private ArrayList<Integer> entityHits;

	/**
	 * World-only constructor. It sets no shooter, no age limit and no whitelist. Because the
	 * shooter slot stays 0, the server's first tick removes the missile unless setShootingEntity
	 * is called.
	 */
	public EntitySpellMissile(World world) {
		super(world);
		this.func_70105_a(0.25f, 0.25f);
		this.maxLifespan = -1;
		this.field_70145_X = true;
		this.targets = null;
	}

	/**
	 * The missile starts at the caster's eye height with the caster's yaw and pitch. speed is the
	 * length of the initial motion vector.
	 */
	public EntitySpellMissile(World world, EntityLivingBase ent, double speed, int maxTicksToExist,
			List<Class<?>> targets) {
		super(world);
		this.func_70105_a(0.25f, 0.25f);

		this.func_70012_b(ent.field_70165_t,
				ent.field_70163_u + ent.func_70047_e(),
				ent.field_70161_v,
				ent.field_70177_z,
				ent.field_70125_A);

		// Sines and cosines of the caster's yaw and pitch, used both for the side offset and for
		// the heading vector.
		double sinYaw = Math.sin(Math.toRadians(field_70177_z)), cosYaw = Math.cos(Math.toRadians(field_70177_z));
		double sinPitch = Math.sin(Math.toRadians(field_70125_A)), cosPitch = Math.cos(Math.toRadians(field_70125_A));

		double sideOffset = 0.16, headingScale = 0.01;
		// Moves the start 0.16 sideways and 0.1 down from the eye. At yaw 0 this is x - 0.16, with
		// z unchanged.
		this.func_70107_b(field_70165_t - cosYaw * sideOffset, field_70163_u - 0.10000000149011612f, field_70161_v - sinYaw * sideOffset);
		// headingScale only sets the direction, because setThrowableHeading rescales the vector to
		// length speed. At yaw 0 and pitch 0 this gives (0, 0, speed).
		this.setThrowableHeading(-sinYaw * cosPitch * headingScale, -sinPitch * headingScale, cosYaw * cosPitch * headingScale, speed);

		// The tick limit is maxTicksToExist times 100, so 5 gives 500 ticks. -1 passes through
		// unchanged and means unlimited.
		this.maxLifespan = maxTicksToExist == -1 ? maxTicksToExist : maxTicksToExist * 100;
		field_70145_X = true;
		this.field_70129_M = 0.0f;

		// An empty whitelist becomes null, so later checks only need to test for null.
		this.targets = targets == null ? null : targets.size() == 0 ? null : targets;
	}

	/**
	 * Default slot values are gravity 0, homing range 0 (homing off), homing target -1 (none),
	 * shooter id 0, white colour, the "arcane" icon and a blank spell stack.
	 */
	@Override
	protected void func_70088_a() {
		field_70180_af.func_75682_a(DW_BOUNCE_COUNTER, 0);
		field_70180_af.func_75682_a(DW_GRAVITY, 0); // multiplied by 1000
		field_70180_af.func_75682_a(DW_EFFECT, new ItemStack(ItemsCommonProxy.spell));
		field_70180_af.func_75682_a(DW_ICON_NAME, "arcane");
		field_70180_af.func_75682_a(DW_PIERCE_COUNT, 0);
		field_70180_af.func_75682_a(DW_COLOR, 0xffffff);
		field_70180_af.func_75682_a(DW_SHOOTER, 0);
		field_70180_af.func_75682_a(DW_TARGETGRASS, (byte) 0);
		field_70180_af.func_75682_a(DW_HOMING, (byte) 0);
		field_70180_af.func_75682_a(DW_HOMING_TARGET, -1);
		blockHits = new ArrayList<AMVector3>();
		entityHits = new ArrayList<Integer>();
	}

	/**
	 * Aims at unit speed along (x, y, z), then replaces the rotation that setThrowableHeading
	 * derived with the given yaw and pitch.
	 */
	@Override
	public void func_70186_c(double x, double y, double z, float yaw, float pitch) {
		this.setThrowableHeading(x, y, z, 1.0);
		this.field_70177_z = yaw;
		this.field_70126_B = yaw;
		this.field_70125_A = pitch;
		this.field_70127_C = pitch;
	}

	/**
	 * Rescales (motionX, motionY, motionZ) to length speed. For example, (0, 0, 0.01) with speed 2
	 * has length 0.01, so scale is 200 and motion becomes (0, 0, 2), with yaw atan2(0, 2) = 0 and
	 * pitch 0. A zero vector leaves scale at 0, so the result is zero motion.
	 */
	public void setThrowableHeading(double motionX, double motionY, double motionZ, double speed) {
		double scale = 0;

		double length = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);

		// normalize
		if (length > 0) {
			scale = speed / length;
			// A very short input vector can make speed/length overflow to infinity. Clamping keeps
			// the motion finite.
			if (Math.abs(scale) > Double.MAX_VALUE)
				scale = Double.MAX_VALUE;
		}

		this.field_70159_w = motionX * scale;
		this.field_70181_x = motionY * scale;
		this.field_70179_y = motionZ * scale;

		// Current and previous rotation are set to the same value, so the renderer does not
		// interpolate from a stale angle.
		this.field_70126_B = this.field_70177_z = (float) Math.toDegrees(Math.atan2(this.field_70159_w, this.field_70179_y));
		this.field_70127_C =
				this.field_70125_A = (float) Math.toDegrees(Math.atan2(this.field_70181_x, Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y)));
	}

	/**
	 * Writes happen only on the server. The watcher carries the entity id to clients.
	 */
	public void setHomingTarget(EntityLivingBase ent) {
		if (!field_70170_p.field_72995_K) {
			field_70180_af.func_75692_b(DW_HOMING_TARGET, ent.func_145782_y());
		}
	}

	public void removeHomingTarget() {
		if (!field_70170_p.field_72995_K) {
			field_70180_af.func_75692_b(DW_HOMING_TARGET, -1);
		}
	}

	/**
	 * Searches a cube reaching range blocks from the missile on each axis. It skips the shooter
	 * and dead entities, applies the whitelist, and keeps the candidate with the lowest
	 * func_70068_e value. Because setHomingTarget writes only on the server, a client-side search
	 * changes nothing.
	 */
	private void findNearestEntityInRange(float range) {
		@SuppressWarnings("unchecked")
		List<EntityLivingBase> entities =
				field_70170_p.func_72872_a(EntityLivingBase.class,
						AxisAlignedBB.func_72330_a(field_70165_t - range, field_70163_u - range, field_70161_v - range, field_70165_t + range, field_70163_u + range, field_70161_v + range));

		EntityLivingBase target = null;
		double minDist = Double.MAX_VALUE;
		for (EntityLivingBase e : entities) {
			if (e != this.getShootingEntity() && !e.field_70128_L) {
				if (targets != null) { // check whitelist if present
					boolean skip = true;
					for (Class<?> cls : targets) {
						if (cls.isInstance(e)) {
							skip = false;
							break;
						}
					}
					if (skip) continue;
				}

				double dist = func_70068_e(e);

				if (dist < minDist) {
					minDist = dist;
					target = e;
				}
			}
		}

		if (target != null) {
			this.setHomingTarget(target);
		}
	}

	/**
	 * Each call turns the velocity 35% of the way toward the target's eye, or toward the box
	 * centre for non-living entities, while keeping the speed. Outside dimension 1, the End, speed
	 * also drops to 0.975 of its value, so 1.0 becomes 0.975.
	 */
	public void moveTowards(Entity entity) {
		double dx, dy, dz;
		dx = entity.field_70165_t - this.field_70165_t;
		dz = entity.field_70161_v - this.field_70161_v;
		// dy starts as minus the missile's own y plus its func_70047_e. The target's aim height is
		// added next.
		dy = -(this.field_70163_u + this.func_70047_e());

		if (entity instanceof EntityLivingBase) {
			EntityLivingBase living = (EntityLivingBase) entity;
			dy += living.field_70163_u + living.func_70047_e();
		} else {
			dy += (entity.field_70121_D.field_72338_b + entity.field_70121_D.field_72337_e) / 2.0D;
		}

		final double f1 = 0.35;
		final double f2 = entity.field_70170_p.field_73011_w.field_76574_g == 1 ? 1.0 : 0.975;

		double f3 = Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x + this.field_70179_y * this.field_70179_y);
		// f4 is the current speed divided by the distance to the target. f4 times (dx, dy, dz) is
		// therefore a velocity toward the target at the current speed, and the next three lines
		// blend 35% of the way into it.
		double f4 = f3 / Math.sqrt(dx * dx + dy * dy + dz * dz);
		this.field_70159_w += (f4 * dx - this.field_70159_w) * f1;
		this.field_70181_x += (f4 * dy - this.field_70181_x) * f1;
		this.field_70179_y += (f4 * dz - this.field_70179_y) * f1;
		// Blending shortens the vector. Dividing by this new length and multiplying by f3 restores
		// the old speed, and f2 then applies the 0.975 factor.
		f4 = Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x + this.field_70179_y * this.field_70179_y);

		this.field_70159_w *= f2 * f3 / f4;
		this.field_70181_x *= f2 * f3 / f4;
		this.field_70179_y *= f2 * f3 / f4;
	}

	/**
	 * This is never true when maxLifespan is -1. Otherwise it becomes true once lifespan reaches
	 * the limit.
	 */
	private boolean isOld() {
		return maxLifespan != -1 && lifespan >= maxLifespan;
	}

	@Override
	public void func_70071_h_() {
		// Only the server removes the missile, when it is too old or its shooter is missing or
		// dead. The client keeps ticking until the removal reaches it.
		if (!field_70170_p.field_72995_K &&
				(isOld() ||
				this.getShootingEntity() == null ||
				this.getShootingEntity().field_70128_L)) {
			this.func_70106_y();
			return;
		}

		// Homing needs a nonzero range and lifespan above 1. Since lifespan starts at 0 and rises
		// once per tick, steering can begin on the third tick.
		if (this.field_70180_af.func_75683_a(DW_HOMING) != 0 && lifespan > 1) {
			// Clearing a dead target sets the slot back to -1, so the branch below searches for a
			// new target.
			if (this.getHomingEntity() != null && this.getHomingEntity().field_70128_L) this.removeHomingTarget();

			if (this.field_70180_af.func_75679_c(DW_HOMING_TARGET) == -1) // If we don't have a target, look
				// for one
			{
				// The search only records a target. Steering toward it starts on the next tick.
				this.findNearestEntityInRange(this.getHomingRange());
			} else {
				EntityLivingBase e = this.getHomingEntity();
				if (e != null) {
					this.moveTowards(e);
				}
			}
		}

		// The segment from the current position to the position after this tick's motion, which is
		// the path tested for hits.
		Vec3 start = Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		Vec3 end = Vec3.func_72443_a(this.field_70165_t + this.field_70159_w,
				this.field_70163_u + this.field_70181_x,
				this.field_70161_v + this.field_70179_y);

		MovingObjectPosition mop = field_70170_p.func_72901_a(start, end, true);
		start = Vec3.func_72443_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		end = Vec3.func_72443_a(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);

		// Cutting the segment at the block hit means only entities in front of that block can be
		// chosen below.
		if (mop != null) {
			end = Vec3.func_72443_a(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
		}

		Entity entity = null;

		// Candidates come from the missile's box swept by its motion and grown by 1 on each side.
		List<Entity> list =
				field_70170_p.func_72839_b(this, this.field_70121_D.func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y).func_72314_b(1.0D, 1.0D, 1.0D));
		double nearestDist = 0.0D;

		for (Entity e : list) {
			// Only collidable entities count, and any entity that func_70028_i matches to the
			// shooter is skipped.
			if (e.func_70067_L() && !e.func_70028_i(getShootingEntity())) {
				float border = 0.3F;
				// Each candidate's box is grown by 0.3, so a near miss by the small missile still
				// counts as a hit.
				AxisAlignedBB axisalignedbb = e.field_70121_D.func_72314_b(border, border, border);
				MovingObjectPosition hit = axisalignedbb.func_72327_a(start, end);

				if (hit != null) {
					double dist = start.func_72438_d(hit.field_72307_f);

					// The nearest entity along the segment wins. A nearestDist of 0 means none has
					// been found yet.
					if (dist < nearestDist || nearestDist == 0.0D) {
						entity = e;
						nearestDist = dist;
					}
				}
			}
		}

		// An entity hit replaces any block hit, because the segment was already cut short at that
		// block.
		if (entity != null) {
			// A hit on a dragon body part is redirected to the living entity that owns it.
			if (entity instanceof EntityDragonPart && ((EntityDragonPart) entity).field_70259_a != null &&
					((EntityDragonPart) entity).field_70259_a instanceof EntityLivingBase) {
				entity = (EntityLivingBase) ((EntityDragonPart) entity).field_70259_a;
			}
			mop = new MovingObjectPosition(entity);
		}

		if (mop != null) {
			boolean doHit = true;
			// The value is taken before onImpact decrements the pierce count. A piercing missile
			// is never reflected.
			boolean pierce = getNumPierces() > 0;

			if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY &&
					mop.field_72308_g instanceof EntityLivingBase) {
				EntityLivingBase ent = (EntityLivingBase) mop.field_72308_g;

				// Reflection makes the reflecting entity the new shooter and reverses all three
				// velocity components. The server removes the reflect buff, and the client spawns
				// 13 lens-flare particles around the entity's eye.
				if (ent.func_82165_m(BuffList.spellReflect.field_76415_H) && !pierce) {
					doHit = false;
					this.setShootingEntity(ent);
					this.field_70159_w = -this.field_70159_w;
					this.field_70181_x = -this.field_70181_x;
					this.field_70179_y = -this.field_70179_y;
					if (!this.field_70170_p.field_72995_K) {
						ent.func_82170_o(BuffList.spellReflect.field_76415_H);
					}
					if (this.field_70170_p.field_72995_K) {
						for (int i = 0; i < 13; ++i) {
							AMParticle effect = (AMParticle) AMCore.proxy.particleManager.spawn(
									this.field_70170_p,
									"hr_lensflare",
									ent.field_70165_t + field_70146_Z.nextDouble() - 0.5,
									ent.field_70163_u + ent.func_70047_e() + field_70146_Z.nextDouble() - 0.5,
									ent.field_70161_v + field_70146_Z.nextDouble() - 0.5);
							if (effect != null) {
								EntityPlayer player = AMCore.proxy.getLocalPlayer();
								effect.setIgnoreMaxAge(true);
								// Flares are drawn larger when the reflecting entity is not the
								// local player.
								if (player != null && ent != player) effect.setParticleScale(1.5f);
								effect.setRGBColorF((0.5F + field_70146_Z.nextFloat() * 0.5f), 0.2F, (0.5F + field_70146_Z.nextFloat() * 0.5f));
								effect.AddParticleController(new ParticleHoldPosition(effect, 100, 1, false));
							}
						}
					}
				}
			} else if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && this.getBounces() > 0) {
				doHit = false;
				switch (mop.field_72310_e) {
					case 0:
						;
					case 1:
						this.field_70181_x *= -friction;
						break;
					case 2:
						;
					case 3:
						this.field_70179_y *= -friction;
						break;
					case 4:
						;
					case 5:
						this.field_70159_w *= -friction;
						break;
				}
				// Unlike the shooter and homing setters, setBounces is not limited to the server,
				// so both sides decrement the count.
				this.setBounces(this.getBounces() - 1);
			}

			// This check also runs after a bounce, but it can only clear doHit, never set it.
			if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
				// check if we can hit the block
				Block block = field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
				AxisAlignedBB bb = block.func_149668_a(field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);

				// can't hit air and only hit non-solid if flagged to do so
				// (if this is on account of a useless collision box we may need to find alternate way to do this)
				if (bb == null && !SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, this.getEffectStack(), 0))
					doHit = false;
			}

			// Only the outcome chosen above reaches onImpact. A reflected or bounced missile never
			// applies its spell on that tick.
			if (doHit) onImpact(mop, pierce);
		}

		// With getGravity() at -0.05, motionY falls by 0.05 per tick until it is at or below -2.
		if (this.getGravity() < 0 && this.field_70181_x > GRAVITY_TERMINAL_VELOCITY) // fall down
			this.field_70181_x += this.getGravity();
		else if (this.getGravity() > 0 && this.field_70181_x < -GRAVITY_TERMINAL_VELOCITY)
			this.field_70181_x -= this.getGravity();

		// Counts ticks on both sides. isOld and the homing delay read it.
		lifespan++;

		// Motion is added unchanged, with no air drag. Only bounces, homing and gravity change the
		// velocity.
		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;

		// Rotation follows the velocity with the same atan2 formulas as setThrowableHeading.
		field_70177_z = (float) Math.toDegrees(Math.atan2(this.field_70159_w, this.field_70179_y));
		field_70125_A = (float) Math.toDegrees(Math.atan2(this.field_70181_x, Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y)));

		// The previous angles are shifted by whole turns to within 180 degrees of the current
		// ones, so interpolation takes the short way round.
		while (field_70125_A - field_70127_C < -180.0F) {
			field_70127_C -= 360.0F;
		}

		while (field_70125_A - field_70127_C >= 180.0F) {
			field_70127_C += 360.0F;
		}

		while (field_70177_z - field_70126_B < -180.0F) {
			field_70126_B -= 360.0F;
		}

		while (field_70177_z - field_70126_B >= 180.0F) {
			field_70126_B += 360.0F;
		}

		// In water, six bubbles spawn just behind the missile, each moving with the missile's
		// velocity.
		if (this.func_70090_H()) {
			for (int k = 0; k < 6; ++k) {
				float step = 0.150F;

				this.field_70170_p.func_72869_a("bubble", this.field_70165_t - this.field_70159_w * step, this.field_70163_u - this.field_70181_x * step,
						this.field_70161_v - this.field_70179_y * step, this.field_70159_w, this.field_70181_x, this.field_70179_y);
			}
		}

		// Trail particles appear only on the client, only when the shooter is a player, and only
		// when the NoGFX config is off.
		if (!AMCore.config.NoGFX() && field_70170_p.field_72995_K && this.getShootingEntity() instanceof EntityPlayer) {
			if (particleType == null || particleType.isEmpty())
				particleType = AMParticleIcons.instance.getSecondaryParticleForAffinity(SpellUtils.instance.mainAffinityFor(this.getEffectStack()));

			AMParticle particle = (AMParticle) AMCore.proxy.particleManager.spawn(this.field_70170_p, particleType, this.field_70165_t, this.field_70163_u, this.field_70161_v);

			float offset = 0.01f;

			if (particle != null) {
				particle.addRandomOffset(offset, offset, offset);
				particle.AddParticleController(new ParticleFloatUpward(particle, 0.1f, 0f, 1, false));
				particle.setMaxAge(5);
				particle.setParticleScale(0.1f);
			}

			// The spark is placed one block behind the missile, along its unit reverse direction.
			// Motion (0, 0, 1) puts it at z - 1 with velocity (0, 0, -0.01). Speeds of 0.05 or
			// less skip it.
			double mod = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
			if (mod > 0.05) {
				double partX, partY, partZ;
				partX = -field_70159_w / mod;
				partY = -field_70181_x / mod;
				partZ = -field_70179_y / mod;
				field_70170_p.func_72869_a("fireworksSpark", field_70165_t + partX, field_70163_u + partY, field_70161_v + partZ, offset * partX, offset * partY, offset * partZ);
			}
		}

		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
	}

	/**
	 * Entity hits ignore the shooter and apply stage 0 of the spell, then pass the popped next
	 * stage on. Block hits pass the whitelist, then do the same on the ground. The pierce count
	 * drops on every call, even when nothing was applied. With 2 pierces, the first two hits keep
	 * the missile and the third removes it on the server.
	 */
	protected void onImpact(MovingObjectPosition mop, boolean pierce) {
		if (mop.field_72308_g != null) {
			if (mop.field_72308_g == this.getShootingEntity() || this.getShootingEntity() == null) return;

			Entity e = mop.field_72308_g;
			if (e instanceof EntityDragonPart) {
				EntityDragonPart part = (EntityDragonPart) e;
				if (part.field_70259_a instanceof EntityLivingBase) e = (EntityLivingBase) part.field_70259_a;
			}

			// The id recorded is that of the entity the trace found, which for a dragon part is
			// the part itself and not its owner.
			if (e instanceof EntityLivingBase && this.getShootingEntity() != null && !entityHits.contains(mop.field_72308_g.func_145782_y())) {
				SpellHelper.instance.applyStageToEntity(this.getEffectStack(), this.getShootingEntity(), field_70170_p, e, 0, true);
				SpellHelper.instance.applyStackStage(
						SpellUtils.instance.popStackStage(this.getEffectStack()),
						this.getShootingEntity(),
						(EntityLivingBase) e,
						mop.field_72307_f.field_72450_a,
						mop.field_72307_f.field_72448_b,
						mop.field_72307_f.field_72449_c,
						0,
						field_70170_p,
						false,
						true,
						0);

				entityHits.add(mop.field_72308_g.func_145782_y());
			}
		} else {
			// Block hits are recorded by their integer block coordinates, so one block counts once
			// whatever face was struck.
			AMVector3 blockLoc = new AMVector3(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);

			if (this.getShootingEntity() != null && !blockHits.contains(blockLoc)) {
				// filter block whitelist if present
				boolean skip = false;
				if (targets != null) {
					skip = true;
					for (Class<?> cls : targets) {
						// The class test is made against the block at the hit coordinates, not
						// against an entity.
						if (cls.isInstance(field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d))) {
							skip = false;
							break;
						}
					}
				}

				if (!skip) {
					SpellHelper.instance.applyStageToGround(this.getEffectStack(),
							getShootingEntity(),
							field_70170_p,
							mop.field_72311_b,
							mop.field_72312_c,
							mop.field_72309_d,
							mop.field_72310_e,
							mop.field_72307_f.field_72450_a,
							mop.field_72307_f.field_72448_b,
							mop.field_72307_f.field_72449_c,
							0,
							true);

					SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(getEffectStack()),
							getShootingEntity(),
							getShootingEntity(),
							mop.field_72311_b,
							mop.field_72312_c,
							mop.field_72309_d,
							mop.field_72310_e,
							field_70170_p,
							false,
							true,
							0);

					blockHits.add(blockLoc);
				}
			}
		}

		this.setNumPierces(this.getNumPierces() - 1);

		if (!field_70170_p.field_72995_K && !pierce) {
			this.func_70106_y();
		}
	}

	public void setTargetWater() {
		if (!field_70170_p.field_72995_K) {
			field_70180_af.func_75692_b(DW_TARGETGRASS, (byte) 1);
		}
	}

	/**
	 * The shooter id is resolved again on every call. The result is null when no loaded entity has
	 * that id or the entity is not living.
	 */
	private EntityLivingBase getShootingEntity() {
		int entityID = field_70180_af.func_75679_c(DW_SHOOTER);
		Entity e = field_70170_p.func_73045_a(entityID);
		if (e instanceof EntityLivingBase) return (EntityLivingBase) e;
		return null;
	}

	/**
	 * Writes happen only on the server. The id reaches clients through the watcher, and clients
	 * use it to decide whether to draw the trail.
	 */
	public void setShootingEntity(EntityLivingBase e) {
		if (!field_70170_p.field_72995_K) {
			field_70180_af.func_75692_b(DW_SHOOTER, e.func_145782_y());
		}
	}

	private EntityLivingBase getHomingEntity() {
		int entityID = field_70180_af.func_75679_c(DW_HOMING_TARGET);
		Entity e = field_70170_p.func_73045_a(entityID);
		if (e instanceof EntityLivingBase) return (EntityLivingBase) e;
		return null;
	}

	public int getBounces() {
		return field_70180_af.func_75679_c(DW_BOUNCE_COUNTER);
	}

	public void setBounces(int bounces) {
		field_70180_af.func_75692_b(DW_BOUNCE_COUNTER, bounces);
	}

	/**
	 * Gravity is stored as an int equal to gravity times 1000, so setGravity(0.0255) stores 25 and
	 * this returns 0.025.
	 */
	public double getGravity() {
		return field_70180_af.func_75679_c(DW_GRAVITY) / 1000.0;
	}

	public void setGravity(double gravity) {
		field_70180_af.func_75692_b(DW_GRAVITY, (int) (gravity * 1000));
	}

	public ItemStack getEffectStack() {
		return field_70180_af.func_82710_f(DW_EFFECT);
	}

	public int getNumPierces() {
		return field_70180_af.func_75679_c(DW_PIERCE_COUNT);
	}

	public void setNumPierces(int pierces) {
		field_70180_af.func_75692_b(DW_PIERCE_COUNT, pierces);
	}

	/**
	 * Stored in a byte, so values outside -128 to 127 wrap: setHomingRange(200) reads back as -56.
	 * Zero disables homing in the tick.
	 */
	public int getHomingRange() {
		return field_70180_af.func_75683_a(DW_HOMING);
	}

	public void setHomingRange(int homing) {
		field_70180_af.func_75692_b(DW_HOMING, (byte) homing);
	}

	public int getColor() {
		return field_70180_af.func_75679_c(DW_COLOR);
	}

	private void setColor(int color) {
		field_70180_af.func_75692_b(DW_COLOR, color);
	}

	/**
	 * Exists only on the client. It looks up the icon whose name the server wrote into the
	 * watcher.
	 */
	@SideOnly(Side.CLIENT)
	public IIcon getIcon() {
		String name = field_70180_af.func_75681_e(DW_ICON_NAME);
		return AMParticleIcons.instance.getIconByName(name);
	}

	public void setIcon(String name) {
		field_70180_af.func_75692_b(DW_ICON_NAME, name);
	}

	/**
	 * The stack is stored on both sides, but the icon and base colour are chosen only on the
	 * server. Only ENDER, ICE and LIFE change the colour here. Colour modifiers in stage 0 then
	 * override it with their combined colour.
	 */
	public void setEffectStack(ItemStack stack) {
		field_70180_af.func_75692_b(DW_EFFECT, stack);
		if (!field_70170_p.field_72995_K) {
			Affinity aff = SpellUtils.instance.mainAffinityFor(stack);
			switch (aff) {
				case AIR:
					this.setIcon("wind");
					break;
				case ARCANE:
					this.setIcon("arcane");
					break;
				case EARTH:
					this.setIcon("rock");
					break;
				case ENDER:
					this.setIcon("pulse");
					this.setColor(0x550055);
					break;
				case FIRE:
					this.setIcon("explosion_2");
					break;
				case ICE:
					this.setIcon("ember");
					this.setColor(0x2299ff);
					break;
				case LIFE:
					this.setIcon("sparkle");
					this.setColor(0x22ff44);
					break;
				case LIGHTNING:
					this.setIcon("lightning_hand");
					break;
				case NATURE:
					this.setIcon("plant");
					break;
				case WATER:
					this.setIcon("water_ball");
					break;
				default:
					this.setIcon("lens_flare");
					break;
			}
		}
		if (SpellUtils.instance.modifierIsPresent(SpellModifiers.COLOR, stack, 0)) {
			ISpellModifier[] mods = SpellUtils.instance.getModifiersForStage(stack, 0);
			// Counts the Colour modifiers seen so far, so each one's metadata is fetched by its
			// own index.
			int ordinalCount = 0;

			float[] colour = new float[3];
			float brightnessSum = 0;
			float count = 0;

			for (ISpellModifier mod : mods) {
				if (mod instanceof Colour) {
					byte[] meta = SpellUtils.instance.getModifierMetadataFromStack(stack, mod, 0, ordinalCount++);

					if (meta != null) {
						int currentColour = (int) mod.getModifier(SpellModifiers.COLOR, null, null, null, meta);
						float r = (currentColour >> 16 & 255) / 255.0F;
						float g = (currentColour >> 8 & 255) / 255.0F;
						float b = (currentColour >> 0 & 255) / 255.0F;

						brightnessSum += Math.max(r, Math.max(g, b));
						colour[0] += r;
						colour[1] += g;
						colour[2] += b;
						count++;
					}
				}
			}

			// The summed RGB is scaled so its strongest channel equals the mean of each colour's
			// strongest channel. For example, 0xff0000 plus 0x0000ff gives brightnessSum = 2,
			// count = 2, meanBrightness = 1 and sum (1, 0, 1), so factor = 1 and the result is
			// 0xff00ff.
			float meanBrightness = brightnessSum / count;
			float factor = meanBrightness / Math.max(colour[0], Math.max(colour[1], colour[2]));

			for (int k = 0; k < colour.length; k++) {
				colour[k] = colour[k] * factor * 255F;
			}

			// Packs the three rounded channels back into a 0xRRGGBB int.
			setColor(
					((((Math.round(colour[0])) << 8) + Math.round(colour[1])) << 8) + Math.round(colour[2]));
		}
	}

	/**
	 * Checks if the entity is in range to render by using the past in distance and comparing it to its average edge
	 * length * 64 * renderDistanceWeight Args: distance
	 */
	@Override
	public boolean func_70112_a(double dist) {
		// An average edge length of 0.25 gives maxDist = 64, so dist must be under 4096.
		double maxDist = this.field_70121_D.func_72320_b() * 4.0D * 64;
		return dist < maxDist * maxDist;
	}

	@Override
	public float func_70111_Y() {
		return 0.0F;
	}

	@Override
	public float func_70053_R() {
		return 0.25F;
	}

	/**
	 * (abstract) Protected helper method to write subclass entity data to NBT.
	 */
	@Override
	protected void func_70014_b(NBTTagCompound nbttagcompound) {
	}

	/**
	 * (abstract) Protected helper method to read subclass entity data from NBT.
	 */
	@Override
	protected void func_70037_a(NBTTagCompound nbttagcompound) {
	}
}
