// Stand-in for Thaumcraft 4's ShapedArcaneRecipe: pattern rows then character/input pairs, matched on the 3x3 grid (slots 0-8).
package thaumcraft.api.crafting;

import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.AspectList;

public class ShapedArcaneRecipe implements IArcaneRecipe
{
	public final String research;
	public final AspectList aspects;
	public final ItemStack output;
	public final int width;
	public final int height;
	public final ItemStack[] input;

	public ShapedArcaneRecipe(String research, ItemStack result, AspectList aspects, Object... recipe)
	{
		this.research = research;
		this.aspects = aspects;
		this.output = result.func_77946_l();
		int idx = 0;
		String shape = "";
		int w = 0;
		int h = 0;
		while (idx < recipe.length && recipe[idx] instanceof String)
		{
			String row = (String) recipe[idx++];
			w = row.length();
			h++;
			shape += row;
		}
		HashMap<Character, ItemStack> map = new HashMap<Character, ItemStack>();
		// Thaumcraft also accepts ore dictionary names as inputs, but here toStack throws
		// IllegalArgumentException for a String.
		for (; idx + 1 < recipe.length; idx += 2)
			map.put((Character) recipe[idx], RecipeMatch.toStack(recipe[idx + 1]));
		this.width = w;
		this.height = h;
		this.input = new ItemStack[w * h];
		for (int i = 0; i < shape.length() && i < input.length; i++)
			input[i] = map.get(shape.charAt(i));
	}

	public boolean matches(IInventory inv, World world, EntityPlayer player)
	{
		if (research != null && research.length() > 0 && (player == null || !ThaumcraftApiHelper.isResearchComplete(player.func_70005_c_(), research)))
			return false;
		// Thaumcraft also tries each pattern mirrored; this stub tests only the pattern as given.
		for (int x = 0; x <= 3 - width; x++)
			for (int y = 0; y <= 3 - height; y++)
				if (matchesAt(inv, x, y))
					return true;
		return false;
	}

	private boolean matchesAt(IInventory inv, int startX, int startY)
	{
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++)
			{
				int sx = x - startX;
				int sy = y - startY;
				ItemStack wanted = null;
				if (sx >= 0 && sy >= 0 && sx < width && sy < height)
					wanted = input[sx + sy * width];
				if (!RecipeMatch.matches(wanted, inv.func_70301_a(x + y * 3)))
					return false;
			}
		return true;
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
