// Stand-in for Minecraft 1.7.10's Language: a language code.
package net.minecraft.client.resources;

public class Language {
	private final String code;

	public Language(String code) {
		this.code = code;
	}

	public String func_135034_a() {
		return code;
	}
}
