// Stand-in for Baubles' InventoryBaubles: four slots (amulet, ring, ring, belt) that call the bauble's equip hooks.
package baubles.common.container;

import java.lang.ref.WeakReference;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryBaubles extends InventoryBasic
{
	private static final BaubleType[] slotTypes = { BaubleType.AMULET, BaubleType.RING, BaubleType.RING, BaubleType.BELT };
	private final WeakReference<EntityPlayer> playerRef;

	public EntityPlayer getPlayer()
	{
		return playerRef.get();
	}

	public InventoryBaubles(EntityPlayer player)
	{
		super("Baubles", false, slotTypes.length);
		this.playerRef = new WeakReference<>(player);
	}

	// Taking the whole stack unequips it.
	@Override
	public ItemStack func_70298_a(int index, int amount)
	{
		ItemStack stack = func_70301_a(index);
		if (stack == null || stack.field_77994_a > amount) return super.func_70298_a(index, amount);
		func_70299_a(index, null);
		return stack;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack)
	{
		ItemStack old = func_70301_a(index);
		if (old != null && old.func_77973_b() instanceof IBauble) ((IBauble) old.func_77973_b()).onUnequipped(old, getPlayer());
		super.func_70299_a(index, stack);
		if (stack != null && stack.func_77973_b() instanceof IBauble) ((IBauble) stack.func_77973_b()).onEquipped(stack, getPlayer());
	}

	@Override
	public int func_70297_j_()
	{
		return 1;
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
		for (int i = 0; i < func_70302_i_(); i++)
		{
			ItemStack stack = func_70301_a(i);
			if (stack != null && stack.func_77973_b() instanceof IBauble) ((IBauble) stack.func_77973_b()).onWornTick(stack, getPlayer());
		}
	}
}
