// Stand-in for Minecraft 1.7.10's ContainerPlayer: vanilla slot layout (0 result, 1-4 2x2 grid, 5-8 armour, 9-35 main, 36-44 hotbar).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;

public class ContainerPlayer extends Container
{
	public InventoryCrafting field_75181_e = new InventoryCrafting(this, 2, 2);
	public IInventory field_75179_f = new InventoryCraftResult();
	public boolean field_75180_g;
	private final EntityPlayer field_82862_h;

	public ContainerPlayer(InventoryPlayer inventory, boolean localWorld, EntityPlayer player)
	{
		field_75180_g = localWorld;
		field_82862_h = player;
		func_75146_a(new SlotCrafting(player, field_75181_e, field_75179_f, 0, 144, 36));
		for (int i = 0; i < 2; ++i)
			for (int j = 0; j < 2; ++j)
				func_75146_a(new Slot(field_75181_e, j + i * 2, 88 + j * 18, 26 + i * 18));
		for (int i = 0; i < 4; ++i)
		{
			final int armorType = i;
			func_75146_a(new Slot(inventory, inventory.func_70302_i_() - 1 - i, 8, 8 + i * 18)
			{
				@Override public int func_75219_a() { return 1; }
				// Minecraft asks Forge's Item.isValidArmor, which also lets pumpkins and skulls
				// into the helmet slot; this stub accepts only ItemArmor of the matching type.
				@Override public boolean func_75214_a(ItemStack stack) { return stack != null && stack.func_77973_b() instanceof ItemArmor && ((ItemArmor) stack.func_77973_b()).field_77881_a == armorType; }
			});
		}
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 9; ++j)
				func_75146_a(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
		for (int i = 0; i < 9; ++i)
			func_75146_a(new Slot(inventory, i, 8 + i * 18, 142));
		func_75130_a(field_75181_e);
	}

	@Override
	public void func_75130_a(IInventory inventory)
	{
		field_75179_f.func_70299_a(0, CraftingManager.func_77594_a().func_82787_a(field_75181_e, field_82862_h == null ? null : field_82862_h.field_70170_p));
		super.func_75130_a(inventory);
	}

	// Gives back what is left in the grid.
	@Override
	public void func_75134_a(EntityPlayer player)
	{
		super.func_75134_a(player);
		for (int i = 0; i < 4; ++i)
		{
			ItemStack stack = field_75181_e.func_70304_b(i);
			if (stack != null) player.func_70099_a(stack, 0.0F);
		}
		field_75179_f.func_70299_a(0, null);
	}

	@Override
	public boolean func_75145_c(EntityPlayer player) { return true; }

	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index)
	{
		Slot slot = field_75151_b.get(index);
		if (slot == null || !slot.func_75216_d()) return null;
		ItemStack stack = slot.func_75211_c();
		ItemStack copy = stack.func_77946_l();
		if (index == 0)
		{
			// Minecraft also reports the moved amount to the result slot here, so crafting hooks
			// fire for the whole transfer; this stub does not.
			if (!func_75135_a(stack, 9, 45, true)) return null;
		}
		else if (index >= 1 && index < 9)
		{
			if (!func_75135_a(stack, 9, 45, false)) return null;
		}
		else if (stack.func_77973_b() instanceof ItemArmor && !field_75151_b.get(5 + ((ItemArmor) stack.func_77973_b()).field_77881_a).func_75216_d())
		{
			int armorSlot = 5 + ((ItemArmor) stack.func_77973_b()).field_77881_a;
			if (!func_75135_a(stack, armorSlot, armorSlot + 1, false)) return null;
		}
		else if (index >= 9 && index < 36)
		{
			if (!func_75135_a(stack, 36, 45, false)) return null;
		}
		else if (index >= 36 && index < 45)
		{
			if (!func_75135_a(stack, 9, 36, false)) return null;
		}
		else if (!func_75135_a(stack, 9, 45, false)) return null;
		if (stack.field_77994_a == 0) slot.func_75215_d(null);
		else slot.func_75218_e();
		if (stack.field_77994_a == copy.field_77994_a) return null;
		slot.func_82870_a(player, stack);
		return copy;
	}
}
