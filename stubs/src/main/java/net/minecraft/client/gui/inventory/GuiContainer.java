// Stand-in for Minecraft 1.7.10's GuiContainer: a screen over a container; clicks on slots become window clicks on the player's open container.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

import org.lwjgl.input.Keyboard;

public abstract class GuiContainer extends GuiScreen {
	protected int field_146999_f = 176;
	protected int field_147000_g = 166;
	public Container field_147002_h;
	protected int field_147003_i;
	protected int field_147009_r;
	private Slot field_147006_u;

	public GuiContainer(Container container) {
		this.field_147002_h = container;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		this.field_146297_k.field_71439_g.field_71070_bA = this.field_147002_h;
		this.field_147003_i = (this.field_146294_l - this.field_146999_f) / 2;
		this.field_147009_r = (this.field_146295_m - this.field_147000_g) / 2;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.func_146276_q_();
		this.func_146976_a(partialTicks, mouseX, mouseY);
		super.func_73863_a(mouseX, mouseY, partialTicks);
		this.field_147006_u = this.getSlotAt(mouseX, mouseY);
		this.func_146979_b(mouseX, mouseY);
	}

	protected void func_146979_b(int mouseX, int mouseY) {}

	protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

	protected Slot getSlotAt(int mouseX, int mouseY) {
		for (Slot slot : this.field_147002_h.field_75151_b) {
			int x = mouseX - this.field_147003_i, y = mouseY - this.field_147009_r;
			if (x >= slot.field_75223_e - 1 && x < slot.field_75223_e + 17 && y >= slot.field_75221_f - 1 && y < slot.field_75221_f + 17)
				return slot;
		}
		return null;
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
		super.func_73864_a(mouseX, mouseY, mouseButton);
		if (this.field_146297_k.field_71462_r != this) return;
		Slot slot = this.getSlotAt(mouseX, mouseY);
		boolean outside = mouseX < this.field_147003_i || mouseY < this.field_147009_r || mouseX >= this.field_147003_i + this.field_146999_f || mouseY >= this.field_147009_r + this.field_147000_g;
		int slotId = slot != null ? slot.field_75222_d : outside ? -999 : -1;
		// A press sends its click at once with mode 0, or 1 with shift, while Minecraft starts
		// drag-splitting when the cursor holds a stack and uses mode 4 for an outside click.
		if (slotId != -1 && (mouseButton == 0 || mouseButton == 1))
			this.func_146984_a(slot, slotId, mouseButton, slotId != -999 && GuiScreen.func_146272_n() ? 1 : 0);
	}

	protected void func_146984_a(Slot slot, int slotId, int button, int mode) {
		if (slot != null) slotId = slot.field_75222_d;
		this.field_146297_k.field_71442_b.func_78753_a(this.field_147002_h.field_75152_c, slotId, button, mode, this.field_146297_k.field_71439_g);
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) {
		if (keyCode == Keyboard.KEY_ESCAPE || keyCode == this.field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) {
			this.field_146297_k.field_71439_g.func_71053_j();
			return;
		}
		// Fixed keys 1 to 9 stand in for the hotbar key bindings, with no empty-cursor check and
		// no drop or pick-block keys, unlike Minecraft.
		if (this.field_147006_u != null && keyCode >= Keyboard.KEY_1 && keyCode <= Keyboard.KEY_9)
			this.func_146984_a(this.field_147006_u, this.field_147006_u.field_75222_d, keyCode - Keyboard.KEY_1, 2);
	}

	@Override
	public void func_146281_b() {
		if (this.field_146297_k.field_71439_g != null)
			this.field_147002_h.func_75134_a(this.field_146297_k.field_71439_g);
	}
}
