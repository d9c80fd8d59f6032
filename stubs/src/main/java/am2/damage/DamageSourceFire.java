// Stand-in for Ars Magica 2's DamageSourceFire: fire damage caused by an entity.
package am2.damage;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EntityDamageSource;

public class DamageSourceFire extends EntityDamageSource {
	public DamageSourceFire(EntityLivingBase source) {
		super("am2.fire", source);
		func_76361_j();
	}
}
