// Stand-in for Ars Magica 2's BuffEffect: a PotionEffect for an AM2 buff, calling applyEffect on its first tick and stopEffect when it ends.
package am2.buffs;

import java.lang.reflect.Field;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.PotionEffect;

public abstract class BuffEffect extends PotionEffect {
	protected boolean initialized;

	public BuffEffect(int buffID, int duration, int amplifier) {
		super(buffID, duration, amplifier);
	}

	public abstract void applyEffect(EntityLivingBase entity);

	public abstract void stopEffect(EntityLivingBase entity);

	public void performEffect(EntityLivingBase entity) {
	}

	@Override
	public boolean func_76455_a(EntityLivingBase entity) {
		if (!initialized) {
			applyEffect(entity);
			initialized = true;
		}
		performEffect(entity);
		boolean going = super.func_76455_a(entity);
		if (!going) stopEffect(entity);
		return going;
	}

	public static void SetAmplifier(PotionEffect effect, int amplifier) {
		for (Class<?> c = effect.getClass(); c != null; c = c.getSuperclass()) {
			for (String name : new String[]{"field_76461_c", "amplifier"}) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					f.setInt(effect, amplifier);
					return;
				} catch (ReflectiveOperationException ignored) {
				}
			}
		}
	}
}
