// Stand-in for Minecraft 1.7.10's GuiScreenBook: the book screen keeps its reader, book stack and whether it is editable.
package net.minecraft.client.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class GuiScreenBook extends GuiScreen {
	public final EntityPlayer field_146468_g;
	public final ItemStack field_146474_h;
	public final boolean field_146475_i;

	public GuiScreenBook(EntityPlayer player, ItemStack book, boolean unsigned) {
		this.field_146468_g = player;
		this.field_146474_h = book;
		this.field_146475_i = unsigned;
	}
}
