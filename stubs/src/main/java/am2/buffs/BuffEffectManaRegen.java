// Stand-in for Ars Magica 2's BuffEffectManaRegen: the manaRegen buff; its effect is the presence of the potion, read by whoever checks it.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectManaRegen extends BuffEffect {
	public BuffEffectManaRegen(int duration, int amplifier) {
		super(BuffList.manaRegen.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase entity) {
	}

	@Override
	public void stopEffect(EntityLivingBase entity) {
	}
}
