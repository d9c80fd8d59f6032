// Stand-in for Minecraft 1.7.10's ScaledResolution: the GUI size for a display size and the GUI scale setting.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
	private final int scaledWidth;
	private final int scaledHeight;
	private int scaleFactor = 1;

	public ScaledResolution(Minecraft mc, int width, int height) {
		int guiScale = mc.field_71474_y.field_74335_Z;
		if (guiScale == 0) guiScale = 1000;
		while (scaleFactor < guiScale && width / (scaleFactor + 1) >= 320 && height / (scaleFactor + 1) >= 240)
			++scaleFactor;
		// This rounds down, where vanilla rounds up.
		scaledWidth = width / scaleFactor;
		scaledHeight = height / scaleFactor;
	}

	public int func_78326_a() {
		return scaledWidth;
	}

	public int func_78328_b() {
		return scaledHeight;
	}
}
