// Stand-in for Minecraft 1.7.10's ModelRenderer: a model part with texture offset, rotation point and angles; rendering does nothing.
package net.minecraft.client.model;

public class ModelRenderer {
	public final ModelBase model;
	public final int textureOffsetX, textureOffsetY;
	public float field_78800_c, field_78797_d, field_78798_e;
	public float field_78795_f, field_78796_g, field_78808_h;
	public int boxCount;

	public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
		this.model = model;
		this.textureOffsetX = textureOffsetX;
		this.textureOffsetY = textureOffsetY;
	}

	public void func_78793_a(float x, float y, float z) {
		this.field_78800_c = x;
		this.field_78797_d = y;
		this.field_78798_e = z;
	}

	/**
	 * This counts boxes but keeps no sizes, unlike vanilla.
	 */
	public ModelRenderer func_78790_a(float x, float y, float z, int width, int height, int depth, float scale) {
		++boxCount;
		return this;
	}

	public void func_78785_a(float scale) {}
}
