/*
 * Screen for playing a xylophone. Five instrument buttons pick a bank of 25 notes. A label is
 * drawn over each key, and a mallet sprite follows the cursor. Clicking inside the key shape sends
 * key + 25 × instrument to the server. The next frame then draws the mallet once in its struck
 * pose.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.items.ItemNote;
import obdadex.am2playground.spell.modifiers.Note;
import obdadex.am2playground.utils.PGNetHandler;

import am2.texture.ResourceManager;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public class GuiXylophone extends GuiScreen
{
	/**
	 * There are 25 labels, one per key. Index i matches both key i in the click mapping and
	 * ItemNote.getNoteColor(i).
	 */
	private static final String[] NOTES = new String[]{"F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#"};
	private static final int xSize = 220, ySize = 95;
	private boolean mouseDown = false;
	/**
	 * The active instrument's button is kept disabled to show the selection. It starts at 0.
	 */
	private int activeButton = 0;

	public static final ResourceLocation XYLOPHONE = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("xylophone.png"));

	@Override
	public void func_146278_c(int partialTicks)
	{
		func_146276_q_();
	    field_146297_k.field_71446_o.func_110577_a(XYLOPHONE);
		func_73729_b((field_146294_l - xSize) / 2, (field_146295_m - ySize) / 2, 0, 0, xSize, ySize);
	}
	
	@Override
	public void func_73866_w_()
	{
		String[] loc = new String[5];
		int w = 40;
		
		for (int i = 0; i < 5; i++)
		{
			// Each label names the instrument of the first note in bank i: 0, 25, 50, 75 or 100.
			loc[i] = StatCollector.func_74838_a("am2pg.gui." + Note.getInstrument(i * 25));
			// Every button takes the width of the widest label plus 6, but never less than 40.
			w = Math.max(w, field_146289_q.func_78256_a(loc[i]) + 6);
		}
		// Button i starts at mid + w·(i − 3), which centres the row. With screen width 400 and w =
		// 40, mid is 220 and the buttons span 100 to 300.
		int mid = (field_146294_l + w) / 2;
		int up = ((field_146295_m - ySize) / 2) - 30;
		
		for (int i = 0; i < 5; i++)
			field_146292_n.add(new GuiButton(i, mid + w * (i - 3), up, w, 20, loc[i]));
		
		((GuiButton)field_146292_n.get(activeButton)).field_146124_l = false;
	}	

	@Override
	protected void func_146284_a(GuiButton button)
	{
		// Pressing the active button does nothing. Otherwise the old button is re-enabled and the
		// new one disabled.
		if (button.field_146127_k == activeButton) return;
		((GuiButton)field_146292_n.get(activeButton)).field_146124_l = true;
		activeButton = button.field_146127_k;
		((GuiButton)field_146292_n.get(activeButton)).field_146124_l = false;
	}

	@Override
	public void func_73863_a(int x, int y, float partialTicks)
	{
		func_146278_c(0);
		super.func_73863_a(x, y, partialTicks);

		int mid = (field_146295_m / 2) - 6;
		int left = ((field_146294_l - xSize) / 2) + 14;
		// Labels are 8 px apart and centred on their key. Odd indices drop 10 px so that
		// neighbouring labels do not overlap.
		for (int i = 0; i < NOTES.length; i++)
			field_146297_k.field_71466_p.func_85187_a(NOTES[i], left + (i * 8) - (field_146289_q.func_78256_a(NOTES[i]) / 2), mid + 10 * (i % 2), ItemNote.getNoteColor(i), true);

		GL11.glColor3f(1, 1, 1);
	    field_146297_k.field_71446_o.func_110577_a(XYLOPHONE);
		if (y > ((field_146295_m - ySize) / 2) - 10)
			if (mouseDown)
			{
				draw(x, y, 44, 125, 36, 56);
				mouseDown = false;
			}
			else draw(x + 6, y - 18, 22, 123, 10, 63);
	}

	private void draw(int x, int y, int u, int v, int width, int height)
	{
		func_73729_b(x, y, u, v, width, height);
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
		// The hit box is 92 px tall around the vertical centre and 199 px wide, starting 10 px
		// into the background.
		int low = (field_146295_m / 2) - 46;
		int high = (field_146295_m / 2) + 46;
		int left = (field_146294_l - xSize) / 2 + 10;
		int right = left + xSize - 21;
		if (mouseX >= left && mouseX <= right && mouseY >= low && mouseY <= high)
		{
			mouseX -= left;
			// The key index is the offset divided by 8, giving 0 to 24. Each higher key shrinks
			// one pixel at the top and bottom. For example, key 24 accepts only low + 24 to high −
			// 24.
			mouseX /= 8;
			if (mouseY >= low + mouseX && mouseY <= high - mouseX)
			{
				// The largest value is 24 + 25 × 4 = 124, which still fits in a byte.
				PGNetHandler.sendXylophone((byte)(mouseX + 25 * activeButton));
				mouseDown = true;
				return;
			}
		}
		
		// Clicks that miss the keys are passed on so the instrument buttons still respond.
		super.func_73864_a(mouseX, mouseY, mouseButton);
   }

	@Override
	protected void func_146286_b(int mouseX, int mouseY, int mouseButton)
	{
		super.func_146286_b(mouseX, mouseY, mouseButton);
		// Any button value other than −1 clears the struck state.
		if (mouseButton != -1) mouseDown = false;
	}

	@Override
	public boolean func_73868_f() { return false; }
}
