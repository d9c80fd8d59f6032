// Stand-in for Minecraft 1.7.10's EnumRarity.
package net.minecraft.item;

public enum EnumRarity
{
	/**
	 * Holds no text colour, unlike the real enum.
	 */
	common("Common"),
	uncommon("Uncommon"),
	rare("Rare"),
	epic("Epic");

	public final String field_77934_f;

	EnumRarity(String name) { field_77934_f = name; }
}
