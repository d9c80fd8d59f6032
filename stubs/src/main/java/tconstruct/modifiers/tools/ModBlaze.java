// Stand-in for Tinkers' Construct's ModBlaze (Fiery): adds fire damage, kept in the tool's "Blaze" int array.
package tconstruct.modifiers.tools;

import tconstruct.library.modifier.IModifyable;
import tconstruct.library.modifier.ItemModifier;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ModBlaze extends ItemModifier
{
	private final int[] increase;
	private static final int max = 25;

	public ModBlaze(int effect, ItemStack[] items, int[] values)
	{
		super(items, effect, "Blaze");
		this.increase = values;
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
		if (tags == null) return false;
		if (!tags.func_74764_b(key)) return tags.func_74762_e("Modifiers") > 0;
		int[] keyPair = tags.func_74759_k(key);
		return keyPair[0] < keyPair[1];
	}

	@Override
	public void modify(ItemStack[] input, ItemStack tool)
	{
		NBTTagCompound tags = tool.func_77978_p().func_74775_l(getTagName(tool));
		int add = 0;
		for (ItemStack in : input)
			if (in != null)
				for (int i = 0; i < stacks.size(); i++)
					if (stacks.get(i).func_77973_b() == in.func_77973_b() && i < increase.length) add += increase[i];
		int[] keyPair;
		if (tags.func_74764_b(key)) keyPair = tags.func_74759_k(key);
		else
		{
			keyPair = new int[] { 0, max, 1 };
			tags.func_74768_a("Modifiers", tags.func_74762_e("Modifiers") - 1);
		}
		keyPair[0] = Math.min(keyPair[0] + add, keyPair[1]);
		tags.func_74783_a(key, keyPair);
	}
}
