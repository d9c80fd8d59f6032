// Stand-in for Thaumcraft 4's InfusionRecipe: a centre item and its surrounding components, for those who know the research.
package thaumcraft.api.crafting;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.AspectList;

public class InfusionRecipe
{
	protected String research;
	public final AspectList aspects;
	public final int instability;
	protected ItemStack[] components;
	protected ItemStack recipeInput;
	protected Object recipeOutput;

	public InfusionRecipe(String research, Object output, int inst, AspectList aspects2, ItemStack input, ItemStack[] recipe)
	{
		this.research = research;
		this.aspects = aspects2;
		this.instability = inst;
		this.recipeOutput = output;
		this.recipeInput = input;
		this.components = recipe == null ? new ItemStack[0] : recipe;
	}

	// True when the player knows the research, the centre item matches and the pedestal items are exactly the components (any order).
	public boolean matches(ArrayList<ItemStack> input, ItemStack central, World world, EntityPlayer player)
	{
		if (research != null && research.length() > 0 && (player == null || !ThaumcraftApiHelper.isResearchComplete(player.func_70005_c_(), research)))
			return false;
		if (!RecipeMatch.matches(recipeInput, central))
			return false;
		ArrayList<ItemStack> left = new ArrayList<ItemStack>(input);
		for (ItemStack comp : components)
		{
			boolean found = false;
			for (int i = 0; i < left.size(); i++)
				if (RecipeMatch.matches(comp, left.get(i)))
				{
					left.remove(i);
					found = true;
					break;
				}
			if (!found)
				return false;
		}
		return left.isEmpty();
	}

	public ItemStack getRecipeOutput()
	{
		return recipeOutput instanceof ItemStack ? (ItemStack) recipeOutput : null;
	}
}
