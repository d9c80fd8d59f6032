// Stand-in for FML 1.7.10's ClientRegistry: key bindings kept in a list.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry
{
	public static final List<KeyBinding> keyBindings = new ArrayList<>();

	public static void registerKeyBinding(KeyBinding key)
	{
		keyBindings.add(key);
	}
}
