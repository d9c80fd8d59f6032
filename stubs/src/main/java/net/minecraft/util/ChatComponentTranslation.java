// Stand-in for Minecraft 1.7.10's ChatComponentTranslation: only what the mod calls.
package net.minecraft.util;

public class ChatComponentTranslation implements IChatComponent {
	private final String key;
	private final Object[] args;

	public ChatComponentTranslation(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	@Override
	public String func_150260_c() {
		return args.length == 0 ? StatCollector.func_74838_a(key) : StatCollector.func_74837_a(key, args);
	}

	@Override
	public String toString() {
		// Returns the text itself, not Minecraft's debug description.
		return func_150260_c();
	}
}
