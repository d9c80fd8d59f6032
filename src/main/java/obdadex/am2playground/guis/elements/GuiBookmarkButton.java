/*
 * Draws a 16x16 bookmark button from the GuiGrimoireSpells.ICONS texture, tinted with a sheep
 * fleece color that the button id selects, and accepts clicks only inside its bounds while
 * field_146124_l is set. The draw method passes the button id to setLineColor, which looks it up
 * in the mapping table, so ids must stay within 0..9.
 */
package obdadex.am2playground.guis.elements;

import obdadex.am2playground.guis.GuiGrimoireSpells;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.passive.EntitySheep;

import org.lwjgl.opengl.GL11;

public class GuiBookmarkButton extends GuiButton {

    //Sheep fleece colors used for the bookmark lines
    //0=White, 1=Orange, 2=Magenta, 3=Cyan, 4=Yellow, 5=Lime, 6=Pink, 7=Gray, 8=LightGray, 9=LightBlue, 10=Purple, 11=Blue, 12=Brown, 13=Green, 14=Red, 15=Black
    private static final byte[] sheepToBookmarkMapping = {14, 1, 4, 5, 13, 9, 3, 11, 10, 2};

    public GuiBookmarkButton(int id, int startX, int startY) {
        // Passes a null label and a fixed 16x16 size.
        super(id, startX, startY, 16, 16, null);
        // Both flags start true, so the button is drawn and clickable until a caller clears them.
        this.field_146125_m = true;
        this.field_146124_l = true;
    }

    /**
     * line must be 0..9, the mapping table's length, or the lookup throws; the GL color stays set
     * for later draws.
     */
    public static void setLineColor(int line) {
        //Set the color for the bookmark line
        float[] mapping = EntitySheep.field_70898_d[sheepToBookmarkMapping[line]];
        GL11.glColor3f(mapping[0], mapping[1], mapping[2]);
    }

    @Override
    public void func_146112_a(Minecraft minecraft, int x, int y) {
        if (this.field_146125_m) {
            minecraft.field_71446_o.func_110577_a(GuiGrimoireSpells.ICONS);
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(770, 771, 1, 0);
            // Raises the z level only for this blit; the matching subtraction below keeps it from
            // growing each frame.
            this.field_73735_i += 150F;
            this.field_146123_n = x >= this.field_146128_h && y >= this.field_146129_i && x < this.field_146128_h + this.field_146120_f && y < this.field_146129_i + this.field_146121_g;

            setLineColor(this.field_146127_k);

            // Texture v offset is 32 when field_146124_l is false, 16 when hovered, else 0; for
            // example, enabled and hovered gives v=16.
            this.func_73729_b(this.field_146128_h, this.field_146129_i, 0, !this.field_146124_l?32:this.field_146123_n?16:0, 16, 16);

            this.field_73735_i -= 150F;

            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    @Override
    public boolean func_146116_c(Minecraft minecraft, int x, int y)
    {
        return this.field_146124_l && x >= this.field_146128_h && y >= this.field_146129_i && x < this.field_146128_h + this.field_146120_f && y < this.field_146129_i + this.field_146121_g;
    }
}
