// Stand-in for the Aether's InventoryAccessories: pendant, cape and two ring slots, accepting registered accessories of the slot's type.
package com.gildedgames.the_aether.inventory;

import java.util.Arrays;
import java.util.List;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.accessories.AccessoryType;
import com.gildedgames.the_aether.api.accessories.AetherAccessory;
import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryAccessories implements IAccessoryInventory
{
	private static final AccessoryType[] slotTypes = { AccessoryType.PENDANT, AccessoryType.CAPE, AccessoryType.RING, AccessoryType.RING };
	public final IPlayerAether playerAether;
	public final ItemStack[] stacks = new ItemStack[slotTypes.length];

	public InventoryAccessories(IPlayerAether playerAether)
	{
		this.playerAether = playerAether;
	}

	@Override
	public List<ItemStack> getAccessories()
	{
		return Arrays.asList(stacks);
	}

	@Override
	public int func_70302_i_()
	{
		return stacks.length;
	}

	@Override
	public ItemStack func_70301_a(int index)
	{
		return index >= 0 && index < stacks.length ? stacks[index] : null;
	}

	@Override
	public ItemStack func_70298_a(int index, int amount)
	{
		ItemStack stack = stacks[index];
		if (stack == null) return null;
		if (stack.field_77994_a <= amount)
		{
			stacks[index] = null;
			return stack;
		}
		return stack.func_77979_a(amount);
	}

	@Override
	public ItemStack func_70304_b(int index)
	{
		ItemStack stack = stacks[index];
		stacks[index] = null;
		return stack;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack)
	{
		stacks[index] = stack;
	}

	@Override
	public String func_145825_b()
	{
		return "Accessories";
	}

	@Override
	public boolean func_145818_k_()
	{
		return false;
	}

	@Override
	public int func_70297_j_()
	{
		return 1;
	}

	@Override
	public void func_70296_d()
	{
	}

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		return true;
	}

	@Override
	public void func_70295_k_()
	{
	}

	@Override
	public void func_70305_f()
	{
	}

	@Override
	public boolean func_94041_b(int index, ItemStack stack)
	{
		AetherAccessory accessory = AetherAPI.instance().getAccessory(stack);
		return accessory != null && accessory.getAccessoryType() == slotTypes[index];
	}
}
