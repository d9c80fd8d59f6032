// Stand-in for FML 1.7.10's NetworkRegistry: keeps event channels and GUI handlers (by mod id).
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.Mod;
import java.util.LinkedHashMap;
import java.util.Map;

public enum NetworkRegistry
{
	INSTANCE;

	public final Map<String, FMLEventChannel> channels = new LinkedHashMap<>();
	public final Map<String, IGuiHandler> guiHandlers = new LinkedHashMap<>();

	public FMLEventChannel newEventDrivenChannel(String name)
	{
		if (channels.containsKey(name)) throw new RuntimeException("Channel " + name + " already exists");
		FMLEventChannel channel = new FMLEventChannel(name);
		channels.put(name, channel);
		return channel;
	}

	public void registerGuiHandler(Object mod, IGuiHandler handler)
	{
		guiHandlers.put(modIdOf(mod), handler);
	}

	public IGuiHandler getGuiHandler(Object mod)
	{
		return guiHandlers.get(modIdOf(mod));
	}

	/**
	 * Any object is accepted here, falling back to its class name; FML throws unless given a mod
	 * instance or mod id it knows.
	 */
	public static String modIdOf(Object mod)
	{
		if (mod instanceof String s) return s;
		Mod annotation = mod.getClass().getAnnotation(Mod.class);
		return annotation != null ? annotation.modid() : mod.getClass().getName();
	}
}
