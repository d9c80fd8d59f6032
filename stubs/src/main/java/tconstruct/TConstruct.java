// Stand-in for Tinkers' Construct's main class: the pulse manager and the casting table registry.
package tconstruct;

import mantle.pulsar.control.PulseManager;

import tconstruct.library.crafting.LiquidCasting;

public class TConstruct
{
	public static PulseManager pulsar = new PulseManager("Tinkers' Tools", "Tinkers' Smeltery", "Tinkers' Armory", "Tinkers' Weaponry");
	public static LiquidCasting tableCasting = new LiquidCasting();
}
