// Stand-in for Ars Magica 2's RecipesEssenceRefiner: essence refiner recipes (five inputs -> output), kept and looked up.
package am2.blocks;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class RecipesEssenceRefiner {
	private static final RecipesEssenceRefiner instance = new RecipesEssenceRefiner();
	private final Map<ItemStack[], ItemStack> recipes = new LinkedHashMap<>();

	public static RecipesEssenceRefiner essenceRefinement() {
		return instance;
	}

	public void AddRecipe(ItemStack[] inputs, ItemStack output) {
		recipes.put(inputs, output);
	}

	private static boolean same(ItemStack a, ItemStack b) {
		if (a == null || b == null) return a == b;
		return a.func_77973_b() == b.func_77973_b() && (a.func_77960_j() == b.func_77960_j() || b.func_77960_j() == Short.MAX_VALUE || a.func_77960_j() == Short.MAX_VALUE);
	}

	// The inputs of the recipe that makes the given stack, or null.
	public ItemStack[] recipeFor(ItemStack output) {
		for (Map.Entry<ItemStack[], ItemStack> e : recipes.entrySet())
			if (same(e.getValue(), output)) return e.getKey();
		return null;
	}
}
