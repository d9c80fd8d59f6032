// Stand-in for Ars Magica 2's AffinityData: per-entity affinity depths, diminishing returns, ability cooldown; NBT save/load.
package am2.playerextensions;

import java.util.EnumMap;
import java.util.Map;

import am2.api.events.AffinityChangingEvent;
import am2.api.math.AMVector3;
import am2.api.spell.enums.Affinity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;

public class AffinityData implements IExtendedEntityProperties {
	public static final String identifier = "AffinityData";
	public static final float MAX_DEPTH = 100;

	private final Map<Affinity, Float> depths = new EnumMap<>(Affinity.class);
	private float diminishingReturns = 1;
	private int cooldown;
	private AMVector3 lastGroundPosition;
	private EntityLivingBase entity;

	public class AffinityEffectDescriptor {
		public AffinityEffectDescriptor(boolean hasDepth, String description) {
		}
	}

	public static AffinityData For(EntityLivingBase living) {
		if (living == null) return null;
		Object o = living.getExtendedProperties(identifier);
		if (o instanceof AffinityData) return (AffinityData) o;
		AffinityData d = new AffinityData();
		living.registerExtendedProperties(identifier, d);
		d.init(living, living.field_70170_p);
		return d;
	}

	@Override
	public void init(Entity e, World world) {
		if (e instanceof EntityLivingBase) entity = (EntityLivingBase) e;
	}

	public float getAffinityDepth(Affinity affinity) {
		Float d = depths.get(affinity);
		return d == null ? 0 : d / MAX_DEPTH;
	}

	public void setAffinityAndDepth(Affinity affinity, float depth) {
		depths.put(affinity, Math.max(0, Math.min(MAX_DEPTH, depth)));
	}

	// For players, AffinityChangingEvent is posted first and its (possibly changed) amount is used.
	public void incrementAffinity(Affinity affinity, float amount) {
		if (entity instanceof EntityPlayer) {
			AffinityChangingEvent e = new AffinityChangingEvent((EntityPlayer) entity, affinity, amount);
			if (MinecraftForge.EVENT_BUS.post(e)) return;
			amount = e.amount;
		}
		Float d = depths.get(affinity);
		setAffinityAndDepth(affinity, (d == null ? 0 : d) + amount);
	}

	public void addDiminishingReturns(boolean isCasting) {
		diminishingReturns = Math.max(0.1f, diminishingReturns - (isCasting ? 0.005f : 0.01f));
	}

	public float getDiminishingReturnsFactor() {
		return diminishingReturns;
	}

	public void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public int getCooldown() {
		return cooldown;
	}

	public void setLastGroundPosition(AMVector3 pos) {
		lastGroundPosition = pos;
	}

	public AMVector3 getLastGroundPosition() {
		return lastGroundPosition;
	}

	@Override
	public void saveNBTData(NBTTagCompound compound) {
		NBTTagCompound tag = new NBTTagCompound();
		for (Map.Entry<Affinity, Float> e : depths.entrySet()) tag.func_74776_a(e.getKey().name(), e.getValue());
		tag.func_74776_a("diminishingReturns", diminishingReturns);
		tag.func_74768_a("cooldown", cooldown);
		compound.func_74782_a(identifier, tag);
	}

	@Override
	public void loadNBTData(NBTTagCompound compound) {
		if (!compound.func_74764_b(identifier)) return;
		NBTTagCompound tag = compound.func_74775_l(identifier);
		depths.clear();
		for (Affinity a : Affinity.values()) if (tag.func_74764_b(a.name())) depths.put(a, tag.func_74760_g(a.name()));
		diminishingReturns = tag.func_74764_b("diminishingReturns") ? tag.func_74760_g("diminishingReturns") : 1;
		cooldown = tag.func_74762_e("cooldown");
	}
}
