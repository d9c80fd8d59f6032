/*
 * Carries an icon register and an armor part, and gives handlers a five-slot icon array to fill
 * in, with every entry starting null.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;

import tconstruct.library.armor.ArmorPart;

public class TiCModIconRegisterEvent extends Event
{
    public final IIconRegister ir;
    public final ArmorPart armorPart;
    public IIcon[] icons;

    public TiCModIconRegisterEvent(IIconRegister ir, ArmorPart armorPart)
    {
        this.ir = ir;
        this.armorPart = armorPart;
        icons = new IIcon[5];
    }
}
