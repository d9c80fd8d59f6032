// Stand-in for Thaumcraft 4's WandCap: a wand cap type with its vis cost modifiers, kept in a registry by tag.
package thaumcraft.api.wands;

import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.Aspect;

public class WandCap
{
	public static LinkedHashMap<String, WandCap> caps = new LinkedHashMap<String, WandCap>();

	private String tag;
	private float baseCostModifier;
	private List<Aspect> specialCostModifierAspects;
	private float specialCostModifier;

	public WandCap(String tag, float discount, ItemStack item, int craftCost)
	{
		this(tag, discount, null, discount, item, craftCost);
	}

	public WandCap(String tag, float discount, List<Aspect> specialAspects, float discountSpecial, ItemStack item, int craftCost)
	{
		this.tag = tag;
		this.baseCostModifier = discount;
		this.specialCostModifierAspects = specialAspects;
		this.specialCostModifier = discountSpecial;
		caps.put(tag, this);
	}

	public String getTag() { return tag; }
	public float getBaseCostModifier() { return baseCostModifier; }

	/**
	 * The texture is dropped here; Thaumcraft 4 stores it for rendering.
	 */
	public void setTexture(ResourceLocation texture)
	{
	}

	// The cost multiplier for one aspect: the special one if the aspect is listed, else the base one.
	public float getCostModifier(Aspect aspect)
	{
		if (specialCostModifierAspects != null && specialCostModifierAspects.contains(aspect))
			return specialCostModifier;
		return baseCostModifier;
	}
}
