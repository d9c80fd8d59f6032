// Stand-in for Thaumcraft 4's ResearchCategories: the map of research categories and their entries.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.util.ResourceLocation;

public class ResearchCategories
{
	public static LinkedHashMap<String, ResearchCategoryList> researchCategories = new LinkedHashMap<String, ResearchCategoryList>();

	public static ResearchCategoryList getResearchList(String key)
	{
		return researchCategories.get(key);
	}

	// A key already in use keeps its first category.
	public static void registerCategory(String key, ResourceLocation icon, ResourceLocation background)
	{
		if (!researchCategories.containsKey(key))
			researchCategories.put(key, new ResearchCategoryList(icon, background));
	}
}
