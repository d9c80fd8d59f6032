// Stand-in for Minecraft 1.7.10's TextureMap: the icon registry (one icon per name, nothing is loaded).
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.IIcon;

public class TextureMap implements IIconRegister {
	public final Map<String, TextureAtlasSprite> icons = new LinkedHashMap<String, TextureAtlasSprite>();

	@Override
	public IIcon func_94245_a(String name) {
		// No null-name check, unlike Minecraft.
		TextureAtlasSprite icon = icons.get(name);
		if (icon == null) {
			icon = new TextureAtlasSprite(name);
			icons.put(name, icon);
		}
		return icon;
	}
}
