// Stand-in for Ars Magica 2's AMGuiHelper: drawing does nothing; opening the compendium is remembered.
package am2.guis;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class AMGuiHelper {
	public static int compendiumOpened;

	/**
	 * Draws nothing in this stub, unlike Ars Magica 2, which renders the icon.
	 */
	public static void DrawIconAtXY(IIcon icon, float x, float y, float zLevel, int w, int h, boolean semitransparent) {
	}

	public static void OpenCompendiumGui(ItemStack stack) {
		compendiumOpened++;
	}
}
