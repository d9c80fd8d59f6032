// Stand-in for Tinkers' Construct's AModBoolean: an armour modifier that sets one boolean in the armour's tag.
package tconstruct.modifiers.armor;

import java.util.EnumSet;

import tconstruct.armor.items.TravelGear;
import tconstruct.library.armor.ArmorPart;
import tconstruct.library.modifier.IModifyable;
import tconstruct.library.modifier.ItemModifier;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class AModBoolean extends ItemModifier
{
	public final EnumSet<ArmorPart> armorTypes;
	public final String color;
	public final String tooltipName;

	public AModBoolean(int effect, String dataKey, EnumSet<ArmorPart> armorTypes, ItemStack[] items, String color, String tooltip)
	{
		super(items, effect, dataKey);
		this.armorTypes = armorTypes;
		this.color = color;
		this.tooltipName = tooltip;
	}

	@Override
	public boolean validType(IModifyable input)
	{
		return input.getModifyType().equals("Armor");
	}

	@Override
	protected boolean canModify(ItemStack armor, ItemStack[] recipe)
	{
		if (!(armor.func_77973_b() instanceof TravelGear) || !armorTypes.contains(((TravelGear) armor.func_77973_b()).armorPart)) return false;
		NBTTagCompound tags = getModifierTag(armor);
		return tags != null && tags.func_74762_e("Modifiers") > 0 && !tags.func_74767_n(key);
	}

	@Override
	public void modify(ItemStack[] recipe, ItemStack input)
	{
		NBTTagCompound tags = input.func_77978_p().func_74775_l(getTagName(input));
		tags.func_74757_a(key, true);
		tags.func_74768_a("Modifiers", tags.func_74762_e("Modifiers") - 1);
		int tip = 1;
		while (tags.func_74764_b("Tooltip" + tip)) tip++;
		tags.func_74778_a("Tooltip" + tip, color + tooltipName);
	}
}
