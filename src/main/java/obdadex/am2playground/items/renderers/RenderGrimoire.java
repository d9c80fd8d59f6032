/*
 * Draws a grimoire item in the holder's hand in first- and third-person views. It uses a shared
 * ModelGrimoire and can add a floating icon for the spell the book has selected. renderItem
 * decides whether the book is visible, how open it is and how far its page has turned, then places
 * the model for the view type. It then hands off to renderSpecial, which uses one fixed texture,
 * or to renderByParts, which gives pages, dyed cover, corners and core their own texture and
 * color. After the book's matrix is popped, renderSpell draws the selected spell's affinity icon
 * in a transform of its own.
 */
package obdadex.am2playground.items.renderers;

import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.guis.AbstractGuiGrimoire;
import obdadex.am2playground.items.renderers.models.ModelGrimoire;
import obdadex.am2playground.utils.IDyeable;
import obdadex.am2playground.utils.IGrimoireCore;
import obdadex.am2playground.utils.IGrimoireCorners;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.renderers.SpellScrollRenderer;
import am2.spell.SpellUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

public class RenderGrimoire implements IItemRenderer {
	private static final ResourceLocation ARCHMAGE = new ResourceLocation("am2pg", "textures/models/grimoire/archmage.png");
	private static final ResourceLocation PAGES = new ResourceLocation("am2pg", "textures/models/grimoire/custom/pages.png");
	private static final ResourceLocation CORE = new ResourceLocation("am2pg", "textures/models/grimoire/custom/core.png");
	private static final ResourceLocation NO_CORE = new ResourceLocation("am2pg", "textures/models/grimoire/custom/no_core.png");
	private static final ResourceLocation CORNERS = new ResourceLocation("am2pg", "textures/models/grimoire/custom/corners.png");
	private static final ResourceLocation COVER = new ResourceLocation("am2pg", "textures/models/grimoire/custom/cover.png");
	
