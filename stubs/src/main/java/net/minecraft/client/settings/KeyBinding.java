// Stand-in for Minecraft 1.7.10's KeyBinding: description, key code and a press count.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
	private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();

	private final String description;
	private int keyCode;
	private int pressTime;

	public KeyBinding(String description, int keyCode, String category) {
		this.description = description;
		this.keyCode = keyCode;
		ALL.add(this);
	}

	public static void func_74507_a(int keyCode) {
		if (keyCode == 0) return;
		// Counts every binding that has this code, whereas Minecraft looks up a single binding per
		// code.
		for (KeyBinding binding : ALL)
			if (binding.keyCode == keyCode) ++binding.pressTime;
	}

	public static void func_74506_a() {
		for (KeyBinding binding : ALL) binding.pressTime = 0;
	}

	public boolean func_151468_f() {
		if (pressTime == 0) return false;
		--pressTime;
		return true;
	}

	public String func_151464_g() {
		return description;
	}

	public int func_151463_i() {
		return keyCode;
	}

	public void func_151462_b(int keyCode) {
		this.keyCode = keyCode;
	}
}
