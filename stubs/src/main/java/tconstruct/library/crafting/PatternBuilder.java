// Stand-in for Tinkers' Construct's PatternBuilder (stencil table materials): registered materials, kept.
package tconstruct.library.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PatternBuilder
{
	public static PatternBuilder instance = new PatternBuilder();

	public static class MaterialSet
	{
		public final ItemStack material;
		public final int value;
		public final String key;
		public final ItemStack shard;
		public final ItemStack rod;
		public final int materialID;

		MaterialSet(ItemStack material, int value, String key, ItemStack shard, ItemStack rod, int materialID)
		{
			this.material = material;
			this.value = value;
			this.key = key;
			this.shard = shard;
			this.rod = rod;
			this.materialID = materialID;
		}
	}

	public final List<MaterialSet> materials = new ArrayList<>();

	public void registerFullMaterial(ItemStack material, int value, String key, ItemStack shard, ItemStack rod, int materialID)
	{
		materials.add(new MaterialSet(material, value, key, shard, rod, materialID));
	}

	public MaterialSet getMaterialSet(ItemStack stack)
	{
		if (stack == null) return null;
		for (MaterialSet m : materials)
			if (m.material.func_77973_b() == stack.func_77973_b() && (m.material.func_77960_j() == 32767 || m.material.func_77960_j() == stack.func_77960_j())) return m;
		return null;
	}
}
