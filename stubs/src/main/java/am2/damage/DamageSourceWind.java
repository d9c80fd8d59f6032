// Stand-in for Ars Magica 2's DamageSourceWind: wind damage caused by an entity.
package am2.damage;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EntityDamageSource;

public class DamageSourceWind extends EntityDamageSource {
	public DamageSourceWind(EntityLivingBase source) {
		super("am2.wind", source);
	}
}
