// Stand-in for Ars Magica 2's SpellIconManager: no textures are loaded, so no part has an icon.
package am2.texture;

import net.minecraft.util.IIcon;

public class SpellIconManager {
	public static final SpellIconManager instance = new SpellIconManager();

	public IIcon getIcon(String name) {
		return null;
	}
}
