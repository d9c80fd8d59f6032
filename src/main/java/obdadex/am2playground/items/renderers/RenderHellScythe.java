/*
 * Draws a held scythe from an OBJ model with a single texture, in first- and third-person views
 * only; the model is loaded once, when the renderer is built.
 */
package obdadex.am2playground.items.renderers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

public class RenderHellScythe implements IItemRenderer {
	private static final ResourceLocation modelPath = new ResourceLocation("am2pg", "models/hellScythe.obj");
	private static final ResourceLocation texturePath = new ResourceLocation("am2pg", "textures/models/hellScythe.png");
	private final IModelCustom model = AdvancedModelLoader.loadModel(modelPath);

	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type) {
		return type == ItemRenderType.EQUIPPED_FIRST_PERSON || type == ItemRenderType.EQUIPPED;
	}

	@Override
	public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
		return false;
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
		Minecraft.func_71410_x().field_71446_o.func_110577_a(texturePath);
		
		GL11.glPushMatrix();
		
		// Both views share the flip about Y and the 45-degree tilt about Z; only the translation
		// after them differs, with first person also lowered by 0.25.
		GL11.glRotatef(180, 0, 1f, 0);
		GL11.glRotatef(-45, 0, 0f, 1f);
		
		switch (type) {
		case EQUIPPED_FIRST_PERSON: GL11.glTranslatef(-0.75f, -0.25f, 0f); break;
		case EQUIPPED: GL11.glTranslatef(-0.75f, 0f, 0f); break;
		default: break;
		}
		
		float scale = 1.5f;
		GL11.glScalef(scale, scale, scale);
		
		if (type == ItemRenderType.EQUIPPED_FIRST_PERSON) {
			// In first person, depth writes are off while the model draws and back on right after,
			// so the scythe leaves nothing in the depth buffer for later geometry to hide behind.
			GL11.glDepthMask(false);
		}
		
		// Culling and lighting changes are undone in reverse order before the matrix pop.
		GL11.glEnable(GL11.GL_CULL_FACE);
		RenderHelper.func_74518_a();
		model.renderAll();
		RenderHelper.func_74519_b();
		GL11.glDisable(GL11.GL_CULL_FACE);
		
		if (type == ItemRenderType.EQUIPPED_FIRST_PERSON) {
			GL11.glDepthMask(true);
		}
		
		GL11.glPopMatrix();
	}
}
