// Stand-in for Minecraft 1.7.10's ChatAllowedCharacters: only what the mod calls.
package net.minecraft.util;

public class ChatAllowedCharacters {
	public static boolean func_71566_a(char c) {
		return c != 167 && c >= ' ' && c != 127;
	}

	public static String func_71565_a(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (func_71566_a(c)) sb.append(c);
		}
		return sb.toString();
	}
}
