// Stand-in for Minecraft 1.7.10's ItemTool: material, damage and the blocks it digs fast.
package net.minecraft.item;

import java.util.Set;
import net.minecraft.block.Block;

public class ItemTool extends Item
{
	private final Set<Block> field_150914_c;
	protected float field_77864_a;
	private final float field_77865_bY;
	protected Item.ToolMaterial field_77862_b;

	protected ItemTool(float damage, Item.ToolMaterial material, Set<Block> effective)
	{
		field_77862_b = material;
		field_150914_c = effective;
		field_77777_bU = 1;
		func_77656_e(material.func_77997_a());
		field_77864_a = material.func_77998_b();
		field_77865_bY = damage + material.func_78000_c();
	}

	@Override
	public float func_150893_a(ItemStack stack, Block block) { return field_150914_c.contains(block) ? field_77864_a : 1.0F; }
}
