// Stand-in for FML 1.7.10's InputEvent: posted on the FML bus when a key or mouse button is pressed.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class InputEvent extends Event
{
	public static class KeyInputEvent extends InputEvent {}
}
