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
	private int craftCost;
	private ResourceLocation texture;
	private IWandRodOnUpdate onUpdate;
	private boolean glowing;

	public WandRod(String tag, int capacity, ItemStack item, int craftCost, ResourceLocation texture)
	{
		this.tag = tag;
		this.capacity = capacity;
		this.item = item;
		this.craftCost = craftCost;
		this.texture = texture;
		rods.put(tag, this);
	}

	public String getTag() { return tag; }
	public int getCapacity() { return capacity; }
	public ItemStack getItem() { return item; }
	public int getCraftCost() { return craftCost; }
	public ResourceLocation getTexture() { return texture; }
	public IWandRodOnUpdate getOnUpdate() { return onUpdate; }
	public boolean isGlowing() { return glowing; }

	public void setTexture(ResourceLocation texture)
	{
		this.texture = texture;
	}

	public void setOnUpdate(IWandRodOnUpdate onUpdate)
	{
		this.onUpdate = onUpdate;
	}

	public void setGlowing(boolean glowing)
	{
		this.glowing = glowing;
	}
}
