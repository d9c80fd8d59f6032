// Stand-in for Tinkers' Construct's ArmorPart: the four armour slots.
package tconstruct.library.armor;

public enum ArmorPart
{
	Head, Chest, Legs, Feet
}