	/**
	 * One model instance serves every draw; both drawing paths re-pose it through func_78087_a
	 * first, so no per-stack state stays in it.
	 */
	private final ModelGrimoire model = new ModelGrimoire();

	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type) {
		// Only the two held views use this renderer; any other view type gets false here.
		return type == ItemRenderType.EQUIPPED_FIRST_PERSON || type == ItemRenderType.EQUIPPED;
	}

	@Override
	public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
		return false;
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack stack, Object... data) {
		Minecraft mc = Minecraft.func_71410_x();
		
		EntityLivingBase user = mc.field_71439_g;
		// The holder comes from data[1] when that is a living entity; otherwise the local player
		// is assumed.
		if (data[1] instanceof EntityLivingBase) user = (EntityLivingBase) data[1];
		
		// The book counts as invisible only when the holder has the invisibility potion and the
		// local player, not the holder, lacks the true sight buff.
		boolean invisible = user.func_82165_m(Potion.field_76441_p.field_76415_H);
			  invisible = invisible && !mc.field_71439_g.func_70644_a(BuffList.trueSight);
		
		// An invisible holder's book is skipped entirely in third person, but in first person it
		// is still drawn, faded.
		if (type == ItemRenderType.EQUIPPED && invisible) return;
		
		boolean gui = mc.field_71462_r instanceof AbstractGuiGrimoire;
		// open is 1 while a grimoire screen is showing or the stack has a selected spell, else 0.
		// It is later divided by 1.2, so an open book passes about 0.833 to the model.
		float open = gui || GrimoireSpellData.getSelected(stack) != null ? 1f : 0;
		
		// Ticks modulo 81 give 0..80, and minus 60 gives -60..20; negatives, and every frame
		// outside the grimoire screen, clamp to 0. For example, tick 75 gives 15, which becomes
		// 0.75 after /20, so a page turns during the last 20 ticks of each 81-tick cycle.
		int pageRotation = ((mc.field_71439_g.field_70173_aa % 81) - 60);
		if (!gui || pageRotation < 0) pageRotation = 0;
		
		GL11.glPushMatrix(); {
			// The inner matrix holds only the book's transform, so the spell icon drawn after the
			// pop starts from the outer state.
			GL11.glPushMatrix(); {
				switch (type) {
				case EQUIPPED:
					GL11.glTranslatef(0.45f, 0.55f, 0.35f);
					GL11.glRotatef(25f, 1f, 0f, 0f);
					GL11.glRotatef(107.5f, 0f, 1f, 0f);
					GL11.glScalef(2f, 2f, 2f);
					break;
				case EQUIPPED_FIRST_PERSON:
					// In first person, opening shifts the book right, up and toward the viewer,
					// and turns it 50 degrees more about Y and 25 about Z.
					GL11.glTranslatef(0.3f + 0.2f * open, 0.475f + 0.1f * open, -0.2f - 0.1f * open);
					GL11.glRotatef(87.5f + open * 50f, 0f, 1f, 0f);
					GL11.glRotatef(open * 25f, 0f, 0f, 1f);
					GL11.glScalef(0.9f, 0.9f, 0.9f);
					break;
				default: break;
				}
	
				// Alpha 0.15 with standard alpha blending fades the book for an invisible holder;
				// every part below is drawn with this alpha.
				float alpha = 1f;
				if (invisible) {
					GL11.glEnable(GL11.GL_BLEND);
					GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					alpha = 0.15f;
				}
				
				GL11.glEnable(GL11.GL_CULL_FACE);
				// Lighting is switched off for the book and restored afterwards, and back-face
				// culling is on only for the book.
				RenderHelper.func_74518_a();
				
				// one specific player gets the archmage grimoire texture
				if (user instanceof EntityPlayer && user.func_70005_c_().equals("ExampleMage"))
					renderSpecial(mc.field_71446_o, alpha, pageRotation / 20f, open / 1.2f);
				else
					renderByParts(mc.field_71446_o, stack, pageRotation / 20f, open / 1.2f, alpha);
				
				if (invisible) GL11.glDisable(GL11.GL_BLEND);
				RenderHelper.func_74519_b();
				GL11.glDisable(GL11.GL_CULL_FACE);
			} GL11.glPopMatrix();
			
			// The color is reset to opaque white so the book's tint or fade does not carry into
			// the spell icon.
			GL11.glColor4f(1F, 1F, 1F, 1F);
			renderSpell(type, GrimoireSpellData.getSelected(stack));
		} GL11.glPopMatrix();
	}
	
	/**
	 * Poses the model, then draws it in passes that each bind their own texture and color: pages
	 * in white, cover in the item's dye color, corners in the corner type's color, and the core in
	 * the core's color. Only the left flipping page moves, because pageRotation is passed as
	 * leftPageFlip while ticks and rightPageFlip stay 0.
	 */
	private void renderByParts(TextureManager textureManager, ItemStack stack, float pageRotation, float open, float alpha) {
		boolean hasCore = ((IGrimoireCore) stack.func_77973_b()).hasCore(stack);
		model.func_78087_a(0f, 0f, pageRotation, open, 0f, 0.0625f, null);
		
		textureManager.func_110577_a(PAGES);
		GL11.glColor4f(1F, 1F, 1F, alpha);
		model.renderPages(0.0625f);
		
		int color = ((IDyeable) stack.func_77973_b()).getColor(stack);
		textureManager.func_110577_a(COVER);
		// Colors are packed as 0xRRGGBB; for example, 0xFF8000 unpacks to 1.0, about 0.502 and
		// 0.0.
		GL11.glColor4f(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f, alpha);
		model.renderCover(0.0625f);
		
		// Without a core, the core plane is drawn with the no-core texture while the cover's dye
		// color is still set.
		if (!hasCore) {
			textureManager.func_110577_a(NO_CORE);
			model.core.func_78785_a(0.0625f);
		}
		
		color = ((IGrimoireCorners) stack.func_77973_b()).getCorners(stack).getColor();
		textureManager.func_110577_a(CORNERS);
		GL11.glColor4f(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f, alpha);
		model.renderCorner(0.0625f);
		
		// With a core, the core plane is drawn last, over the corners, in the core's own color.
		if (hasCore) {
			color = ((IGrimoireCore) stack.func_77973_b()).getCore(stack).getColor();
			textureManager.func_110577_a(CORE);
			GL11.glColor4f(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f, alpha);
			model.core.func_78785_a(0.0625f);
		}
		
		// Leaves the color white at the current alpha for whatever draws next inside this matrix.
		GL11.glColor4f(1F, 1F, 1F, alpha);
	}
	
	/**
	 * Draws the whole model with one texture through func_78088_a, which sets the same page and
	 * openness angles as renderByParts and then renders every part.
	 */
	private void renderSpecial(TextureManager textureManager, float alpha, float pageRotation, float open) {
		textureManager.func_110577_a(ARCHMAGE);
		GL11.glColor4f(1F, 1F, 1F, alpha);
		model.func_78088_a(null, 0f, 0f, pageRotation, open, 0f, 0.0625f);
	}
	
	private void renderSpell(ItemRenderType type, ItemStack spell) {
		// Nothing is drawn without a selected spell stack, or when its item is not an
		// ItemSpellBase.
		if (spell == null || !(spell.func_77973_b() instanceof ItemSpellBase)) return;
		
		// The icon shown depends only on the spell's main affinity.
		Affinity affinity = SpellUtils.instance.mainAffinityFor(spell);
		
		GL11.glPushMatrix(); {
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			switch (type) {
			case EQUIPPED:
				GL11.glScalef(1f, 1f, 1f);
				GL11.glRotatef(120, 1f, 0f, 0f);
				GL11.glRotatef(165, 0, 0f, 1f);
				GL11.glTranslatef(-0.9f, -0.1f, -0.6f);
				break;
			case EQUIPPED_FIRST_PERSON:
				GL11.glScalef(0.5f, 0.5f, 0.5f);
				GL11.glRotatef(8, 1f, 0f, 0f);
				GL11.glRotatef(-130, 0, 1f, 0f);
				GL11.glTranslatef(-1.75f, 0.9f, 0.2f);
				break;
			default: break;
			}
			
			// Called on every draw, right before the affinity icon is rendered.
			PGUtils.initSpellHandIcons();
			
			RenderHelper.func_74518_a();
			SpellScrollRenderer.instance.RenderByAffinity(affinity);
			RenderHelper.func_74519_b();
			
			GL11.glDisable(GL11.GL_BLEND);
		} GL11.glPopMatrix();
	}
}
