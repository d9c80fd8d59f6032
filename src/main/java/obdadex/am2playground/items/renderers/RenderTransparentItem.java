/*
 * Forge asks handleRenderType which views this renderer takes (first- and third-person hand and
 * dropped entity), then renderItem draws the icon as a sprite 1/16 thick, with blending switched
 * on only around the draw.
 */
package obdadex.am2playground.items.renderers;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Draws the item's icon in the hand and on the ground with alpha blending, so its translucent
 * pixels stay translucent.
 */
public class RenderTransparentItem implements IItemRenderer {

	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type) {
		return type == ItemRenderType.EQUIPPED_FIRST_PERSON || type == ItemRenderType.EQUIPPED || type == ItemRenderType.ENTITY;
	}

	@Override
	public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
		// Forge's helpers are accepted only for the dropped-item view.
		return type == ItemRenderType.ENTITY;
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
		IIcon icon = item.func_77954_c();
		if (icon == null)
			return;

		GL11.glPushMatrix();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Only the dropped view moves the sprite half a unit left and a quarter down from its
		// corner origin.
		if (type == ItemRenderType.ENTITY)
			GL11.glTranslatef(-0.5f, -0.25f, 0f);
		ItemRenderer.func_78439_a(Tessellator.field_78398_a, icon.func_94212_f(), icon.func_94206_g(), icon.func_94209_e(), icon.func_94210_h(), icon.func_94211_a(), icon.func_94216_b(), 0.0625f);
		// Blending is turned off and the matrix popped, so later rendering starts from the GL
		// state it had before.
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}
}
