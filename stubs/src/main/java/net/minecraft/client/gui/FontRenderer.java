// Stand-in for Minecraft 1.7.10's FontRenderer: every character is 6 pixels wide (formatting codes take none); drawing does nothing.
package net.minecraft.client.gui;

public class FontRenderer {
	public static final int CHAR_WIDTH = 6;
	public int field_78288_b = 9;

	/**
	 * Every character but the section sign is 6 wide here, while Minecraft reads each glyph's
	 * width from the font textures.
	 */
	public int func_78263_a(char c) {
		return c == '\u00a7' ? -1 : CHAR_WIDTH;
	}

	public int func_78256_a(String text) {
		if (text == null) return 0;
		int width = 0;
		boolean code = false;
		for (int i = 0; i < text.length(); i++) {
			int w = func_78263_a(text.charAt(i));
			if (code) code = false;
			else if (w < 0) code = true;
			else width += w;
		}
		return width;
	}

	public String func_78269_a(String text, int width) {
		return func_78262_a(text, width, false);
	}

	public String func_78262_a(String text, int width, boolean reverse) {
		StringBuilder sb = new StringBuilder();
		int used = 0;
		int step = reverse ? -1 : 1;
		boolean code = false;
		for (int i = reverse ? text.length() - 1 : 0; i >= 0 && i < text.length() && used < width; i += step) {
			char c = text.charAt(i);
			int w = func_78263_a(c);
			if (code) code = false;
			else if (w < 0) code = true;
			else used += w;
			if (used > width) break;
			if (reverse) sb.insert(0, c);
			else sb.append(c);
		}
		return sb.toString();
	}

	public int func_78261_a(String text, int x, int y, int color) {
		return func_85187_a(text, x, y, color, true);
	}

	public int func_85187_a(String text, int x, int y, int color, boolean shadow) {
		return x + func_78256_a(text) + (shadow ? 1 : 0);
	}
}
