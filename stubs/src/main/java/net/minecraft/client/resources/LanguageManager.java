// Stand-in for Minecraft 1.7.10's LanguageManager: the current language (en_US unless a run sets another).
package net.minecraft.client.resources;

public class LanguageManager {
	private Language current = new Language("en_US");

	public Language func_135041_c() {
		return current;
	}
}
