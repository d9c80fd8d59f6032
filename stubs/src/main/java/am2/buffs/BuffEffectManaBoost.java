// Stand-in for Ars Magica 2's BuffEffectManaBoost: the manaBoost buff; its effect is the presence of the potion, read by whoever checks it.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectManaBoost extends BuffEffect {
	public BuffEffectManaBoost(int duration, int amplifier) {
		super(BuffList.manaBoost.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase entity) {
	}

	@Override
	public void stopEffect(EntityLivingBase entity) {
	}
}
