// Stand-in for Thaumcraft 4's ResearchCategoryList: one research tab with its entries by key.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ResearchCategoryList
{
	public Map<String, ResearchItem> research = new LinkedHashMap<String, ResearchItem>();

	/**
	 * Icon and background are dropped here; Thaumcraft 4 keeps them in fields.
	 */
	public ResearchCategoryList(ResourceLocation icon, ResourceLocation background)
	{
	}
}
