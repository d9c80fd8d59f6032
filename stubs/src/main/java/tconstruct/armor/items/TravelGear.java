// Stand-in for Tinkers' Construct's TravelGear armour: an item for one armour part, modifier data under "TinkerArmor".
package tconstruct.armor.items;

import tconstruct.library.armor.ArmorPart;
import tconstruct.library.modifier.IModifyable;

import net.minecraft.item.Item;

public class TravelGear extends Item implements IModifyable
{
	public final ArmorPart armorPart;

	public TravelGear(ArmorPart part)
	{
		this.armorPart = part;
	}

	@Override
	public String getBaseTagName()
	{
		return "TinkerArmor";
	}

	@Override
	public String getModifyType()
	{
		return "Armor";
	}
}
