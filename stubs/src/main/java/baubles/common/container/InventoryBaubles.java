// Stand-in for Baubles' InventoryBaubles: four slots (amulet, ring, ring, belt) that call the bauble's equip hooks.
package baubles.common.container;

import java.lang.ref.WeakReference;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryBaubles implements IInventory
{
	private static final BaubleType[] slotTypes = { BaubleType.AMULET, BaubleType.RING, BaubleType.RING, BaubleType.BELT };
	public final ItemStack[] stackList = new ItemStack[4];
	private final WeakReference<EntityPlayer> playerRef;

	public EntityPlayer getPlayer()
	{
		return playerRef.get();
	}

	public InventoryBaubles(EntityPlayer player)
	{
		this.playerRef = new WeakReference<>(player);
	}

	@Override
	public int func_70302_i_()
	{
		return stackList.length;
	}

	@Override
	public ItemStack func_70301_a(int index)
	{
		return index >= 0 && index < stackList.length ? stackList[index] : null;
	}

	@Override
	public ItemStack func_70298_a(int index, int amount)
	{
		ItemStack stack = stackList[index];
		if (stack == null) return null;
		if (stack.field_77994_a <= amount)
		{
			func_70299_a(index, null);
			return stack;
		}
		ItemStack split = stack.func_77979_a(amount);
		return split;
	}

	@Override
	public ItemStack func_70304_b(int index)
	{
		ItemStack stack = stackList[index];
		stackList[index] = null;
		return stack;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack)
	{
		ItemStack old = stackList[index];
		if (old != null && old.func_77973_b() instanceof IBauble) ((IBauble) old.func_77973_b()).onUnequipped(old, getPlayer());
		stackList[index] = stack;
		if (stack != null && stack.func_77973_b() instanceof IBauble) ((IBauble) stack.func_77973_b()).onEquipped(stack, getPlayer());
	}

	@Override
	public String func_145825_b()
	{
		return "Baubles";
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
		if (stack == null || !(stack.func_77973_b() instanceof IBauble)) return false;
		IBauble bauble = (IBauble) stack.func_77973_b();
		return bauble.getBaubleType(stack) == slotTypes[index] && bauble.canEquip(stack, getPlayer());
	}

	public void tick()
	{
		for (ItemStack stack : stackList)
			if (stack != null && stack.func_77973_b() instanceof IBauble) ((IBauble) stack.func_77973_b()).onWornTick(stack, getPlayer());
	}
}
