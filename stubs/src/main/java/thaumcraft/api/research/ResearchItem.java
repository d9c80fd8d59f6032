// Stand-in for Thaumcraft 4's ResearchItem: one research entry; setters return this for chaining.
package thaumcraft.api.research;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import thaumcraft.api.aspects.AspectList;

public class ResearchItem
{
	public final String key;
	public final String category;
	public String[] parents = null;
	public String[] parentsHidden = null;
	private ResearchPage[] pages = null;

	/**
	 * Unlike Thaumcraft, these constructors drop tags, col, row, complex and icon.
	 */
	public ResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ResourceLocation icon)
	{
		this.key = key;
		this.category = category;
	}

	public ResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ItemStack icon)
	{
		this.key = key;
		this.category = category;
	}

	// Adds the entry to its category; nothing happens if the category does not exist or the key is taken there.
	public ResearchItem registerResearchItem()
	{
		ResearchCategoryList list = ResearchCategories.getResearchList(category);
		if (list != null && !list.research.containsKey(key))
			list.research.put(key, this);
		return this;
	}

	public ResearchItem setPages(ResearchPage... pages)
	{
		this.pages = pages;
		return this;
	}

	public ResearchPage[] getPages()
	{
		return pages;
	}

	public ResearchItem setParents(String... parents)
	{
		this.parents = parents;
		return this;
	}

	public ResearchItem setParentsHidden(String... parents)
	{
		this.parentsHidden = parents;
		return this;
	}

	/**
	 * These flag setters return this and set nothing; Thaumcraft's set the matching research
	 * flags.
	 */
	public ResearchItem setSpecial() { return this; }
	public ResearchItem setSecondary() { return this; }
	public ResearchItem setRound() { return this; }
	public ResearchItem setConcealed() { return this; }
	public ResearchItem setHidden() { return this; }
	public ResearchItem setLost() { return this; }
	public ResearchItem setAutoUnlock() { return this; }
	public ResearchItem setItemTriggers(ItemStack... par) { return this; }

	public String getText()
	{
		return StatCollector.func_74838_a("tc.research_text." + key);
	}
}
