// Stand-in for Tinkers' Construct's ToolMaterial: the stats of a tool material.
package tconstruct.library.tools;

public class ToolMaterial
{
	public final String materialName;
	public final int durability;
	public final int attack;

	/**
	 * Other stats are dropped, unlike Tinkers' ToolMaterial.
	 */
	public ToolMaterial(String name, String localizationString, int level, int durability, int speed, int damage, float handle, int reinforced, float stonebound, String style, int primaryColor)
	{
		this.materialName = name;
		this.durability = durability;
		this.attack = damage;
	}

	public String name()
	{
		return materialName;
	}
}
