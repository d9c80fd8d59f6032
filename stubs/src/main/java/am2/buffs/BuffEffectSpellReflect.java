// Stand-in for Ars Magica 2's BuffEffectSpellReflect: the spellReflect buff; its effect is the presence of the potion, read by whoever checks it.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectSpellReflect extends BuffEffect {
	public BuffEffectSpellReflect(int duration, int amplifier) {
		super(BuffList.spellReflect.field_76415_H, duration, amplifier);
	}

	@Override
	public void applyEffect(EntityLivingBase entity) {
	}

	@Override
	public void stopEffect(EntityLivingBase entity) {
	}
}
