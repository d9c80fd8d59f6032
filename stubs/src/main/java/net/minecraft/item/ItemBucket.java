// Stand-in for Minecraft 1.7.10's ItemBucket: knows the block it holds (air when empty).
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBucket extends Item
{
	private Block field_77876_a;

	public ItemBucket(Block contents)
	{
		field_77876_a = contents;
		field_77777_bU = 1;
	}
}
