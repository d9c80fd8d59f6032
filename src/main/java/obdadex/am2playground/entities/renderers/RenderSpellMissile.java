/*
 * Draws a spell missile as a small textured model aligned to the entity's interpolated rotation.
 * The render method takes textures from the main affinity of the missile's effect stack. For each
 * of two parts, body then head, it draws two end quads and four fin quads, and only the body gets
 * the entity's colour. Blending is on and depth writes are off during drawing, and both are
 * switched back at the end.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntitySpellMissile;

import am2.api.spell.enums.Affinity;
import am2.spell.SpellUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderSpellMissile extends Render {

	private static final String path = "textures/entity/missile/";
	/**
	 * These suffixes are appended to the affinity folder; index 0 is the body, which alone gets
	 * the colour tint.
	 */
	private static final String parts[]= {"/missile_body.png", "/missile_head.png"};
	/**
	 * Only returned as the entity texture; the render method binds per-affinity textures itself.
	 */
	private static final ResourceLocation default_texture = new ResourceLocation("am2pg", path + "missile_default.png");

	public void doRender(EntitySpellMissile e, double x, double y, double z, float yaw, float partialTicks) {
		Affinity aff = SpellUtils.instance.mainAffinityFor(e.getEffectStack());
		GL11.glPushMatrix();
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(770, 771);
		GL11.glAlphaFunc(516, 0.003921569F);
		
		// With depth writes off, the translucent layers do not hide one another; they are turned
		// back on before the final pop.
		GL11.glDepthMask(false);
		float scale = 0.05625F;
		
		GL11.glTranslatef((float)x, (float)y, (float)z);
		// Rotation about the vertical axis is interpolated by partialTicks: previous 10, current
		// 20, partial 0.5 gives 15, then 90 is subtracted.
		GL11.glRotatef(e.field_70126_B + (e.field_70177_z - e.field_70126_B) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(e.field_70127_C + (e.field_70125_A - e.field_70127_C) * partialTicks, 0.0F, 0.0F, 1.0F);
		float shake = -partialTicks;
		
		if (shake > 0.0F) {
			float shakeAngle = -MathHelper.func_76126_a(shake * 3.0F) * shake;
			GL11.glRotatef(shakeAngle, 0.0F, 0.0F, 1.0F);
		}
		
		GL11.glRotatef(45.0F, 1.0F, 0.0F, 0.0F);
		
		// At 0.05625 per unit, the -4 shift below moves the model 0.225 blocks along its own x
		// axis.
		GL11.glScalef(scale, scale, scale);
		GL11.glTranslatef(-4.0F, 0.0F, 0.0F);
		GL11.glNormal3f(scale, 0.0F, 0.0F);
		
		
		Tessellator t = Tessellator.field_78398_a;
		int rgb = e.getColor();
		
		
		
		// For an affinity named N, the body texture path becomes
		// textures/entity/missile/n/missile_body.png, with the name lower-cased.
		for(String p : parts) {
			//Bind the affinity-specific texture for this part
			func_110776_a(new ResourceLocation("am2pg", path + aff.name().toLowerCase() + p));
			GL11.glPushMatrix();
			
			t.func_78382_b();
			// Colour is set after each quad starts, and the head pass passes false, so head quads
			// keep the texture's own colours.
			color(t, rgb, p.equals(parts[0]));
			t.func_78374_a(-7.0D, -2.0D, -2.0D, 0.0D, 0.3125D);
			t.func_78374_a(-7.0D, -2.0D, 2.0D, 0.3125D, 0.3125D);
			t.func_78374_a(-7.0D, 2.0D, 2.0D, 0.3125D, 0.625D);
			t.func_78374_a(-7.0D, 2.0D, -2.0D, 0.0D, 0.625D);
			t.func_78381_a();
			
			
			// The same end quad is redrawn with its vertex order reversed, so the cap also shows
			// from the other side.
			GL11.glNormal3f(-scale, 0.0F, 0.0F);
			t.func_78382_b();
			color(t, rgb, p.equals(parts[0]));
			t.func_78374_a(-7.0D, 2.0D, -2.0D, 0.0D, 0.3125D);
			t.func_78374_a(-7.0D, 2.0D, 2.0D, 0.3125D, 0.3125D);
			t.func_78374_a(-7.0D, -2.0D, 2.0D, 0.3125D, 0.625D);
			t.func_78374_a(-7.0D, -2.0D, -2.0D, 0.0D, 0.625D);
			t.func_78381_a();
			
			// Each 90-degree turn about x swaps the fin between two perpendicular planes through
			// the axis, so the four passes draw both planes facing each way; the turns total 360.
			for(int i = 0; i < 4; i++){
				GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
				GL11.glNormal3f(0.0F, 0.0F, scale);
				t.func_78382_b();
				color(t, rgb, p.equals(parts[0]));
				t.func_78374_a(-8.0D, -2.0D, 0.0D, 0.0D, 0.0D);
				t.func_78374_a(8.0D, -2.0D, 0.0D, 1.0D, 0.0D);
				t.func_78374_a(8.0D, 2.0D, 0.0D, 1.0D, 0.3125D);
				t.func_78374_a(-8.0D, 2.0D, 0.0D, 0.0D, 0.3125D);
				t.func_78381_a();
			}
			
			GL11.glPopMatrix();
		}
		
		GL11.glDepthMask(true);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glPopMatrix();
	}
	
	private void color(Tessellator t, int rgb, boolean isBody) {
		if(!isBody) return;
		// Unpacks 0xRRGGBB into channels from 0 to 255; for example, 0x336699 gives 51, 102, 153.
		t.func_78376_a(((rgb >> 16) & 255), ((rgb >> 8) & 255), (rgb & 255));
	}
	
	@Override
	protected ResourceLocation func_110775_a(Entity e) {
		return default_texture;
	}

	@Override
	public void func_76986_a(Entity e, double x, double y, double z, float yaw, float partialTicks) {
		// The cast means any entity that is not an EntitySpellMissile throws ClassCastException
		// here.
		this.doRender((EntitySpellMissile) e, x, y, z, yaw, partialTicks);
	}
}
