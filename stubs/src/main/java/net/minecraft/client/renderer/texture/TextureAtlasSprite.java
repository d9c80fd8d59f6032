// Stand-in for Minecraft 1.7.10's TextureAtlasSprite: a named 16x16 icon covering the whole texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public class TextureAtlasSprite implements IIcon {
	private final String name;
	private final int width = 16, height = 16;
	/**
	 * Size and UV bounds are fixed here, whereas Minecraft sets them when it stitches the icon
	 * into the atlas.
	 */
	private final float minU = 0, maxU = 1, minV = 0, maxV = 1;

	public TextureAtlasSprite(String name) {
		this.name = name;
	}

	@Override
	public int func_94211_a() {
		return width;
	}

	@Override
	public int func_94216_b() {
		return height;
	}

	@Override
	public float func_94209_e() {
		return minU;
	}

	@Override
	public float func_94212_f() {
		return maxU;
	}

	@Override
	public float func_94214_a(double u) {
		return minU + (maxU - minU) * (float) u / 16.0F;
	}

	@Override
	public float func_94206_g() {
		return minV;
	}

	@Override
	public float func_94210_h() {
		return maxV;
	}

	@Override
	public float func_94207_b(double v) {
		return minV + (maxV - minV) * (float) v / 16.0F;
	}

	@Override
	public String func_94215_i() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
