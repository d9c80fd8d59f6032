// Stand-in for Botania's IPhantomInkable: items that can be made invisible with phantom ink.
package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;

public interface IPhantomInkable
{
	boolean hasPhantomInk(ItemStack stack);

	void setPhantomInk(ItemStack stack, boolean ink);
}
