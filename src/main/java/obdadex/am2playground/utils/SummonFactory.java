/*
 * Wraps the summoning helper so each summon id can build a fresh living entity, and getFor builds
 * one by reflection for a given entity class.
 */
package obdadex.am2playground.utils;

import WayofTime.alchemicalWizardry.api.summoningRegistry.SummoningHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class SummonFactory extends SummoningHelper {

    public SummonFactory(String id) {
        super(id);
    }

    public abstract EntityLivingBase getEntity(World worldObj);

    public static SummoningHelper getFor(final Class<? extends EntityLivingBase> c) {
        // The id is the simple class name, so two classes with the same simple name get the same
        // id.
        return new SummonFactory(c.getSimpleName()) {

            @Override
            public EntityLivingBase getEntity(World worldObj) {
                EntityLivingBase entity = null;
                // Any failure, such as no constructor taking a World, is swallowed and null is
                // returned.
                try {
                    entity = c.getDeclaredConstructor(World.class).newInstance(worldObj);
                } catch (Exception e) {}
                return entity;
            }
        };
    }
}
