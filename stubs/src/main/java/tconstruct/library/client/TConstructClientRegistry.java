// Stand-in for Tinkers' Construct's client registry: material render mappings kept, no drawing.
package tconstruct.library.client;

import java.util.HashMap;
import java.util.Map;

public class TConstructClientRegistry
{
	public static class RenderMapping
	{
		public final String domain;
		public final String renderName;
		public final boolean useDefaultFolder;

		RenderMapping(String domain, String renderName, boolean useDefaultFolder)
		{
			this.domain = domain;
			this.renderName = renderName;
			this.useDefaultFolder = useDefaultFolder;
		}
	}

	public static final Map<Integer, RenderMapping> materialRenderMappings = new HashMap<>();

	public static void addMaterialRenderMapping(int materialID, String domain, String renderName, boolean useDefaultFolder)
	{
		materialRenderMappings.put(materialID, new RenderMapping(domain, renderName, useDefaultFolder));
	}
}
