// Stand-in for Minecraft 1.7.10's ChatComponentText: only what the mod calls.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
	private final String text;

	public ChatComponentText(String text) {
		this.text = text;
	}

	@Override
	public String func_150260_c() {
		return text;
	}

	/**
	 * Gives the bare text; Minecraft's also lists siblings and style.
	 */
	@Override
	public String toString() {
		return text;
	}
}
