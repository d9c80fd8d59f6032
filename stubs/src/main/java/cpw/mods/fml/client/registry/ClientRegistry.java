// Stand-in for FML 1.7.10's ClientRegistry: key bindings kept in a list and added to the game's settings.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import org.apache.commons.lang3.ArrayUtils;

public class ClientRegistry
{
	public static final List<KeyBinding> keyBindings = new ArrayList<>();

	public static void registerKeyBinding(KeyBinding key)
	{
		keyBindings.add(key);
		GameSettings settings = Minecraft.func_71410_x().field_71474_y;
		settings.field_74324_K = ArrayUtils.add(settings.field_74324_K, key);
	}
}
