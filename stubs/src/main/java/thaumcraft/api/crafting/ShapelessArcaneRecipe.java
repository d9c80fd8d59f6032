// Stand-in for Thaumcraft 4's ShapelessArcaneRecipe: inputs anywhere in the 3x3 grid (slots 0-8).
package thaumcraft.api.crafting;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.AspectList;

public class ShapelessArcaneRecipe implements IArcaneRecipe
{
	public final String research;
	public final AspectList aspects;
	public final ItemStack output;
	public final ArrayList<ItemStack> input = new ArrayList<ItemStack>();

	public ShapelessArcaneRecipe(String research, ItemStack result, AspectList aspects, Object... recipe)
	{
		this.research = research;
		this.aspects = aspects;
		this.output = result.func_77946_l();
		// Thaumcraft accepts ore dictionary names here too, but toStack throws
		// IllegalArgumentException for a String.
		for (Object o : recipe)
			input.add(RecipeMatch.toStack(o));
	}

	public boolean matches(IInventory inv, World world, EntityPlayer player)
	{
		if (research != null && research.length() > 0 && (player == null || !ThaumcraftApiHelper.isResearchComplete(player.func_70005_c_(), research)))
			return false;
		ArrayList<ItemStack> required = new ArrayList<ItemStack>(input);
		for (int i = 0; i < 9; i++)
		{
			ItemStack slot = inv.func_70301_a(i);
			if (slot == null)
				continue;
			boolean found = false;
			for (int j = 0; j < required.size(); j++)
				if (RecipeMatch.matches(required.get(j), slot))
				{
					required.remove(j);
					found = true;
					break;
				}
			if (!found)
				return false;
		}
		return required.isEmpty();
	}

	public ItemStack getCraftingResult(IInventory inv)
	{
		return output.func_77946_l();
	}

	public ItemStack getRecipeOutput()
	{
		return output;
	}
}
