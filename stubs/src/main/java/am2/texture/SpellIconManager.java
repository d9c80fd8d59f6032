// Stand-in for Ars Magica 2's SpellIconManager: every registered spell part and talent has an icon (nothing is loaded).
package am2.texture;

import am2.spell.SkillManager;
import net.minecraft.client.Minecraft;
import net.minecraft.util.IIcon;

public class SpellIconManager {
	public static final SpellIconManager instance = new SpellIconManager();

	public IIcon getIcon(String name) {
		if (name == null || SkillManager.instance.getSkill(name) == null) return null;
		return Minecraft.func_71410_x().textureMapItems.func_94245_a("arsmagica2:spells/" + name);
	}
}
