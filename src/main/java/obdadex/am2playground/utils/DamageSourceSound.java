package obdadex.am2playground.utils;

import am2.damage.DamageSourceWind;

import net.minecraft.entity.EntityLivingBase;

/**
 * Wind damage attributed to the caster that also bypasses armor.
 */
public class DamageSourceSound extends DamageSourceWind {

    public DamageSourceSound(EntityLivingBase source) {
        super(source);
        func_76348_h();
    }

}
