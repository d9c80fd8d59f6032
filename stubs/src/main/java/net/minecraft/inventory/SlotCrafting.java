// Stand-in for Minecraft 1.7.10's SlotCrafting: taking the result uses up one of each grid stack (leaving container items).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class SlotCrafting extends Slot
{
	private final IInventory field_75239_a;
	private EntityPlayer field_75238_b;

	public SlotCrafting(EntityPlayer player, IInventory craftMatrix, IInventory result, int index, int x, int y)
	{
		super(result, index, x, y);
		field_75238_b = player;
		field_75239_a = craftMatrix;
	}

	@Override
	public boolean func_75214_a(ItemStack stack) { return false; }

	@Override
	public void func_82870_a(EntityPlayer player, ItemStack stack)
	{
		// Unlike Minecraft's SlotCrafting, this fires no crafting event and records no crafting
		// stats or achievements before using up the grid.
		for (int i = 0; i < field_75239_a.func_70302_i_(); i++)
		{
			ItemStack in = field_75239_a.func_70301_a(i);
			if (in == null) continue;
			field_75239_a.func_70298_a(i, 1);
			if (in.func_77973_b().hasContainerItem(in))
			{
				ItemStack container = in.func_77973_b().getContainerItem(in);
				if (container == null) continue;
				if (!in.func_77973_b().func_77630_h(in) || !player.field_71071_by.func_70441_a(container))
				{
					if (field_75239_a.func_70301_a(i) == null) field_75239_a.func_70299_a(i, container);
					else player.func_70099_a(container, 0.0F);
				}
			}
		}
		super.func_82870_a(player, stack);
	}
}
