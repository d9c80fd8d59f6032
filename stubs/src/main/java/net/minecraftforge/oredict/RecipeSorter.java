// Stand-in for Forge 1.7.10's RecipeSorter: recipe classes registered with their category, kept.
package net.minecraftforge.oredict;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecipeSorter
{
	public enum Category { UNKNOWN, SHAPELESS, SHAPED }

	public record Entry(String name, Class<?> recipe, Category category, String dependencies) {}

	public static final Map<String, Entry> registered = new LinkedHashMap<>();

	public static void register(String name, Class<?> recipe, Category category, String dependencies)
	{
		// This only stores the entry; Forge also sorts the crafting recipes by these entries.
		registered.put(name, new Entry(name, recipe, category, dependencies));
	}
}
