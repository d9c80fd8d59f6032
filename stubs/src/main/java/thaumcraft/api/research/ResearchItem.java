// Stand-in for Thaumcraft 4's ResearchItem: one research entry; setters return this for chaining.
package thaumcraft.api.research;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class ResearchItem
{
	public final String key;
	public final String category;
	public final AspectList tags;
	public String[] parents = null;
	public String[] parentsHidden = null;
	public String[] siblings = null;
	public final int displayColumn;
	public final int displayRow;
	public final ItemStack icon_item;
	public final ResourceLocation icon_resource;
	private int complexity;
	private boolean isSpecial;
	private boolean isSecondary;
	private boolean isRound;
	private boolean isStub;
	private boolean isVirtual;
	private boolean isConcealed;
	private boolean isHidden;
	private boolean isLost;
	private boolean isAutoUnlock;
	private ItemStack[] itemTriggers;
	private String[] entityTriggers;
	private Aspect[] aspectTriggers;
	private ResearchPage[] pages = null;

	public ResearchItem(String key, String category)
	{
		this(key, category, new AspectList(), 0, 0, 0, (ItemStack) null, null);
	}

	public ResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ResourceLocation icon)
	{
		this(key, category, tags, col, row, complex, null, icon);
	}

	public ResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ItemStack icon)
	{
		this(key, category, tags, col, row, complex, icon, null);
	}

	private ResearchItem(String key, String category, AspectList tags, int col, int row, int complex, ItemStack iconItem, ResourceLocation iconResource)
	{
		this.key = key;
		this.category = category;
		this.tags = tags;
		this.displayColumn = col;
		this.displayRow = row;
		this.icon_item = iconItem;
		this.icon_resource = iconResource;
		this.complexity = Math.max(1, Math.min(3, complex));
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

	public ResearchItem setSiblings(String... siblings)
	{
		this.siblings = siblings;
		return this;
	}

	public ResearchItem setSpecial()
	{
		isSpecial = true;
		return this;
	}

	public ResearchItem setSecondary()
	{
		isSecondary = true;
		return this;
	}

	public ResearchItem setRound()
	{
		isRound = true;
		return this;
	}

	public ResearchItem setStub()
	{
		isStub = true;
		return this;
	}

	public ResearchItem setVirtual()
	{
		isVirtual = true;
		return this;
	}

	public ResearchItem setConcealed()
	{
		isConcealed = true;
		return this;
	}

	public ResearchItem setHidden()
	{
		isHidden = true;
		return this;
	}

	public ResearchItem setLost()
	{
		isLost = true;
		return this;
	}

	public ResearchItem setAutoUnlock()
	{
		isAutoUnlock = true;
		return this;
	}

	public ResearchItem setItemTriggers(ItemStack... par)
	{
		itemTriggers = par;
		return this;
	}

	public ResearchItem setEntityTriggers(String... par)
	{
		entityTriggers = par;
		return this;
	}

	public ResearchItem setAspectTriggers(Aspect... par)
	{
		aspectTriggers = par;
		return this;
	}

	public boolean isSpecial() { return isSpecial; }
	public boolean isSecondary() { return isSecondary; }
	public boolean isRound() { return isRound; }
	public boolean isStub() { return isStub; }
	public boolean isVirtual() { return isVirtual; }
	public boolean isConcealed() { return isConcealed; }
	public boolean isHidden() { return isHidden; }
	public boolean isLost() { return isLost; }
	public boolean isAutoUnlock() { return isAutoUnlock; }
	public ItemStack[] getItemTriggers() { return itemTriggers; }
	public String[] getEntityTriggers() { return entityTriggers; }
	public Aspect[] getAspectTriggers() { return aspectTriggers; }

	public String getName()
	{
		return StatCollector.func_74838_a("tc.research_name." + key);
	}

	public String getText()
	{
		return StatCollector.func_74838_a("tc.research_text." + key);
	}

	public int getComplexity()
	{
		return complexity;
	}

	public ResearchItem setComplexity(int complexity)
	{
		this.complexity = complexity;
		return this;
	}
}
