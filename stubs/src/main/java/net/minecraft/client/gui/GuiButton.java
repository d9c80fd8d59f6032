// Stand-in for Minecraft 1.7.10's GuiButton: id, position, size, label, enabled/visible, hit test; drawing does nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
	public int field_146120_f;
	public int field_146121_g;
	public int field_146128_h;
	public int field_146129_i;
	public String field_146126_j;
	public int field_146127_k;
	public boolean field_146124_l = true;
	public boolean field_146125_m = true;
	protected boolean field_146123_n;
	public int packedFGColour;

	public GuiButton(int id, int x, int y, int width, int height, String text) {
		this.field_146127_k = id;
		this.field_146128_h = x;
		this.field_146129_i = y;
		this.field_146120_f = width;
		this.field_146121_g = height;
		this.field_146126_j = text;
	}

	public int func_146114_a(boolean hovered) {
		if (!field_146124_l) return 0;
		return hovered ? 2 : 1;
	}

	public void func_146112_a(Minecraft mc, int x, int y) {
		if (field_146125_m) {
			field_146123_n = x >= field_146128_h && y >= field_146129_i && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g;
			func_146119_b(mc, x, y);
		}
	}

	protected void func_146119_b(Minecraft mc, int x, int y) {}

	public void func_146118_a(int x, int y) {}

	public boolean func_146116_c(Minecraft mc, int x, int y) {
		return field_146124_l && field_146125_m && x >= field_146128_h && y >= field_146129_i && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g;
	}
}
