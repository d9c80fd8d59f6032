/*
 * Cancelable event carrying only the living entity whose ender-affinity position change is being
 * reported.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

@Cancelable
public class AM2EnderAffinityPositionChange extends Event
{
    public EntityLivingBase entity;

    public AM2EnderAffinityPositionChange(EntityLivingBase entity)
    {
        this.entity = entity;
    }
}
