// Stand-in for Thaumcraft 4's IArcaneRecipe: a recipe of the arcane worktable that also costs vis.
package thaumcraft.api.crafting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IArcaneRecipe
{
	boolean matches(IInventory inv, World world, EntityPlayer player);

	ItemStack getCraftingResult(IInventory inv);

	ItemStack getRecipeOutput();
}
