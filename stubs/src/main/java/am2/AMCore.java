// Stand-in for Ars Magica 2's AMCore (@Mod "arsmagica2"): the instance, the proxy and the config the mod reads.
package am2;

import am2.configuration.AMConfig;
import am2.proxy.CommonProxy;

public class AMCore {
	public static final String VERSION = "1.6.7";
	public static AMCore instance = new AMCore();
	public static CommonProxy proxy = new CommonProxy();
	public static AMConfig config = new AMConfig();

	public String getVersion() {
		return VERSION;
	}
}
