// Stand-in for LWJGL 2's Keyboard: the key constants named by the mod and the stand-ins, their names, and which keys are held.
package org.lwjgl.input;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Keyboard {
	public static final int KEYBOARD_SIZE = 256;
	public static final int KEY_ESCAPE = 1;
	public static final int KEY_1 = 2;
	public static final int KEY_9 = 10;
	public static final int KEY_LCONTROL = 29;
	public static final int KEY_LSHIFT = 42;
	public static final int KEY_RSHIFT = 54;
	public static final int KEY_RCONTROL = 157;
	public static final int KEY_LMETA = 219;
	public static final int KEY_RMETA = 220;

	private static final String[] keyName = new String[KEYBOARD_SIZE];
	private static final boolean[] keyDown = new boolean[KEYBOARD_SIZE];

	static {
		for (Field field : Keyboard.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getName().startsWith("KEY_")) {
				try {
					keyName[field.getInt(null)] = field.getName().substring(4);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public static String getKeyName(int key) {
		return keyName[key];
	}

	// The device's side: the stand-in host presses (true) or releases (false) a key here.
	public static void setKeyDown(int key, boolean down) {
		keyDown[key] = down;
	}

	/**
	 * Reads only what setKeyDown stored; LWJGL throws here until the keyboard is created.
	 */
	public static boolean isKeyDown(int key) {
		return keyDown[key];
	}

	public static void enableRepeatEvents(boolean enable) {}
}
