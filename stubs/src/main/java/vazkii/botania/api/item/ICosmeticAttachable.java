// Stand-in for Botania's ICosmeticAttachable: items that carry a cosmetic item.
package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;

public interface ICosmeticAttachable
{
	ItemStack getCosmeticItem(ItemStack stack);

	void setCosmeticItem(ItemStack stack, ItemStack cosmetic);
}
