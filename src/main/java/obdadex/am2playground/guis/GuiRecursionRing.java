/*
 * Container screen for a recursion ring's inventory. Each frame it checks that the held item still
 * matches the ring stack and closes the screen if not. The background is the texture, plus a
 * marker over every occupied slot, read again from NBT each frame, plus the ring's name. The
 * foreground shades the restricted slot.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.utils.PGUtils;

import am2.texture.ResourceManager;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiRecursionRing extends GuiContainer
{
	private static final ResourceLocation GUI = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("recursion_ring.png"));
	
	private final String name;

	public GuiRecursionRing(InventoryPlayer invPlayer, InventoryRecursionRing rings)
	{
		super(new ContainerRecursionRing(invPlayer, rings));

		// The name is read once, when the screen is built.
		name = rings.func_145825_b();
		// The screen is 176 by 130 px, which is the area copied from the texture in the background
		// pass.
		field_146999_f = 176;
		field_147000_g = 130;
	}
	
	@Override
	public void func_73863_a(int x, int y, float partialTicks)
	{
		ContainerRecursionRing container = (ContainerRecursionRing)field_147002_h;
		ItemStack curr = container.invPlayer.field_70458_d.func_70694_bm();

		// The screen closes when any of these holds: nothing is held, the held stack has no
		// session hash, the ring data is missing, or the held stack fails func_77969_a against the
		// stored ring stack. When it closes, nothing is drawn that frame.
		if (curr == null || PGUtils.getSessionHash(curr) == null || container.rings == null || container.rings.inventoryRing == null || !curr.func_77969_a(container.rings.inventoryRing))
			field_146297_k.field_71439_g.func_71053_j();
		else 
			super.func_73863_a(x, y, partialTicks);
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		func_146276_q_();

		field_146297_k.field_71446_o.func_110577_a(GUI);
		GL11.glColor4f(1, 1, 1, 1);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
		
		// Slot i gets its marker at left + 8 + 18·i. The marker comes from the texture column
		// beginning at x = 176.
		ItemStack[] stacks = InventoryRecursionRing.getInventoryFromNBT(((ContainerRecursionRing)field_147002_h).rings.inventoryRing);
		for (int i = 0; i < stacks.length; i++)
			if (stacks[i] != null)
				func_73729_b(field_147003_i + 8 + (i * 18), field_147009_r + 16, field_146999_f, 0, 16, 16);

		field_146289_q.func_78261_a(name, field_147003_i + 7, field_147009_r + 5, 0xa0a0a0);
	}

	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		field_146297_k.field_71446_o.func_110577_a(GUI);
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
		// These coordinates are relative to the screen's corner. The overlay sits on the row at y
		// = 107, 18 px per slot.
		func_73729_b(8 + (18 * getRestrictedSlot()), 107, 176, 16, 16, 16);
		GL11.glDisable(GL11.GL_BLEND);
	}

	protected int getRestrictedSlot()
	{
		return ((ContainerRecursionRing)field_147002_h).rings.restrictedSlot;
	}
}
