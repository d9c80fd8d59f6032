// Stand-in for Tinkers' Construct's client registry: no drawing, so render mappings are not kept.
package tconstruct.library.client;

public class TConstructClientRegistry
{
	public static void addMaterialRenderMapping(int materialID, String domain, String renderName, boolean useDefaultFolder)
	{
	}
}
