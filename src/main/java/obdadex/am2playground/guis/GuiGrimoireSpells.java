/*
 * Client screen for a grimoire's spell page. Initialisation lays out ten bookmark buttons and
 * three icon buttons. Each frame the foreground marks the bookmark and row given by the stack's
 * stored slot and shades the restricted slot. A button press sends the button's id to the server
 * as the new line and also writes it into the held stack.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.guis.elements.GuiBookmarkButton;
import obdadex.am2playground.guis.elements.GuiIconButton;
import obdadex.am2playground.utils.PGNetHandler;

import am2.items.ItemsCommonProxy;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiGrimoireSpells extends AbstractGuiGrimoire
{
	public GuiGrimoireSpells(InventoryPlayer invPlayer, ItemStack itemStack, GrimoireSpellData invBook)
	{
		super(10, new ContainerGrimoireSpells(invPlayer, itemStack, invBook));
	}

	@Override
	ResourceLocation guiRL() { return SPELLS; }

	/** Initialise the buttons. */
    @Override
	public void func_73866_w_()
    {
        super.func_73866_w_();

		// Offsets are added to field_147003_i and field_147009_r, so the buttons stay in place
		// when the screen is recentred.
		int xOffset = 25 + field_147003_i, yOffset = 4 + field_147009_r + 144;
		int xOffsetInventory = 21 + field_147003_i, yOffsetInventory = 164 + field_147009_r;
		int bookGap = 12;

		// The list is cleared first so that indices 0 to 9 are the bookmarks, which
		// setSelectedBookmark relies on.
		field_146292_n.clear();
		// Bookmarks are 20 px apart, with an extra 12 px gap after the fifth: x = 5 sits at
		// xOffset + 100 + 12.
		for (int x = 0; x < 10; x++)
			field_146292_n.add(new GuiBookmarkButton(x, xOffset + (x * 20) + ((x > 4) ? bookGap : 0), yOffset));

		field_146292_n.add(new GuiIconButton(10, xOffsetInventory, yOffsetInventory, 0, 64, 16, 16, false));
		field_146292_n.add(new GuiIconButton(11, xOffsetInventory, yOffsetInventory + 20, 0, 80, 16, 16));
		field_146292_n.add(new GuiIconButton(12, xOffsetInventory, yOffsetInventory + 40, ItemsCommonProxy.arcaneCompendium.func_77617_a(0)));
	}
    
    /** Draw the foreground layer: the selected bookmark and the restricted slot overlay. */
	@Override
	protected void func_146979_b(int mouseX, int mouseY)
    {
		int xOffset = 23, yOffset = 3, xOffsetInventory = 49, yOffsetInventory = 225, bookGap = 12;
		// The stored slot splits into a bookmark column (slot / 8) and a row (slot % 8). For
		// example, slot 19 gives x = 2, y = 3, so the highlight is drawn at (63, 57).
		int slot = GrimoireSpellData.getSlot(getItemStack()), x = slot / 8, y = slot % 8;

		field_146297_k.field_71446_o.func_110577_a(ICONS);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		// This disables the button of the bookmark in use and re-enables the other nine.
		setSelectedBookmark(x);
		// field_73735_i is raised to 150 only for the highlight and is reset to 0 straight after.
		field_73735_i = 150f;
			func_73729_b(xOffset + (x * 20) + ((x > 4) ? bookGap : 0), yOffset + (y * 18), 16, 0, 20, 20);
		field_73735_i = 0f;

		// Changing the blend mode and using alpha 0.5 makes the overlay half-transparent. It moves
		// 18 px per restricted slot index.
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);
			func_73729_b(xOffsetInventory + (18 * getRestrictedSlot()), yOffsetInventory, 0, 48, 16, 16);
		GL11.glDisable(GL11.GL_BLEND);
    }
	
	@Override
	protected void onButtonPress(GuiButton guiButton)
	{
		// The id is cut to a byte for the packet. The same value goes to the server and into the
		// local stack.
		byte subID = (byte) guiButton.field_146127_k;
		PGNetHandler.sendSpellbookLineChange(subID);
		GrimoireSpellData.setLine(getItemStack(), subID);
    }

	/**
	 * This assumes the first ten buttons are the bookmarks, in index order.
	 */
	private void setSelectedBookmark(int selected)
	{
		for (int i = 0; i < 10; i++)
			((GuiButton)field_146292_n.get(i)).field_146124_l = (i != selected);
	}
}
