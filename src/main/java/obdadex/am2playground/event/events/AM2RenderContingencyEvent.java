/*
 * Carries an icon for a contingency type. The type is fixed and read through a getter, while the
 * icon field is public so handlers may swap it.
 */
package obdadex.am2playground.event.events;

import am2.api.spell.enums.ContingencyTypes;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.util.IIcon;

public class AM2RenderContingencyEvent extends Event
{
    private final ContingencyTypes type;
    public IIcon icon;

    public AM2RenderContingencyEvent(IIcon icon, ContingencyTypes type)
    {
        this.icon = icon;
        this.type = type;
    }

    public ContingencyTypes getContingencyType()
    {
        return this.type;
    }
}
