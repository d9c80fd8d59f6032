// Stand-in for Blood Magic's BindingRecipe: a required item turned into a bound output at the altar.
package WayofTime.alchemicalWizardry.api.bindingRegistry;

import net.minecraft.item.ItemStack;

public class BindingRecipe
{
	public ItemStack requiredItem;
	public ItemStack outputItem;

	public BindingRecipe(ItemStack outputItem, ItemStack requiredItem)
	{
		this.requiredItem = requiredItem;
		this.outputItem = outputItem;
	}

	public boolean doesRequiredItemMatch(ItemStack testItem)
	{
		if (testItem == null || requiredItem == null) return false;
		return requiredItem.func_77969_a(testItem);
	}

	public ItemStack getResult(ItemStack inputItem)
	{
		return outputItem == null ? null : outputItem.func_77946_l();
	}
}
