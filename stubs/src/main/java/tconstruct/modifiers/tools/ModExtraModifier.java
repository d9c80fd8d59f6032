// Stand-in for Tinkers' Construct's ModExtraModifier: a one-time item that grants one more modifier slot.
package tconstruct.modifiers.tools;

import tconstruct.library.modifier.IModifyable;
import tconstruct.library.modifier.ItemModifier;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ModExtraModifier extends ItemModifier
{
	public ModExtraModifier(ItemStack[] items, String dataKey)
	{
		super(items, 0, dataKey);
	}

	@Override
	public boolean validType(IModifyable input)
	{
		return input.getModifyType().equals("Tool");
	}

	@Override
	protected boolean canModify(ItemStack tool, ItemStack[] input)
	{
		NBTTagCompound tags = getModifierTag(tool);
		return tags != null && !tags.func_74767_n(key);
	}

	@Override
	public void modify(ItemStack[] input, ItemStack tool)
	{
		NBTTagCompound tags = tool.func_77978_p().func_74775_l(getTagName(tool));
		tags.func_74757_a(key, true);
		tags.func_74768_a("Modifiers", tags.func_74762_e("Modifiers") + 1);
	}
}
