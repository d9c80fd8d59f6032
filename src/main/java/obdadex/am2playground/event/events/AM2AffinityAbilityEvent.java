/*
 * Carries the affinity data and the entity an affinity ability acts on. The constructor bundles
 * the two ender-specific values into a nested holder. The event is not marked cancelable.
 */
package obdadex.am2playground.event.events;

import am2.api.math.AMVector3;
import am2.playerextensions.AffinityData;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;

public class AM2AffinityAbilityEvent extends Event
{
    public AffinityData affinity;
    public Entity entity;
    public EnderAffinityEffects enderAffinity;

    public AM2AffinityAbilityEvent(AffinityData affinity, Entity entity, AMVector3 lastGroundPosition, boolean hasActivatedNightVision)
    {
        this.affinity = affinity;
        this.entity = entity;
        this.enderAffinity = new EnderAffinityEffects(lastGroundPosition, hasActivatedNightVision);
    }

    /**
     * Groups the last ground position and the night-vision flag so they travel as one field. It is
     * package-private, so only code in this package can name the type.
     */
    static class EnderAffinityEffects
    {
        public AMVector3 lastGroundPosition;
        public boolean hasActivatedNightVision;

        public EnderAffinityEffects(AMVector3 lastGroundPosition, boolean hasActivatedNightVision)
        {
            this.lastGroundPosition = lastGroundPosition;
            this.hasActivatedNightVision = hasActivatedNightVision;
        }
    }
}
