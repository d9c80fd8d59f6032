// Stand-in for Minecraft 1.7.10's GuiScreen: button list, size, init, mouse clicks on buttons, keys, mouse input; drawing does nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
	private static String clipboard = "";

	protected Minecraft field_146297_k;
	public int field_146294_l;
	public int field_146295_m;
	protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
	protected FontRenderer field_146289_q;
	private GuiButton selectedButton;

	public void func_146280_a(Minecraft mc, int width, int height) {
		this.field_146297_k = mc;
		this.field_146289_q = mc.field_71466_p;
		this.field_146294_l = width;
		this.field_146295_m = height;
		this.field_146292_n.clear();
		this.func_73866_w_();
	}

	public void func_73866_w_() {}

	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		for (GuiButton button : new ArrayList<GuiButton>(field_146292_n))
			button.func_146112_a(field_146297_k, mouseX, mouseY);
	}

	protected void func_73869_a(char typedChar, int keyCode) {
		if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
	}

	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
		if (mouseButton != 0) return;
		// No press sound is played on a button hit, unlike Minecraft.
		for (GuiButton button : new ArrayList<GuiButton>(field_146292_n)) {
			if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
				selectedButton = button;
				func_146284_a(button);
			}
		}
	}

	protected void func_146286_b(int mouseX, int mouseY, int which) {
		if (selectedButton != null && which == 0) {
			selectedButton.func_146118_a(mouseX, mouseY);
			selectedButton = null;
		}
	}

	protected void func_146284_a(GuiButton button) {}

	public void func_146274_d() {
		int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
		int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
		int button = Mouse.getEventButton();
		// Drags between press and release (mouseClickMove) and the touchscreen setting are not
		// handled, unlike Minecraft.
		if (Mouse.getEventButtonState()) func_73864_a(x, y, button);
		else if (button != -1) func_146286_b(x, y, button);
	}

	public void func_146281_b() {}

	public boolean func_73868_f() {
		return true;
	}

	public void func_146276_q_() {}

	public void func_146278_c(int tint) {}

	protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {}

	public static boolean func_146271_m() {
		if (Minecraft.field_142025_a) return Keyboard.isKeyDown(Keyboard.KEY_LMETA) || Keyboard.isKeyDown(Keyboard.KEY_RMETA);
		return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
	}

	public static boolean func_146272_n() {
		return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
	}

	public static String func_146277_j() {
		// Clipboard text is kept in a static field here, while Minecraft reads and writes the
		// system clipboard.
		return clipboard;
	}

	public static void func_146275_d(String text) {
		clipboard = text == null ? "" : text;
	}
}
