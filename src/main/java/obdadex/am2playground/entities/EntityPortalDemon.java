/*
 * A stationary demon boss with a random DemonElement. It grows during its first 40 ticks and
 * shrinks while wounded or dying. From tick 5 it is pinned to the position it has then, and it is
 * removed if its dimension changes. It damages and pushes players on contact. Incoming damage is
 * capped at 8, while sources flagged by func_82725_o heal it instead. Its element and scale live
 * in data watcher slots, so the client reads them. Its two infinite buffs are removed before
 * saving and re-added on load.
 */
package obdadex.am2playground.entities;

import WayofTime.alchemicalWizardry.ModItems;

import obdadex.am2playground.compat.bloodmagic.IDemonSummon;
import obdadex.am2playground.entities.ai.EntityAIPureNearTarget;
import obdadex.am2playground.entities.ai.EntityAISpawnDemons;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpellInstances;

import am2.bosses.BossActions;
import am2.bosses.IArsMagicaBoss;
import am2.bosses.ai.EntityAICastSpell;
import am2.buffs.BuffEffectAstralDistortion;
import am2.buffs.BuffEffectSpellReflect;
import am2.buffs.BuffList;
import am2.damage.DamageSources;
import am2.items.ItemsCommonProxy;
import am2.network.AMNetHandler;
import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class EntityPortalDemon extends EntityCreature implements
		IArsMagicaBoss<EntityPortalDemon>, IDemonSummon {

	private static final int ELEMENT_ID = 25;
	private static final int SCALE_ID = 26;
	/**
	 * Upper bound applied to each hit in modifyDamageAmount.
	 */
	private static final int damageCap = 8;
	/**
	 * Health threshold: at or below it, contact does no damage and the slow shrink stops.
	 * EntityAISpawnDemons also receives it.
	 */
	private static final float inactiveHP = 24;
	
	protected BossActions currentAction = BossActions.IDLE;
	protected int ticksInCurrentAction = 0;
	
	protected float hitboxScale = 1.25f;
	protected float initX;
	protected float initY;
	protected float initZ;
	protected int initDim;
	/**
	 * Set by place(); while true, each tick resets the position to initX, initY and initZ.
	 */
	protected boolean placed = false;
	
	
	public EntityPortalDemon(World w) {
		super(w);
		func_70105_a(hitboxScale, hitboxScale);
		// Picks one element uniformly from all DemonElement values.
		this.setElement(IDemonSummon.DemonElement
				.values()[field_70170_p.field_73012_v.nextInt(IDemonSummon.DemonElement.values()
						.length)]);
		this.field_70738_aO = 20;
		this.field_70771_an = 40;
		this.field_70178_ae = true;
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
		this.field_70715_bh.func_75776_a(2, new EntityAIPureNearTarget(this, EntityPlayer.class));
		this.field_70714_bg.func_75776_a(1, new EntityAISpawnDemons(this, inactiveHP, 60));
		this.field_70714_bg.func_75776_a(2, new EntityAICastSpell(this, PGSpellInstances.chainBloodDevastation, 5,25, 40, BossActions.CASTING));
		// The two buffs last Integer.MAX_VALUE ticks. Saving removes them, and func_70037_a
		// reapplies them.
		ExtendedProperties.For(this).setMagicLevelWithMana(60);
		this.func_70690_d(new BuffEffectSpellReflect(Integer.MAX_VALUE, 0));
		this.func_70690_d(new BuffEffectAstralDistortion(Integer.MAX_VALUE, 0));
	}

	@Override
	protected boolean func_70650_aV() {
		return true;
	}
	
	@Override
	public String func_70005_c_() {
		// A custom name wins; otherwise the key is "entity.portalDemon" plus the element's enum
		// name plus ".name".
		return this.func_94056_bM() ? this.func_94057_bL() : StatCollector.func_74838_a("entity.portalDemon" + getElement().name() + ".name");
	
	}

	public void place() {
        // Records the current coordinates and dimension id; func_70071_h_ compares the dimension
        // and pins the position to these values.
        this.initX = (float) this.field_70165_t;
        this.initY = (float) this.field_70163_u;
        this.initZ = (float) this.field_70161_v;
        this.initDim = field_70170_p.field_73011_w.field_76574_g;
        this.placed = true;
    }
	
	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_75682_a(ELEMENT_ID, 0); 
		this.field_70180_af.func_75682_a(SCALE_ID, 0.0f);
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(
				120.0);
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0);
		func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(
				32);
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
		// The attribute is registered before it is set to 1; func_70100_b_ reads it as the contact
		// damage.
		func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(
				1);
	}

	@Override
	public void func_70653_a(Entity entity, float strength, double xDist, double zDist) {
		return;
	}

	protected void func_70069_a(float distance) {
	}

	public void func_71027_c(int dimension) {
	}

	@Override
	public boolean func_70104_M() {
		return false;
	}

	@Override
	public boolean func_110164_bC() {
		return false;
	}

	@Override
	public boolean func_70686_a(Class clazz) {
		// Rejects any class whose simple name contains "EntityMinorDemonGrunt" and accepts every
		// other class.
		return !clazz.getSimpleName().contains("EntityMinorDemonGrunt");
	}

	@Override
	public void func_70071_h_() {
		if (this.placed && this.field_70170_p.field_73011_w.field_76574_g != initDim)
            func_70106_y();
		
		// Ratio of func_110143_aJ to func_110138_aP, from 0 to 1.
		float scaleFactor = this.func_110143_aJ() / this.func_110138_aP();
		float scale = getScale();
		if (this.field_70173_aa <= 40) {
			// Grows 0.025 per tick while the ratio is above 0.75, so 40 steps take scale from 0 to
			// 1.0 within the 40-tick window.
			if (scaleFactor > 0.75f && scale <= 0.975f)
				scale += 0.025f;
		} else if ((func_110143_aJ() < 0.005f || field_70128_L) && scale > 0f) {
			// Shrinks faster while the field_70737_aN counter is positive. For example, scale 1.0
			// with the counter at 10 becomes 1.0 - 0.1 - 0.05 = 0.85.
			if (this.field_70737_aN > 0)
				scale -= scale / this.field_70737_aN;
			scale -= 0.05f;
			if (scale < 0f)
				scale = 0f;
		} else if (func_110143_aJ() > inactiveHP && scaleFactor <= 0.75f && scaleFactor * 2.5f < scale){
				scale -= 0.005f;
		}
		// Writes the watcher and resizes only on change; the hitbox is scale times 1.25.
		if (scale != getScale()) {
		    this.setScale(scale);
		    scale *= hitboxScale;
			func_70105_a(scale, scale);
		}
		this.ticksInCurrentAction++;
		
		if (!field_70170_p.field_72995_K
				&& this.ticksInCurrentAction > this.currentAction
						.getMaxActionTime()) {
			// Only on the server, a timed action other than spinning, casting or idle falls back
			// to idle once it exceeds its max time.
			if (this.currentAction != BossActions.SPINNING
					&& this.currentAction != BossActions.CASTING
					&& this.currentAction != BossActions.IDLE)
				setCurrentAction(BossActions.IDLE);
		}
			// Velocity is zeroed before the inherited update so the demon never drifts.
			this.field_70159_w = this.field_70181_x = this.field_70179_y = 0;

		
		super.func_70071_h_();

		// Placement waits until tick 5, so the recorded position is wherever the entity stands
		// then.
		if (this.field_70173_aa >= 5 && !this.placed)
            this.place();
		// Runs after super.func_70071_h_() so it overrides any movement made during that update.
		if (this.placed) {
            this.field_70165_t = initX;
            this.field_70163_u = initY;
            this.field_70161_v = initZ;
        }
	}

	@Override
	public void func_70109_d(NBTTagCompound tag) {
		super.func_70109_d(tag);
	}

	@Override
	public void func_70014_b(NBTTagCompound tag) {
        // The buffs are removed before the inherited write, so they are not saved with the entity.
        this.func_82170_o(BuffList.spellReflect.field_76415_H);
		this.func_82170_o(BuffList.astralDistortion.field_76415_H);
		super.func_70014_b(tag);
		NBTTagCompound portalData = new NBTTagCompound();
        portalData.func_74776_a("initialPosX", initX);
        portalData.func_74776_a("initialPosY", initY);
        portalData.func_74776_a("initialPosZ", initZ);
        portalData.func_74768_a("initialDimension", initDim);
        portalData.func_74776_a("scale", getScale());
        portalData.func_74768_a("element", getElement().ordinal());
        tag.func_74782_a("portalDemonData", portalData);
	}

	@Override
	public void func_70037_a(NBTTagCompound tag) {
		super.func_70037_a(tag);
		NBTTagCompound portalData = tag.func_74775_l("portalDemonData");
		if (tag.func_74764_b("portalDemonData")) {
			this.field_70165_t = portalData.func_74760_g("initialPosX");
			this.field_70163_u = portalData.func_74760_g("initialPosY");
			this.field_70161_v = portalData.func_74760_g("initialPosZ");
			// place() copies the just-loaded coordinates into the init fields but takes the
			// current dimension, so initDim is overwritten next with the saved value.
			this.place();
            this.initDim = portalData.func_74762_e("initialDimension");
            this.setScale(portalData.func_74760_g("scale"));
            // The element is stored as an ordinal and indexed back into values().
            DemonElement element = DemonElement.values()[portalData.func_74762_e("element")];
            this.setElement(element);
		}
		this.func_70690_d(new BuffEffectSpellReflect(Integer.MAX_VALUE, 0));
		this.func_70690_d(new BuffEffectAstralDistortion(Integer.MAX_VALUE, 0));
		
	}
	
	@Override
	public void func_70100_b_(EntityPlayer player) {
		// Above inactiveHP, field_70172_ad is cleared first so every contact tick can deal the
		// attribute damage of 1.
		if (this.func_110143_aJ() > inactiveHP) {
			player.field_70172_ad = 0;
			player.func_70097_a(DamageSources.darkNexus, (float)this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
		}
		// The push equals the offset divided by four times the distance, about 0.25 per tick away
		// from the demon. For example, a player 2 blocks away on x gets 2 / 8 = 0.25.
		double distance = player.func_70032_d(this) * 4.0F;
		player.field_70159_w = (player.field_70165_t - this.field_70165_t) / distance;
		player.field_70181_x = (player.field_70163_u - this.field_70163_u) / distance;
		player.field_70179_y = (player.field_70161_v - this.field_70161_v) / distance;
	}
	
	@Override
	public DemonElement getElement() {
		return DemonElement.values()[this.field_70180_af.func_75679_c(ELEMENT_ID)];
	}

	public void setElement(DemonElement element) {
		// Stored as an ordinal; getElement reverses this.
		this.field_70180_af.func_75692_b(ELEMENT_ID, Integer.valueOf(element.ordinal()));
	}

	public float getScale() {
        return this.field_70180_af.func_111145_d(SCALE_ID);
    }

	public void setScale(float scale) {
        this.field_70180_af.func_75692_b(SCALE_ID, scale);
    }

	@Override
	public BossActions getCurrentAction() {
		return this.currentAction;
	}

	@Override
	public void setCurrentAction(BossActions bossActions) {
		this.currentAction = bossActions;
		// Resets the action timer, and the server broadcasts the change to nearby clients.
		this.ticksInCurrentAction = 0;
		if (!this.field_70170_p.field_72995_K)
			AMNetHandler.INSTANCE.sendActionUpdateToAllAround(this);
	}

	@Override
	protected void func_70628_a(boolean playerHit, int looting) {
		if (playerHit) {
			this.func_70099_a(PGItems.whiteOrbPortalDemon.func_77946_l(), 0.0f);
			// A blood shard drops as well only when the func_70644_a check on Potion.field_76437_t
			// passes and its amplifier is at least 2.
			if (func_70644_a(Potion.field_76437_t) && func_70660_b(Potion.field_76437_t).func_76458_c() >= 2)
				func_70099_a(new ItemStack(ModItems.demonBloodShard), 0f);
		}

		// The loop runs 1 to 1+looting times, each with a 1 in 10 chance of dropping essence of
		// meta 10. The count is 1 to 1+looting, and at most one drop happens.
		for (int i = 0; i < 1 + this.field_70146_Z.nextInt(1 + looting); i++) {
			if (this.field_70146_Z.nextInt(10) == 4) {
				this.func_70099_a(new ItemStack(ItemsCommonProxy.essence, 1 + this.field_70146_Z
						.nextInt(1 + looting), 10), 0.0f);
				return;
			}
		}
	}
	
	@Override
	public int func_70658_aO() {
		return 4;
	}
	
	@Override
	public int getTicksInCurrentAction() {
		return this.ticksInCurrentAction;
	}

	@Override
	public boolean isActionValid(BossActions bossActions) {
		// IDLE is always valid; CASTING and SPINNING are valid only without the silence buff, and
		// any other action never is.
		return bossActions == BossActions.IDLE
				|| !this.func_82165_m(BuffList.silence.field_76415_H)
				&& (bossActions == BossActions.CASTING || bossActions == BossActions.SPINNING);
	}

	public String getAttackSound() {
		return "arsmagica2:mob.enderguardian.attack";
	}

	@Override
	protected String func_70621_aR() {
		return "arsmagica2:mob.enderguardian.hit";
	}

	@Override
	protected String func_70673_aS() {
		return "arsmagica2:mob.enderguardian.death";
	}

	@Override
	protected String func_70639_aQ() {
		return "arsmagica2:mob.enderguardian.idle";
	}

	@Override
	protected boolean func_70692_ba() {
		return false;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float dmg) {
		// Hits from tameable entities are ignored entirely.
		if (source.func_76364_f() != null) {
			if (source.func_76364_f() instanceof EntityTameable)
				return false;
			if (source.func_76364_f() instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer) source.func_76364_f();
				// A player with the field_75098_d capability flag set who holds woodenLeg removes
				// the demon, on the server, instead of damaging it.
				if (player.field_71075_bZ.field_75098_d
						&& player.func_71045_bC() != null
						&& player.func_71045_bC().func_77973_b() == ItemsCommonProxy.woodenLeg) {
					if (!field_70170_p.field_72995_K)
						func_70106_y();
					return false;
				}
			}
		}
		// For example, 20 damage becomes 8, while a flagged source of 5 becomes -5 and heals 5.
		dmg = modifyDamageAmount(source, dmg);
		if (dmg <= 0){
			func_70691_i(-dmg);
			return false;
		}
		if (super.func_70097_a(source, dmg)) {
			// After a hit that lands, field_70172_ad is set to 40.
			this.field_70172_ad = 40;
			return true;
		}
		return false;
	}
	
	protected float modifyDamageAmount(DamageSource source, float dmg){
		// A result of exactly 0 also takes the heal branch in func_70097_a, healing nothing and
		// returning false.
		if (source.func_82725_o())
			dmg = -dmg;
		else if (dmg > damageCap)
			dmg = damageCap;
		return dmg;
	}
	
	public boolean func_70601_bi() {
		return true;
	}
}
