// Stand-in for LWJGL 2's Mouse: the stand-in host has no mouse, so its event is always empty.
package org.lwjgl.input;

public class Mouse {
	public static int getEventX() {
		return 0;
	}

	public static int getEventY() {
		return 0;
	}

	public static int getEventButton() {
		return -1;
	}

	public static boolean getEventButtonState() {
		return false;
	}

	public static int getEventDWheel() {
		return 0;
	}
}
