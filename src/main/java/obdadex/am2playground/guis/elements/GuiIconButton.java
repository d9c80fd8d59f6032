/*
 * Draws a 20x20 button whose background comes from GuiGrimoireSpells.ICONS, with either a
 * rectangle of that texture or an item IIcon centred on it, then the label through func_146119_b.
 * Which one is drawn depends on the constructor: the IIcon constructor draws from the items atlas,
 * tinted by getOverlayColor, and the other constructors blit the iconStartX/iconStartY region at
 * iconWidth by iconHeight. Clicks count only while field_146124_l is set and the point is inside
 * the bounds.
 */
package obdadex.am2playground.guis.elements;

import obdadex.am2playground.guis.GuiGrimoireSpells;
import obdadex.am2playground.utils.PGUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Button with an icon suitable for GUI layout
 */
public class GuiIconButton extends GuiButton {
    private static final ResourceLocation ITEMS = new ResourceLocation("textures/atlas/items.png");

    private final IIcon icon;
    private final int iconStartX, iconStartY, iconWidth, iconHeight;

    /**
     * Public constructors pass a null label and either an icon or a region; the mode they leave
     * unused stays null or 0.
     */
    private GuiIconButton(int id, int x, int y, String label, IIcon icon, int iconX, int iconY, int iconWidth, int iconHeight) {
        super(id, x, y, 20, 20, label);
        this.icon = icon;
        this.iconStartX = iconX;
        this.iconStartY = iconY;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    public GuiIconButton(int id, int x, int y, IIcon icon){
        this(id, x, y, null, icon, 0, 0, 0, 0);
    }

    public GuiIconButton(int id, int x, int y, int iconX, int iconY, int iconWidth, int iconHeight){
        this(id, x, y, null, null, iconX, iconY, iconWidth, iconHeight);
    }

    /**
     * Sets field_146124_l after delegating, so a button can start out unclickable.
     */
    public GuiIconButton(int id, int x, int y, int iconX, int iconY, int iconWidth, int iconHeight, boolean enabled){
        this(id, x, y, iconX, iconY, iconWidth, iconHeight);
        this.field_146124_l = enabled;
    }

    public void func_146112_a(Minecraft mc, int x, int y) {
        if (this.field_146125_m) {
            mc.func_110434_K().func_110577_a(GuiGrimoireSpells.ICONS);
            GL11.glColor4f(1, 1, 1, 1);
            this.field_146123_n = x >= this.field_146128_h && y >= this.field_146129_i && x < this.field_146128_h + this.field_146120_f && y < this.field_146129_i + this.field_146121_g;

            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(770, 771, 1, 0);

            // The z level drops by 100 for the background, rises by 200 so the icon sits above it,
            // then drops by 100, which leaves no net change.
            this.field_73735_i -= 100F;

            // The background row starts at v=20 and moves 20 down per step of the func_146114_a
            // result; a result of 1 gives v=40.
            this.func_73729_b(this.field_146128_h, this.field_146129_i, 16, 20 + this.func_146114_a(this.field_146123_n) * 20, this.field_146120_f, this.field_146121_g);

            this.field_73735_i += 200F;

            if(icon == null){
                // Centres the region horizontally with a 1 pixel shift right; for a width of 20
                // and an iconWidth of 16 the x offset is 2+1=3.
                this.func_73729_b(this.field_146128_h + (this.field_146120_f - this.iconWidth) / 2 + 1, this.field_146129_i + (this.field_146121_g - this.iconHeight) / 2, iconStartX, iconStartY, iconWidth, iconHeight);
            }else{
                int overlayColor = getOverlayColor();
                // Unpacks the 0xRRGGBB int into red, green and blue floats by shifting 16, 8 and 0
                // bits and dividing each byte by 255.
                GL11.glColor4f((overlayColor >> 16 & 255) / 255F, (overlayColor >> 8 & 255) / 255F, (overlayColor & 255) / 255F, 1F);

                mc.field_71446_o.func_110577_a(ITEMS);
                PGUtils.drawIcon(icon, this.field_146128_h + (this.field_146120_f - icon.func_94211_a()) / 2 + 1, this.field_146129_i + (this.field_146121_g - icon.func_94216_b()) / 2, this.field_73735_i);

                // Resets the tint so it does not color the label or later draws.
                GL11.glColor4f(1, 1, 1, 1);
            }

            this.field_73735_i -= 100F;

            this.func_146119_b(mc, x, y);

            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    private int getOverlayColor() {
        // A nonzero packedFGColour takes precedence, so 0 means unset; after that, disabled beats
        // hover.
        if (this.packedFGColour != 0) {
            return this.packedFGColour;
        } else if (!this.field_146124_l) {
            return 10526880;
        } else {
            return this.field_146123_n ? 14344445 : 16777215;
        }
    }


    public boolean func_146116_c(Minecraft minecraft, int x, int y) {
        // Uses the same half-open bounds as the hover test, and also requires field_146124_l.
        return this.field_146124_l && x >= this.field_146128_h && y >= this.field_146129_i && x < this.field_146128_h + this.field_146120_f && y < this.field_146129_i + this.field_146121_g;
    }
}
