/*
 * Spell-cast vortex entity that, on the server, pulls every entity within 16 blocks into a swirl
 * around itself each tick and damages those caught in a thin ring about 2 to 2.4 blocks out. The
 * caster's entity id and a dead flag live in watched data slots, so clients learn of both. Each
 * tick it first checks whether it should die, then pulls and hurts nearby entities, then drifts by
 * its own motion. Damage and lifespan come from the spell's modifiers when the caster creates it.
 */
package obdadex.am2playground.entities;

import am2.api.spell.enums.SpellModifiers;
import am2.damage.DamageSourceWind;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntityWhirlwind extends Entity {
	
	/**
	 * Watched data slot indexes; both are registered in the init method before any read or write.
	 */
	private final int			DW_DEAD			= 20;
	private final int 			DW_SHOOTER 		= 21;
	private final double		whirlRange		= 4;
	/**
	 * Both ranges are squared distances, 256 being a 16 block radius and 4 a 2 block radius, to
	 * match the squared distances they are compared with.
	 */
	private final double		pullRange		= 256;
	private final int 			maxLifespan;
	private final float 		damage;
	private final ItemStack 	spell;
	private int					lifespan;
	
    public EntityWhirlwind(World world) {
		super(world);
		func_70105_a(2, 6);
		spell = null;
		damage = 0;
		// A lifespan of -1 turns off the age limit in shouldDie, and with damage 0 this instance
		// never calls onImpact.
		maxLifespan = -1;
		field_70145_X = true;
    }

    public EntityWhirlwind(World world, EntityLivingBase caster, final ItemStack spell){
    	super(world);
    	func_70105_a(2, 6);
    	this.spell 	= spell;
    	// Damage starts at 0, gains any DAMAGE modifiers, then passes through the caster's damage
    	// scaling.
    	damage 	 	= SpellUtils.instance.modifyDamage(caster, (float) SpellUtils.instance.getModifiedDouble_Add(0, spell, caster, null, world, 0, SpellModifiers.DAMAGE));
    	// Lifespan is 100 ticks times any DURATION multiplier.
    	maxLifespan = SpellUtils.instance.getModifiedInt_Mul(100, spell, caster, null, world, 0, SpellModifiers.DURATION);
    	field_70145_X = true;
    	setShootingEntity(caster);
    }

    @Override
	protected void func_70088_a(){
		field_70180_af.func_75682_a(DW_DEAD, (byte) 0);
		field_70180_af.func_75682_a(DW_SHOOTER, 0);
	}
    
    private EntityLivingBase getShootingEntity()
    {
        // The stored id is resolved on every call, so a caster no longer in the world yields null
        // and the whirlwind dies on its next server tick.
        Entity e = field_70170_p.func_73045_a(field_70180_af.func_75679_c(DW_SHOOTER));
        return e instanceof EntityLivingBase ? (EntityLivingBase)e : null;
    }

    public void setShootingEntity(EntityLivingBase caster)
    {
        // Only the server writes the slot; the watcher carries it to clients.
        if (!field_70170_p.field_72995_K) field_70180_af.func_75692_b(DW_SHOOTER, Integer.valueOf(caster.func_145782_y()));
    }
    
    private boolean shouldDie(){
    	return getShootingEntity() == null || (maxLifespan != -1 && lifespan >= maxLifespan);
    }

    @Override
	public boolean func_70089_S(){
		return (field_70180_af.func_75683_a(DW_DEAD) == 0 && !field_70128_L);
	}

    @Override
	public void func_70106_y(){
		field_70128_L = true;
		// Setting the watched flag as well lets clients see the death.
		field_70180_af.func_75692_b(DW_DEAD, Byte.valueOf((byte) 1));
	}
    
    @Override
    public void func_70071_h_(){
    	// Clients never evaluate shouldDie and rely on the synced dead flag instead.
    	if(!func_70089_S() || (!field_70170_p.field_72995_K && shouldDie())){
    		func_70106_y();
    	}else{ 		
			if(!field_70170_p.field_72995_K){
				List<Entity> list = field_70170_p.func_72839_b(this, 
						field_70121_D.func_72314_b(16D, 16D, 16D).func_72321_a(field_70159_w, field_70181_x, field_70179_y));
				for(Entity e:list){
					// A dragon part is swapped for the dragon it belongs to, so the body takes the
					// pull and the damage.
					if (e instanceof EntityDragonPart && ((EntityDragonPart)e).field_70259_a instanceof EntityLivingBase) {
						e = (EntityLivingBase)((EntityDragonPart)e).field_70259_a;
					}
					double distanceSq = func_70068_e(e);
					// distanceSq is three-dimensional while onPull uses only the horizontal part,
					// so dXZ there also stays below 256.
					if(distanceSq < pullRange){
						// Damage lands only for squared distances between 4 and 5.76, that is 2 to
						// 2.4 blocks away.
						if(damage > 0 && distanceSq < 5.76 && distanceSq > whirlRange)
							onImpact(e);
						onPull(e);
					}
				}
			}
			++lifespan;
			field_70165_t += field_70159_w;
			field_70163_u += field_70181_x;
			field_70161_v += field_70179_y;
			// Position moves by the whirlwind's own motion on both sides; setting it again keeps
			// the bounding box in step.
			this.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    	}
    }
    
    protected void onImpact(Entity e){
    	EntityLivingBase shooter = getShootingEntity();
    	if(shooter != null){
	        e.field_70172_ad = 0;
	    	SpellHelper.instance.attackTargetSpecial(spell, e, new DamageSourceWind(shooter), damage);
    	}
    }
    
    protected void onPull(Entity e){
    	int period = 80;
    	double vY = 0.05 * 5;
    	double dX = e.field_70165_t - field_70165_t, dY = e.field_70163_u - field_70163_u, dZ = e.field_70161_v - field_70161_v;
    	double dXZ = dX * dX + dZ * dZ;
    	double distRatio = dXZ / pullRange;
    	// fade is 0 at 2 blocks horizontally and 1 at 16, e.g. dXZ 130 gives (130 - 4) / 252 =
    	// 0.5.
    	double fade = MathHelper.func_151237_a((dXZ - whirlRange) / (pullRange - whirlRange), 0d, 1d);
    	double heightFrac = MathHelper.func_151237_a(dY / field_70131_O, 0.05d, 0.95d);
    	double sinH = Math.sin(Math.PI * heightFrac);
    	// Dividing by the squared distance leaves a vector of length 1/distance, so the swirl
    	// grows toward the centre. On the axis itself the offset stays zero.
    	if (dXZ > 0) { dX /= dXZ; dZ /= dXZ; }
    	// Near the centre fade is 0 and motion becomes the pure tangential swirl (dZ, -dX);
    	// farther out the entity keeps part of its own motion, scaled by distRatio, plus an inward
    	// pull that is stronger higher up.
    	e.field_70159_w = (e.field_70159_w * distRatio - 2 * heightFrac * dX * (1 - distRatio)) * fade + dZ * (1 - fade);
    	// sinH peaks at mid-height, where it damps the entity's own vertical motion and adds a
    	// lift of 0.25 scaled by (1 - fade), with a small bob on an 80 tick cycle.
    	e.field_70181_x = e.field_70181_x * (1 - sinH) + vY * (1 - fade) * (sinH + 0.05 * Math.sin(2 * Math.PI * (e.field_70173_aa % period) / period));
    	e.field_70179_y = (e.field_70179_y * distRatio - 2 * heightFrac * dZ * (1 - distRatio)) * fade - dX * (1 - fade);
    }
    
    @Override
    protected void func_70014_b(final NBTTagCompound nbt) {}
    @Override
    protected void func_70037_a(final NBTTagCompound nbt) {}

    @Override
    public float func_70111_Y() {
        return 0.0F;
    }
    @Override
    public float func_70053_R() {
        return 0.5F;
    }
}
