// Stand-in for LWJGL 2's Mouse: the current mouse event, which a run sets.
package org.lwjgl.input;

public class Mouse {
	private static int eventX, eventY, eventButton = -1, eventDWheel;
	private static boolean eventButtonState;

	public static void setEvent(int x, int y, int button, boolean buttonState, int dWheel) {
		eventX = x;
		eventY = y;
		eventButton = button;
		eventButtonState = buttonState;
		eventDWheel = dWheel;
	}

	public static int getEventX() {
		return eventX;
	}

	public static int getEventY() {
		return eventY;
	}

	public static int getEventButton() {
		return eventButton;
	}

	public static boolean getEventButtonState() {
		return eventButtonState;
	}

	public static int getEventDWheel() {
		return eventDWheel;
	}
}
