// Stand-in for Tinkers' Construct's ItemModifier: a modifier recipe (items to add) applied to an IModifyable stack's tag.
package tconstruct.library.modifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public abstract class ItemModifier
{
	public final String key;
	public final List<ItemStack> stacks;

	/**
	 * The effect argument is ignored in this stub, unlike Tinkers' Construct's ItemModifier, which
	 * stores it as the modifier's effect index.
	 */
	public ItemModifier(ItemStack[] recipe, int effect, String dataKey)
	{
		this.stacks = new ArrayList<>(Arrays.asList(recipe));
		this.key = dataKey;
	}

	public boolean matches(ItemStack[] input, ItemStack tool)
	{
		if (tool == null || !(tool.func_77973_b() instanceof IModifyable) || !validType((IModifyable) tool.func_77973_b())) return false;
		if (!canModify(tool, input)) return false;
		List<ItemStack> needed = new ArrayList<>(stacks);
		for (ItemStack in : input)
		{
			if (in == null) continue;
			boolean found = false;
			for (ItemStack need : needed)
				if (need.func_77973_b() == in.func_77973_b() && (need.func_77960_j() == 32767 || need.func_77960_j() == in.func_77960_j()))
				{
					needed.remove(need);
					found = true;
					break;
				}
			if (!found) return false;
		}
		return needed.isEmpty();
	}

	protected boolean canModify(ItemStack tool, ItemStack[] input)
	{
		NBTTagCompound tags = getModifierTag(tool);
		return tags != null && tags.func_74762_e("Modifiers") > 0;
	}

	public abstract void modify(ItemStack[] input, ItemStack tool);

	public boolean validType(IModifyable input)
	{
		return true;
	}

	public String getTagName(ItemStack stack)
	{
		return ((IModifyable) stack.func_77973_b()).getBaseTagName();
	}

	protected NBTTagCompound getModifierTag(ItemStack tool)
	{
		if (tool.func_77978_p() == null || !tool.func_77978_p().func_74764_b(getTagName(tool))) return null;
		return tool.func_77978_p().func_74775_l(getTagName(tool));
	}
}
