/*
 * Produces a damage source from an attacker and a target. The simple factory ignores both entities
 * and hands back the one source it was given for every call.
 */
package obdadex.am2playground.utils;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

public abstract class DamageSourceFactory {

    public abstract DamageSource getDamageSource(Entity source, Entity target);

    public static DamageSourceFactory getSimpleFactory(DamageSource s) {
        return new DamageSourceFactory() {
            @Override
            public DamageSource getDamageSource(Entity source, Entity target) {
                return s;
            }
        };
    }

}
