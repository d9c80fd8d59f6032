/*
 * Draws a portal entity as camera-facing textured quads: a tinted portal that sways, and, while
 * the entity lives, a spinning frame around it. The render method pushes a translated, scaled,
 * blended, unlit matrix. It then picks a tint from the entity's element and calls the shared quad
 * helper once for the portal and once more for the frame. Finally it restores the GL state it
 * changed and pops its matrices.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntityPortalDemon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.BossStatus;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class RenderPortalDemon extends Render {

	private static final ResourceLocation PORTAL = new ResourceLocation("am2pg", "textures/entity/portalDemon/portal.png");
	private static final ResourceLocation PORTAL_FRAME = new ResourceLocation("am2pg", "textures/entity/portalDemon/portalFrame.png");

	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {

		EntityPortalDemon e = (EntityPortalDemon) entity;
		BossStatus.func_82824_a(e, true);

		// The quad spans one unit, so its width equals this value; an entity scale of 1.5 gives a
		// portal three blocks wide.
		float scale = e.getScale() * 2;

		GL11.glPushMatrix();
		// The lift is applied before the scale, so the 0.75 offset stays in world units whatever
		// the scale is.
		GL11.glTranslatef((float) x, (float) y + 0.75F, (float) z);

		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glScalef(scale, scale, scale);

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(770, 771);
		GL11.glDisable(GL11.GL_LIGHTING);

		//Turn the sprite to face the camera
		GL11.glRotatef(180.0F - this.field_76990_c.field_78735_i, 0.0F, 1.0F, 0.0F);
		if(Minecraft.func_71410_x().field_71474_y.field_74320_O == 2) {
			GL11.glRotatef(this.field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
		}else {
			GL11.glRotatef(-this.field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
		}
		
		// The tint set here applies to the portal quad only, since the frame resets it; any
		// element other than the four listed draws white, and every case uses alpha 0.9.
		switch(e.getElement()) {
		case Fire:{
			GL11.glColor4f(0.8F, 0.6F, 0.6F, 0.9F);
		}break;
		case Wind:{
			GL11.glColor4f(0.6F, 1.0F, 0.6F, 0.9F);
		}break;
		case Ice:{
			GL11.glColor4f(0.4F, 0.6F, 1.0F, 0.9F);
		}break;
		case Earth:{
			GL11.glColor4f(0.5F, 0.25F, 0.2F, 0.9F);
		}break;
		default:{
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.9F);
		}break;
		}

		// This extra push keeps the hurt squash inside a matrix that the first of the two closing
		// pops undoes.
		GL11.glPushMatrix();

		if(e.field_70737_aN > 0 && !e.field_70128_L) {
			// Both axes use the same function of PI times the hurt counter over 10, weighted 0.25
			// for x and 0.125 for y; at a counter of 5 the argument is PI/2.
			GL11.glScalef(1.0f - (MathHelper.func_76126_a((float) Math.PI * e.field_70737_aN / 10) * 0.25f), 1.0f - (MathHelper.func_76126_a((float) Math.PI * e.field_70737_aN / 10) * 0.125f), 1.0f);
		}

		Tessellator tess = Tessellator.field_78398_a;

		//Swaying rotation of the portal over time
		float angle = 180 * MathHelper.func_76134_b((e.field_70173_aa) / 120.0f);

		this.field_76990_c.field_78724_e.func_110577_a(PORTAL);
		GL11.glPushMatrix();
		// Dividing by scale makes larger portals sway less: an angle of 180 at scale 2 turns only
		// 90 degrees.
		GL11.glRotatef(angle / e.getScale(), 0.0F, 0.0F, 1.0F);
		// Pushing the portal slightly behind the frame's plane keeps the two coplanar quads from
		// fighting in the depth buffer.
		GL11.glTranslatef(0.0F, 0.0F, -0.01F);
		renderSprite(tess);
		GL11.glPopMatrix();

		//The frame is only drawn while the demon is alive
		if(!e.field_70128_L && e.func_110143_aJ() > 0.0005F) {
			// Reset to opaque white so the element tint does not carry over to the frame.
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			this.field_76990_c.field_78724_e.func_110577_a(PORTAL_FRAME);
			GL11.glPushMatrix();
			GL11.glScalef(1.45F, 1.45F, 1.45F);
			// Ticks modulo 360 give one full turn every 360 ticks, in the negative direction.
			GL11.glRotatef(-(e.field_70173_aa % 360), 0.0F, 0.0F, 1.0F);
			renderSprite(tess);
			GL11.glPopMatrix();
		}

		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glPopMatrix();

		GL11.glPopMatrix();


	}

	/**
	 * Draws a unit quad centred on the origin in the XY plane, with V running from 1 at the bottom
	 * to 0 at the top, so the image's top sits at +y.
	 */
	private void renderSprite(Tessellator tess) {
		tess.func_78382_b();
		tess.func_78380_c(15728863);//Bright lightmap coordinates
		tess.func_78374_a(-0.5D, -0.5D, 0.0D, 0.0D, 1.0D);
		tess.func_78374_a(0.5D, -0.5D, 0.0D, 1.0D, 1.0D);
		tess.func_78374_a(0.5D, 0.5D, 0.0D, 1.0D, 0.0D);
		tess.func_78374_a(-0.5D, 0.5D, 0.0D, 0.0D, 0.0D);
		tess.func_78381_a();
	}

	@Override
	protected ResourceLocation func_110775_a(Entity e) {
		// Textures are bound directly in the render method, so no entity texture is supplied here.
		return null;
	}

}
