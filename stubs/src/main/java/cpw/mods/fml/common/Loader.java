// Stand-in for FML 1.7.10's Loader: the mods of this run, filled by the launcher.
package cpw.mods.fml.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Loader
{
	private static final Loader INSTANCE = new Loader();

	private record Entry(String getVersion) implements ModContainer {}

	private final Map<String, ModContainer> mods = new LinkedHashMap<>();

	public static Loader instance()
	{
		return INSTANCE;
	}

	public static boolean isModLoaded(String modId)
	{
		return INSTANCE.mods.containsKey(modId);
	}

	public Map<String, ModContainer> getIndexedModList()
	{
		return Collections.unmodifiableMap(mods);
	}

	/**
	 * Mods exist here only through addMod, not from scanning mod files as FML's Loader does.
	 */
	public void addMod(String modId, String version)
	{
		mods.put(modId, new Entry(version));
	}

	public void clearMods()
	{
		mods.clear();
	}
}
