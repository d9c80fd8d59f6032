// Stand-in for Ars Magica 2's BuffEffectIllumination: the illumination buff; its effect is the presence of the potion, read by whoever checks it.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectIllumination extends BuffEffect {
	public BuffEffectIllumination(int duration, int amplifier) {
		super(BuffList.illumination.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase entity) {
	}

	@Override
	public void stopEffect(EntityLivingBase entity) {
	}
}
