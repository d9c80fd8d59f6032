// Stand-in for Ars Magica 2's BuffEffectTrueSight: the trueSight buff; its effect is the presence of the potion, read by whoever checks it.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectTrueSight extends BuffEffect {
	public BuffEffectTrueSight(int duration, int amplifier) {
		super(BuffList.trueSight.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase entity) {
	}

	@Override
	public void stopEffect(EntityLivingBase entity) {
	}
}
