/*
 * Builds a small book model from flat boxes on a 32 by 32 texture and poses it from an openness
 * value and two page-turn fractions. Callers either render everything through func_78088_a, which
 * poses and then draws every part, or call func_78087_a themselves. In the second case they then
 * draw renderPages, renderCover, renderCorner and core separately, so each group can have its own
 * texture and tint. The constructor's starting angles are replaced whenever func_78087_a runs.
 */
package obdadex.am2playground.items.renderers.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class ModelGrimoire extends ModelBase {
	public ModelRenderer coverLeft;
	public ModelRenderer coverRight;
	public ModelRenderer bookSpine;
	public ModelRenderer flippingPageLeft;
	public ModelRenderer pagesRight;
	public ModelRenderer flippingPageRight;
	public ModelRenderer pagesLeft;
	/**
	 * Corners and core use the same pivots as the cover half on their side and get the same angle,
	 * so they lie over that cover face.
	 */
	public ModelRenderer cornerLeft;
	public ModelRenderer cornerRight;
	public ModelRenderer core;

	public ModelGrimoire() {
		field_78090_t = 32;
		field_78089_u = 32;

		// Each part is given a texture offset, a pivot, a box as corner, size and inflate, and a
		// starting rotation; boxes of depth 0 are flat sheets.
		coverRight = new ModelRenderer(this, 0, 0);
		coverRight.func_78793_a(0F, 0F, -1F);
		coverRight.func_78790_a(-6F, -5F, 0F, 6, 10, 0, 0F);
		rot(coverRight, 0F, 4.1832595F, 0F);
		
		pagesRight = new ModelRenderer(this, 0, 0);
		pagesRight.func_78793_a(0.86F, 0F, 0F);
		pagesRight.func_78790_a(0F, -4F, -0.99F, 5, 8, 1, 0F);
		rot(pagesRight, 0F, 1.0416125F, 0F);
		
		cornerLeft = new ModelRenderer(this, 16, 0);
		cornerLeft.func_78793_a(0F, 0F, 1F);
		cornerLeft.func_78790_a(0F, -5F, 0F, 6, 10, 0, 0F);
		rot(cornerLeft, 0F, -1.0416125F, 0F);
		
		flippingPageRight = new ModelRenderer(this, 0, 9);
		flippingPageRight.func_78793_a(0.86F, 0F, 0F);
		flippingPageRight.func_78790_a(0F, -4F, 0F, 5, 8, 0, 0F);
		rot(flippingPageRight, 0F, 1.0416125F, 0F);
		
		flippingPageLeft = new ModelRenderer(this, 10, 9);
		flippingPageLeft.func_78793_a(0.86F, 0F, 0F);
		flippingPageLeft.func_78790_a(0F, -4F, 0F, 5, 8, 0, 0F);
		rot(flippingPageLeft, 0F, 1.0416125F, 0F);
		
		cornerRight = new ModelRenderer(this, 0, 0);
		cornerRight.func_78793_a(0F, 0F, -1F);
		cornerRight.func_78790_a(-6F, -5F, 0F, 6, 10, 0, 0F);
		rot(cornerRight, 0F, 4.183205F, 0F);
		
		bookSpine = new ModelRenderer(this, 12, 0);
		bookSpine.func_78793_a(0F, 0F, 0F);
		bookSpine.func_78790_a(-1F, -5F, 0F, 2, 10, 0, 0F);
		rot(bookSpine, 0F, 1.5707964F, 0F);
		
		core = new ModelRenderer(this, 0, 0);
		core.func_78793_a(0F, 0F, 1F);
		core.func_78790_a(1F, -1F, 0F, 4, 4, 0, 0F);
		rot(core, 0F, -1.0416125F, 0F);
		
		pagesLeft = new ModelRenderer(this, 12, 0);
		pagesLeft.func_78793_a(0.86F, 0F, 0F);
		pagesLeft.func_78790_a(0F, -4F, -0.01F, 5, 8, 1, 0F);
		rot(pagesLeft, 0F, -1.0416125F, 0F);
		
		coverLeft = new ModelRenderer(this, 16, 0);
		coverLeft.func_78793_a(0F, 0F, 1F);
		coverLeft.func_78790_a(0F, -5F, 0F, 6, 10, 0, 0F);
		rot(coverLeft, 0F, -1.0416125F, 0F);
	}

	@Override
	public void func_78088_a(Entity entity, float ticks, float rightPageFlip, float leftPageFlip, float open, float unused, float scale) {
		// Posing runs before drawing, so every part uses the angles for this call's arguments.
		this.func_78087_a(ticks, rightPageFlip, leftPageFlip, open, unused, scale, entity);
		
		renderPages(scale);
		renderCover(scale);
		renderCorner(scale);
		core.func_78785_a(scale);
	}
	
	public void renderCover(float scale) {
		coverRight.func_78785_a(scale);
		bookSpine.func_78785_a(scale);
		coverLeft.func_78785_a(scale);
	}
	
	public void renderCorner(float scale) {
		cornerRight.func_78785_a(scale);
		cornerLeft.func_78785_a(scale);
	}
	   
	public void renderPages(float scale) {
		pagesRight.func_78785_a(scale);
		flippingPageRight.func_78785_a(scale);
		flippingPageLeft.func_78785_a(scale);
		pagesLeft.func_78785_a(scale);
	}

	@Override
	public void func_78087_a(float ticks, float rightPageFlip, float leftPageFlip, float open, float unused, float scale, Entity entity) {
		// The angle wobbles slightly around 1.25 radians times openness, e.g. about 1.25 when open
		// is 1 and ticks is 0.
		float pageAngle = (MathHelper.func_76126_a(ticks * 0.02f) * 0.1f + 1.25f) * open;
		// The four page pivots slide out from the spine by the sine of the angle: about 0.001 when
		// closed and about 0.95 at an angle of 1.25.
		float pageOffset = MathHelper.func_76126_a(pageAngle + 0.001f);
		
		// Right-side parts add pi so they mirror the left side about the spine; cover, corner and
		// core on one side share one angle and so stay stacked.
		coverRight.field_78796_g = 3.14159265f + pageAngle;
		coverLeft.field_78796_g = -pageAngle;
		cornerRight.field_78796_g = 3.14159265f + pageAngle;
		cornerLeft.field_78796_g = -pageAngle;
		core.field_78796_g = -pageAngle;
		pagesRight.field_78796_g = pageAngle;
		pagesLeft.field_78796_g = -pageAngle;
		// Each page flip sets how far its page has turned: 0 leaves it on the right stack, 1
		// mirrors it to the left.
		flippingPageRight.field_78796_g = pageAngle - pageAngle * 2.0f * rightPageFlip;
		// For example, with pageAngle 1.0, a flip of 0.5 gives 0, which stands the page upright
		// over the spine.
		flippingPageLeft.field_78796_g = pageAngle - pageAngle * 2.0f * leftPageFlip;
		pagesRight.field_78800_c = pagesLeft.field_78800_c = flippingPageRight.field_78800_c = flippingPageLeft.field_78800_c = pageOffset;
	}
   
	/**
	 * Sets all three rotation angles of a part, in radians, in one call.
	 */
	public void rot(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
