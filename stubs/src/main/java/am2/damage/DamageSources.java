// Stand-in for Ars Magica 2's DamageSources: AM2's damage sources and a factory by damage type.
package am2.damage;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;

public class DamageSources {
	public static final DamageSource darkNexus = new DamageSource("darkNexus").func_76348_h();
	public static final DamageSource unsummon = new DamageSource("unsummon").func_76348_h().func_76359_i();
	public static final DamageSource wtfBoom = new DamageSource("wtfBoom").func_94540_d();

	public enum DamageSourceTypes {
		PHYSICAL,
		LIGHTNING,
		FIRE,
		FROST,
		MAGIC,
		DROWN
	}

	public static DamageSource causeDamage(DamageSourceTypes type, EntityLivingBase source) {
		if (type == null) type = DamageSourceTypes.MAGIC;
		switch (type) {
			case FIRE:
				return new DamageSourceFire(source);
			case LIGHTNING:
				return new EntityDamageSource("am2.lightning", source).func_76348_h();
			case FROST:
				return new EntityDamageSource("am2.frost", source).func_82726_p();
			case MAGIC:
				return new EntityDamageSource("magic", source).func_82726_p();
			case DROWN:
				return new EntityDamageSource("drown", source).func_76348_h();
			default:
				return new EntityDamageSource("mob", source);
		}
	}
}
