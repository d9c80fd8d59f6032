// Stand-in for Ars Magica 2's AMCore (@Mod "arsmagica2"): the instance, the proxy and the config the mod reads.
package am2;

import am2.configuration.AMConfig;
import am2.proxy.CommonProxy;
import cpw.mods.fml.common.Loader;

public class AMCore {
	public static AMCore instance = new AMCore();
	public static CommonProxy proxy = new CommonProxy();
	public static AMConfig config = new AMConfig();

	// The version the loader lists for Ars Magica 2.
	public String getVersion() {
		return Loader.instance().getIndexedModList().get("arsmagica2").getVersion();
	}
}
