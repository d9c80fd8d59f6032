// Stand-in for Ars Magica 2's SlotOneItemClassOnly: a slot that accepts only items of one class, up to a stack limit.
package am2.containers.slots;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotOneItemClassOnly extends Slot {
	private final Class<?> itemClass;
	private final int maxStackSize;

	public SlotOneItemClassOnly(IInventory inventory, int index, int x, int y, Class<?> itemClass, int maxStackSize) {
		super(inventory, index, x, y);
		this.itemClass = itemClass;
		this.maxStackSize = maxStackSize;
	}

	@Override
	public boolean func_75214_a(ItemStack stack) {
		return stack != null && itemClass.isInstance(stack.func_77973_b());
	}

	@Override
	public int func_75219_a() {
		return maxStackSize;
	}
}
