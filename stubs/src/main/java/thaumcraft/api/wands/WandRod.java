// Stand-in for Thaumcraft 4's WandRod: a wand rod type with its vis capacity, kept in a registry by tag.
package thaumcraft.api.wands;

import java.util.LinkedHashMap;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class WandRod
{
	public static LinkedHashMap<String, WandRod> rods = new LinkedHashMap<String, WandRod>();

	private String tag;
	private int capacity;
	private ItemStack item;
	private IWandRodOnUpdate onUpdate;

	public WandRod(String tag, int capacity, ItemStack item, int craftCost, ResourceLocation texture)
	{
		this.tag = tag;
		this.capacity = capacity;
		this.item = item;
		rods.put(tag, this);
	}

	public String getTag() { return tag; }
	public int getCapacity() { return capacity; }
	public ItemStack getItem() { return item; }
	public IWandRodOnUpdate getOnUpdate() { return onUpdate; }

	public void setOnUpdate(IWandRodOnUpdate onUpdate)
	{
		this.onUpdate = onUpdate;
	}

	/**
	 * Ignored here; Thaumcraft 4 stores the glow flag.
	 */
	public void setGlowing(boolean glowing)
	{
	}
}
