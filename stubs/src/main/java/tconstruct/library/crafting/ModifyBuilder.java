// Stand-in for Tinkers' Construct's ModifyBuilder (tool forge modifiers): registered modifiers, kept and applied.
package tconstruct.library.crafting;

import java.util.ArrayList;
import java.util.List;

import tconstruct.library.modifier.ItemModifier;

import net.minecraft.item.ItemStack;

public class ModifyBuilder
{
	public static ModifyBuilder instance = new ModifyBuilder();
	public List<ItemModifier> itemModifiers = new ArrayList<>();

	public static void registerModifier(ItemModifier mod)
	{
		if (mod == null) throw new NullPointerException("Modifier cannot be null.");
		instance.itemModifiers.add(mod);
	}

	public ItemStack modifyItem(ItemStack input, ItemStack[] modifiers)
	{
		ItemStack copy = input.func_77946_l();
		boolean built = false;
		for (ItemModifier mod : itemModifiers)
			if (mod.matches(modifiers, copy))
			{
				mod.modify(modifiers, copy);
				built = true;
			}
		return built ? copy : null;
	}
}
