// Stand-in for Ars Magica 2's BuffEffectTemporalAnchor: records position, rotation, health, mana and burnout on apply; puts the entity back when it ends.
package am2.buffs;

import am2.playerextensions.ExtendedProperties;
import net.minecraft.entity.EntityLivingBase;

public class BuffEffectTemporalAnchor extends BuffEffect {
	private double x, y, z;
	private float yaw, pitch, health, mana, burnout;
	private boolean recorded;

	public BuffEffectTemporalAnchor(int duration, int amplifier) {
		super(BuffList.temporalAnchor.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase entity) {
		x = entity.field_70165_t;
		y = entity.field_70163_u;
		z = entity.field_70161_v;
		yaw = entity.field_70177_z;
		pitch = entity.field_70125_A;
		health = entity.func_110143_aJ();
		ExtendedProperties p = ExtendedProperties.For(entity);
		mana = p.getCurrentMana();
		burnout = p.getCurrentFatigue();
		recorded = true;
	}

	@Override
	public void stopEffect(EntityLivingBase entity) {
		if (!recorded) return;
		entity.func_70634_a(x, y, z);
		entity.field_70177_z = yaw;
		entity.field_70125_A = pitch;
		entity.func_70606_j(health);
		ExtendedProperties p = ExtendedProperties.For(entity);
		p.setCurrentMana(mana);
		p.setCurrentFatigue(burnout);
		p.forceSync();
	}
}
