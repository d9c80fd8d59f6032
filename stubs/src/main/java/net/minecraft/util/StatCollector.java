// Stand-in for Minecraft 1.7.10's StatCollector: only what the mod calls.
package net.minecraft.util;

import java.util.IllegalFormatException;

public class StatCollector {
	public static String func_74838_a(String key) {
		// Gives the key untranslated, unlike Minecraft.
		return key;
	}

	public static String func_74837_a(String key, Object... args) {
		String v = func_74838_a(key);
		try {
			return String.format(v, args);
		} catch (IllegalFormatException e) {
			return "Format error: " + v;
		}
	}
}
