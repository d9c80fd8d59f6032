package obdadex.am2playground.guis;

import obdadex.am2playground.containers.AbstractContainerGrimoire;
import obdadex.am2playground.utils.IDyeable;
import obdadex.am2playground.utils.IGrimoireCorners;
import obdadex.am2playground.utils.PGNetHandler;

import am2.texture.ResourceManager;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Shared base for grimoire screens. Button ids below buttons belong to the page; higher ids select
 * another page.
 */
public abstract class AbstractGuiGrimoire extends GuiContainer
{
    public static final ResourceLocation SPELLS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/spell.png"));
    public static final ResourceLocation RECIPES = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/recipe.png"));
    public static final ResourceLocation ICONS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/icons.png"));
    public static final ResourceLocation COVER = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/cover.png"));
    public static final ResourceLocation CORNERS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/corners.png"));

    protected final AbstractContainerGrimoire container;
    private final int buttons;

    public AbstractGuiGrimoire(int buttons, AbstractContainerGrimoire container)
    {
        super(container);
        this.buttons = buttons;
        this.container = container;
        // The screen is 256 by 249, and all three background layers draw this same region.
        this.field_146999_f = 256;
        this.field_147000_g = 249;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // shouldn't be opening grimoire gui if no active grimoire, close it
        ItemStack stack = this.getItemStack();
        if (stack == null)
        {
            // Returns before super, so nothing is drawn for this frame.
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        // A null stack gets fixed colors. Otherwise the item must implement IDyeable and
        // IGrimoireCorners, or the casts throw ClassCastException.
        ItemStack stack = this.getItemStack();

        // Render cover
        int color = stack == null ? 10253248 : ((IDyeable) stack.func_77973_b()).getColor(stack);
        this.field_146297_k.field_71446_o.func_110577_a(COVER);
        // Unpacks 0xRRGGBB into GL floats. The default 10253248 is 0x9C73C0, giving 156/255,
        // 115/255 and 192/255. Alpha is always 1.
        GL11.glColor4f(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f, 1.0f);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);

        // Render corners
        color = stack == null ? 16777215 : ((IGrimoireCorners) stack.func_77973_b()).getCorners(stack).getColor();
        this.field_146297_k.field_71446_o.func_110577_a(CORNERS);
        // The default 16777215 is 0xFFFFFF, so the corners are drawn without a tint.
        GL11.glColor4f(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f, 1.0f);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);

        // Render gui image
        this.field_146297_k.field_71446_o.func_110577_a(this.guiRL());
        // Blending is on only for the page image, so its transparent areas show the tinted cover
        // and corners beneath.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Resets the tint so the corners color does not carry over to the page image.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * @return The resource location from the Grimoire subclass (recipe/spell).
     */
    abstract ResourceLocation guiRL();

    /**
     * Called when a button is pressed in the gui, discerns between pages by using button id relative to the number of
     * buttons added in the gui constructor, then calls onButtonPress(button); to be handled by subclasses.
     *
     * @param button The button pressed.
     */
    @Override
    protected void func_146284_a(GuiButton button)
    {
        int buttonID = button.field_146127_k;

        // Ids below buttons go to the subclass. Higher ids become a page index, e.g. buttons 4 and
        // id 6 give page 2.
        if (buttonID < this.buttons)
        {
            this.onButtonPress(button);
        }
        else
        {
            field_146297_k.field_71439_g.func_71053_j();
            // The index is cast to byte, so only differences up to 127 arrive unchanged.
            PGNetHandler.sendSpellbookPageChange(this.getRestrictedSlot(), (byte) (buttonID - this.buttons));
        }
    }

    /**
     * Called when a button is clicked for a particular page of this gui, the button id is relative to the number of
     * buttons added per page of the gui.
     *
     * @param button The button being clicked.
     */
    protected abstract void onButtonPress(GuiButton button);

    /**
     * Called when a key is pressed while focused on the GUI.
     *
     * @param typedChar The character for the key.
     * @param keyCode   The LWJGL key code.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode)
    {
        // Digit keys never reach the default handler, so hotbar number keys cannot move items
        // while the grimoire is open.
        if (!Character.isDigit(typedChar))
            super.func_73869_a(typedChar, keyCode);
    }

    /**
     * @return slot Id of the grimoire in the player's inventory.
     */
    protected int getRestrictedSlot()
    {
        // The cast holds because the constructor hands this same container to super.
        return ((AbstractContainerGrimoire) this.field_147002_h).restrictedSlot;
    }

    /**
     * @return The active grimoire ItemStack the gui is for
     */
    protected ItemStack getItemStack()
    {
        // May return null. The draw methods close the screen or fall back to default colors in
        // that case.
        return this.container.getItemStack();
    }
}
