// Stand-in for Ars Magica 2's Story: splits text into book pages and writes them, with title and author, into a book's NBT.
package am2.lore;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class Story {
	public static final int MAX_LINES = 13;
	public static final int MAX_CHARS = 256;

	// Pages hold at most MAX_LINES lines and MAX_CHARS characters; a line never spans two pages.
	public static ArrayList<NBTTagString> splitStoryPartIntoPages(String text) {
		ArrayList<NBTTagString> pages = new ArrayList<>();
		StringBuilder page = new StringBuilder();
		int lines = 0;
		for (String line : text.split("\n", -1)) {
			if (lines > 0 && (lines >= MAX_LINES || page.length() + line.length() + 1 > MAX_CHARS)) {
				pages.add(new NBTTagString(page.toString()));
				page = new StringBuilder();
				lines = 0;
			}
			if (lines > 0) page.append('\n');
			page.append(line);
			lines++;
		}
		if (page.length() > 0) pages.add(new NBTTagString(page.toString()));
		return pages;
	}

	public static void WritePartToNBT(NBTTagCompound tag, ArrayList<NBTTagString> pages) {
		NBTTagList list = tag.func_74764_b("pages") ? tag.func_150295_c("pages", 8) : new NBTTagList();
		for (NBTTagString p : pages) list.func_74742_a(p);
		tag.func_74782_a("pages", list);
	}

	public static void finalizeStory(ItemStack book, String title, String author) {
		if (book.func_77978_p() == null) book.func_77982_d(new NBTTagCompound());
		book.func_77978_p().func_74778_a("title", title);
		book.func_77978_p().func_74778_a("author", author);
	}
}
