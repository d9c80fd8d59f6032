/*
 * Carries an entity and a maximum mana value. The entity is final, while maxMana stays writable so
 * handlers can replace the value it holds.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

public class AM2GetMaxManaEvent extends Event
{
    public final EntityLivingBase entity;
    public float maxMana;

    public AM2GetMaxManaEvent(EntityLivingBase entity, float maxMana)
    {
        this.entity = entity;
        this.maxMana = maxMana;
    }
}
