// Stand-in for Thaumcraft 4's main mod class: only the shared proxy the mod reads.
package thaumcraft.common;

public class Thaumcraft
{
	public static CommonProxy proxy = new CommonProxy();
}
