/*
 * Family of events about a player's mana regeneration, each carrying a writable tick count from
 * the shared abstract base.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

public abstract class AM2ManaRegenPlayerEvent extends Event
{
    public final EntityPlayer player;
    /**
     * Non-final, so a handler can change the tick count the event carries.
     */
    public int regenTicks;

    public AM2ManaRegenPlayerEvent(EntityPlayer player, int regenTicks)
    {
        this.player = player;
        this.regenTicks = regenTicks;
    }

    /**
     * ArmorMaterial, SkillData and ArmorInfusion are each cancelable; End is the only subclass
     * without the mark.
     */
    @Cancelable
    public static class ArmorMaterial extends AM2ManaRegenPlayerEvent
    {
        public ArmorMaterial(EntityPlayer player, int regenTicks)
        {
            super(player, regenTicks);
        }
    }

    @Cancelable
    public static class SkillData extends AM2ManaRegenPlayerEvent
    {
        public SkillData(EntityPlayer player, int regenTicks)
        {
            super(player, regenTicks);
        }
    }

    @Cancelable
    public static class ArmorInfusion extends AM2ManaRegenPlayerEvent
    {
        public ArmorInfusion(EntityPlayer player, int regenTicks)
        {
            super(player, regenTicks);
        }
    }

    /**
     * Having no Cancelable mark, this event cannot be canceled like the other three, but handlers
     * can still change regenTicks.
     */
    public static class End extends AM2ManaRegenPlayerEvent
    {
        public End(EntityPlayer player, int regenTicks)
        {
            super(player, regenTicks);
        }
    }
}
