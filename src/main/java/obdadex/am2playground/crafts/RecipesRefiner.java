package obdadex.am2playground.crafts;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.blocks.RecipesEssenceRefiner;
import am2.items.ItemsCommonProxy;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public final class RecipesRefiner {
    private RecipesRefiner() {}

    /**
     * Sunstone alloy registers 2 recipes and moonlight hide registers 4. Outputs use
     * ItemResource.Types ordinals as damage, so enum order matters.
     */
    public static void init() {
        // Sunstone alloy
        addRecipeSwapHorizontal(
                // left, top
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 6),
                // right, bottom
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(Items.field_151128_bU),
                // center, output
                new ItemStack(Items.field_151043_k),
                new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()));

        // Moonlight hide
        addRecipeSwapCross(
                // left, top
                new ItemStack(ItemsCommonProxy.itemOre, 1, 8),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 7),
                // right, bottom
                new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                new ItemStack(Items.field_151079_bi),
                // center, output
                new ItemStack(Items.field_151116_aA),
                new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));
    }

    /**
     * Adds 4 recipes: the given layout with left/right and top/bottom swapped in every combination
     * 
     */
    private static void addRecipeSwapCross(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        // Swapping only top and bottom, then letting each half swap left and right, covers all
        // four mirrorings.
        addRecipeSwapHorizontal(l, t, r, d, c, o);
        // vertically mirrored
        addRecipeSwapHorizontal(l, d, r, t, c, o);
    }

    /**
     * Adds 2 recipes: the given layout and the one with left and right swapped
     * 
     */
    private static void addRecipeSwapHorizontal(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        // Parameters come in l, t, r, d, c, o order; addRecipe reorders them for the refiner.
        addRecipe(l, t, r, d, c, o);
        // horizontally mirrored
        addRecipe(r, t, l, d, c, o);
    }

    /**
     * Adds 2 recipes: the given layout and the one with top and bottom swapped
     * 
     */
    private static void addRecipeSwapVertical(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        addRecipe(l, t, r, d, c, o);
        // vertically mirrored
        addRecipe(l, d, r, t, c, o);
    }

    /**
     * Adds 1 recipe; the refiner takes the ingredients as top, left, center, right, bottom
     * 
     */
    private static void addRecipe(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        // Array order is top, left, center, right, bottom.
        RecipesEssenceRefiner.essenceRefinement().AddRecipe(new ItemStack[] { t, l, c, r, d }, o);
    }
}
