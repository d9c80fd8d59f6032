// Stand-in for Minecraft 1.7.10's ItemDye: the 16 dye colours by damage value.
package net.minecraft.item;

public class ItemDye extends Item
{
	public static final String[] field_150923_a = new String[] {"black", "red", "green", "brown", "blue", "purple", "cyan", "silver", "gray", "pink", "lime", "yellow", "lightBlue", "magenta", "orange", "white"};
	public static final int[] field_150922_c = new int[] {1973019, 11743532, 3887386, 5320730, 2437522, 8073150, 2651799, 11250603, 4408131, 14188952, 4312372, 14602026, 6719955, 12801229, 15435844, 15790320};

	public ItemDye()
	{
		func_77627_a(true);
		func_77656_e(0);
	}

	@Override
	public String func_77667_c(ItemStack stack) { return super.func_77667_c(stack) + "." + field_150923_a[Math.min(15, Math.max(0, stack.func_77960_j()))]; }
}
