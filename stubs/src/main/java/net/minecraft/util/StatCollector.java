// Stand-in for Minecraft 1.7.10's StatCollector: only what the mod calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class StatCollector {
	public static final Map<String, String> translations = new HashMap<String, String>();

	public static String func_74838_a(String key) {
		String v = translations.get(key);
		return v == null ? key : v;
	}

	public static String func_74837_a(String key, Object... args) {
		String v = func_74838_a(key);
		try {
			return String.format(v, args);
		} catch (IllegalFormatException e) {
			return "Format error: " + v;
		}
	}

	public static boolean func_94522_b(String key) {
		return translations.containsKey(key);
	}
}
