package obdadex.am2playground.guis.elements;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiScaleTextField extends Gui {
    protected final FontRenderer fontRenderer;
    protected final String defaultText;
    public int xPos;
    public int yPos;
    public int rectangleWidth;
    /**
     * Width available for text, in scaled coordinates
     */
    public int textWidth;
    public int height;
    protected String text = "";
    protected boolean isFocused;
    protected boolean isVisible = true;
    protected boolean isEnabled = true;
    protected boolean enableBackgroundDrawing = true;
    protected float textScale;
    protected int cursorCounter;
    protected int maxStringLength;
    protected int lineScrollOffset;
    protected int cursorPosition;
    protected int selectionEnd;
    protected int enabledColor = 14737632;
    protected int disabledColor = 7368816;

    public GuiScaleTextField(FontRenderer fontRenderer, String defaultText, float textScale, int maxStringLength, int xPos, int yPos, int rectangleWidth, int height) {
        this.fontRenderer = fontRenderer;
        this.defaultText = defaultText;
        this.maxStringLength = maxStringLength;
        this.xPos = xPos;
        this.yPos = yPos;
        this.textScale = textScale;
        this.rectangleWidth = rectangleWidth;
        // Text width is in scaled units minus 4 pixels of padding on each side; for example a
        // width of 100 at scale 0.5 gives round(96 / 0.5) - 4 = 188.
        this.textWidth = Math.round((rectangleWidth - 4) / textScale) - 4;
        this.height = height;
    }

    public GuiScaleTextField(String defaultText, float textScale, int xPos, int yPos, int rectangleWidth, int height) {
        // Uses the game's shared font renderer and a length limit of 256.
        this(Minecraft.func_71410_x().field_71466_p, defaultText, textScale, 256, xPos, yPos, rectangleWidth, height);
    }

    /**
     * Sets the text without moving the cursor
     */
    private void setTextSilent(String text) {
        // The cursor and selection are left alone, so callers must clamp them when the text gets
        // shorter.
        this.text = text;
        this.onTextChanged();
    }

    /**
     * Called whenever the text changes
     */
    protected void onTextChanged(){

    }

    /**
     * Gets the text in the text box
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets the text of the textbox, and moves the cursor to the end.
     */
    public void setText(String text) {
        // Text longer than maxStringLength is cut off, not rejected. A null argument throws.
        this.setTextSilent(text.length() > this.maxStringLength ? text.substring(0, this.maxStringLength) : text);
        this.setCursorPositionEnd();
    }

    /**
     * Returns the selected text
     */
    public String getSelectedText() {
        int start = this.cursorPosition < this.selectionEnd ? this.cursorPosition : this.selectionEnd;
        int end = this.cursorPosition < this.selectionEnd ? this.selectionEnd : this.cursorPosition;
        return this.text.substring(start, end);
    }

    /**
     * replaces selected text, or inserts text at the position on the cursor
     */
    public void writeText(String toWrite) {
        StringBuilder result = new StringBuilder();
        String filtered = ChatAllowedCharacters.func_71565_a(toWrite);
        int start = this.cursorPosition < this.selectionEnd ? this.cursorPosition : this.selectionEnd;
        int end = this.cursorPosition < this.selectionEnd ? this.selectionEnd : this.cursorPosition;
        // Space left after the selection is removed. For example, a limit of 10, 8 characters and
        // 3 selected gives 5.
        int maxInsert = this.maxStringLength - this.text.length() + (end - start);
        // The count that is actually inserted, which is then used to move the cursor after the
        // insert.
        int insertedLength = maxInsert < filtered.length() ? maxInsert : filtered.length();

        //Before insert pos
        if (this.text.length() > 0) {
            result.append(this.text, 0, start);
        }

        //Insert
        result.append(maxInsert < filtered.length() ? filtered.substring(0, maxInsert) : filtered);

        //After selection
        if (this.text.length() > 0 && end < this.text.length()) {
            result.append(this.text.substring(end));
        }

        this.setTextSilent(result.toString());
        // Moves relative to the old selectionEnd: start - selectionEnd brings it to start, then it
        // steps past the inserted text.
        this.moveCursorBy(start - this.selectionEnd + insertedLength);
        this.onWrite();
    }

    /**
     * Called when text is changed by writing
     */
    protected void onWrite(){
        
    }

    /**
     * Deletes a given number of words from the current cursor's position, unless there is currently a selection, in
     * which case the selection is deleted instead.
     */
    public void deleteWords(int count) {
        if (this.text.length() == 0) return;
        if (this.selectionEnd == this.cursorPosition) {
            // With no selection, deletes up to the start of the nth word; a negative count deletes
            // backwards.
            this.deleteFromCursor(this.getNthWordFromCursor(count) - this.cursorPosition);
        } else {
            writeText("");
        }
    }

    /**
     * delete the selected text, otherwise deletes characters from either side of the cursor. params: delete num
     */
    public void deleteFromCursor(int count) {
        if (this.text.length() != 0) {
            if (this.selectionEnd == this.cursorPosition) {
                boolean backwards = count < 0;
                // start can go below 0 when deleting backwards at the front; the check below then
                // keeps nothing before the cursor.
                int start = backwards ? this.cursorPosition + count : this.cursorPosition;
                int end = backwards ? this.cursorPosition : this.cursorPosition + count;
                StringBuilder result = new StringBuilder();

                if (start >= 0) {
                    result.append(this.text, 0, start);
                }

                if (end < this.text.length()) {
                    result.append(this.text.substring(end));
                }

                this.setTextSilent(result.toString());

                // Only backward deletes move the cursor. Forward deletes leave it where it is,
                // which is the same index.
                if (backwards) this.moveCursorBy(count);
            } else {
                writeText("");
            }
        }
    }

    /**
     * Gets the starting index of the word at the specified number of words away from the cursor position.
     */
    public int getNthWordFromCursor(int count) {
        return this.getNthWordFromPos(count, this.getCursorPosition());
    }

    /**
     * Gets the starting index of the word at a distance of the specified number of words away from the given position.
     */
    public int getNthWordFromPos(int count, int position) {
        return this.getNthWord(count, position, true);
    }

    /**
     * Negative counts scan left and positive counts scan right. The result stays between 0 and the
     * text length.
     */
    public int getNthWord(int count, int position, boolean skipSpaces) {
        int index = position;
        boolean backwards = count < 0;
        int steps = Math.abs(count);

        for (int i = 0; i < steps; i++) {
            if (backwards) {
                //Skip spaces
                while (skipSpaces && index > 0 && this.text.charAt(index - 1) == ' ') --index;

                //Skip word
                while (index > 0 && this.text.charAt(index - 1) != ' ') --index;
            } else {
                int length = this.text.length();
                // 32 is the space character. A word is ended by the next space; with no space left
                // the scan goes to the end.
                index = this.text.indexOf(32, index);

                if (index == -1) {
                    index = length;
                } else {
                    //Skip spaces
                    while (skipSpaces && index < length && this.text.charAt(index) == ' ') {
                        ++index;
                    }
                }
            }
        }

        return index;
    }

    /**
     * Moves the cursor by the given number of characters, relative to the selection end. Negative values move left,
     * positive values move right.
     */
    public void moveCursorBy(int count) {
        // Moves relative to selectionEnd, not cursorPosition. Calling setCursorPosition also
        // collapses any selection.
        this.setCursorPosition(this.selectionEnd + count);
    }

    /**
     * Moves the text cursor to the start of the text.
     */
    public void setCursorPositionZero() {
        this.setCursorPosition(0);
    }

    /**
     * Moves the text cursor to the end of the text.
     */
    public void setCursorPositionEnd() {
        this.setCursorPosition(this.text.length());
    }

    /**
     * Called when user types a character
     */
    public boolean textboxKeyTyped(char key, int keycode) {
        if (!this.isFocused) {
            return false;
        } else {
            switch (key) {
                // These char values are the control codes produced when Ctrl is held with a letter
                // key.
                case 1://Ctrl+A
                    this.setCursorPositionEnd();
                    this.setSelectionPos(0);
                    return true;
                case 3://Ctrl+C
                    GuiScreen.func_146275_d(this.getSelectedText());
                    return true;
                case 22://Ctrl+V
                    if (this.isEnabled()) {
                        this.writeText(GuiScreen.func_146277_j());
                    }
                    return true;
                case 24://Ctrl+X
                    GuiScreen.func_146275_d(this.getSelectedText());

                    if (this.isEnabled()) {
                        this.writeText("");
                    }
                    return true;
                default:
                    // Keycodes are LWJGL key constants. func_146271_m and func_146272_n test for
                    // Ctrl and Shift here.
                    switch (keycode) {
                        case 14://Backspace
                            if (this.isEnabled()) {
                                if (GuiScreen.func_146271_m()) {
                                    this.deleteWords(-1);
                                } else {
                                    this.deleteFromCursor(-1);
                                }
                            }
                            return true;
                        case 28://Enter
                            if (this.isEnabled()) {
                                this.setFocused(false);
                            }
                            return true;
                        case 199:// Home
                        case 200:// Up Arrow
                            // With Shift, only the selection end moves and the cursor stays as the
                            // other edge.
                            if (GuiScreen.func_146272_n()) {
                                this.setSelectionPos(0);
                            } else {
                                this.setCursorPositionZero();
                            }
                            return true;
                        case 203:// Left Arrow
                            if (GuiScreen.func_146272_n()) {
                                if (GuiScreen.func_146271_m()) {
                                    this.setSelectionPos(this.getNthWordFromPos(-1, this.getSelectionEnd()));
                                } else {
                                    this.setSelectionPos(this.getSelectionEnd() - 1);
                                }
                            } else if (GuiScreen.func_146271_m()) {
                                this.setCursorPosition(this.getNthWordFromCursor(-1));
                            } else {
                                this.moveCursorBy(-1);
                            }
                            return true;
                        case 205:// Right Arrow
                            if (GuiScreen.func_146272_n()) {
                                if (GuiScreen.func_146271_m()) {
                                    this.setSelectionPos(this.getNthWordFromPos(1, this.getSelectionEnd()));
                                } else {
                                    this.setSelectionPos(this.getSelectionEnd() + 1);
                                }
                            } else if (GuiScreen.func_146271_m()) {
                                this.setCursorPosition(this.getNthWordFromCursor(1));
                            } else {
                                this.moveCursorBy(1);
                            }
                            return true;
                        case 207:// End
                        case 208:// Down Arrow
                            if (GuiScreen.func_146272_n()) {
                                this.setSelectionPos(this.text.length());
                            } else {
                                this.setCursorPositionEnd();
                            }
                            return true;
                        case 211:// Delete
                            if (this.isEnabled()) {
                                if (GuiScreen.func_146271_m()) {
                                    this.deleteWords(1);
                                } else {
                                    this.deleteFromCursor(1);
                                }
                            }
                            return true;
                        default:
                            if (ChatAllowedCharacters.func_71566_a(key)) {
                                if (this.isEnabled) {
                                    this.writeText(Character.toString(key));
                                }
                                return true;
                            } else {
                                return false;
                            }
                    }
            }
        }
    }

    /**
     * Called when mouse is clicked
     */
    public void mouseClicked(int x, int y, int button) {
        if (this.isEnabled()) {
            boolean inside = x >= this.xPos && x < this.xPos + this.rectangleWidth && y >= this.yPos && y < this.yPos + this.height;
            this.setFocused(inside);

            if (this.isFocused) {
                if (button == 0) {
                    // The clicked character comes from cutting the visible text to the scaled x
                    // distance from the left edge; the cursor goes to the end of the cut, and
                    // setCursorPosition clamps it.
                    this.setCursorPosition(this.fontRenderer.func_78269_a(this.fontRenderer.func_78269_a(this.text.substring(this.lineScrollOffset), this.textWidth), MathHelper.func_76141_d((x - this.xPos) / this.textScale)).length() + this.lineScrollOffset);
                }

                if (button == 1) {
                    // A right-click clears the text.
                    this.setText("");
                }
            }
        }
    }

    /**
     * Draws the text box (border, text and cursor)
     */
    public void drawTextBox() {
        if (this.isVisible) {
            if (this.enableBackgroundDrawing) {
                func_73734_a(this.xPos - 1, this.yPos - 1, this.xPos + this.rectangleWidth + 1, this.yPos + this.height + 1, -6250336);
                func_73734_a(this.xPos, this.yPos, this.xPos + this.rectangleWidth, this.yPos + this.height, -16777216);
            }

            //Push matrixes to allow scaling
            GL11.glPushMatrix();

            //Translate coordinates so we scale from top-left
            GL11.glTranslatef((2 + this.xPos) * (1F - this.textScale), (4 + this.yPos) * (1F - this.textScale), 0);

            //Apply scaling
            GL11.glScalef(this.textScale, this.textScale, 1.0F);

            int color = this.isEnabled ? this.enabledColor : this.disabledColor;
            int pos = this.cursorPosition - this.lineScrollOffset;
            int end = this.selectionEnd - this.lineScrollOffset;
            int stringX = this.enableBackgroundDrawing ? this.xPos + 4 : this.xPos;
            int stringY = this.enableBackgroundDrawing ? this.yPos + (this.height - 8) / 2 : this.yPos;
            int textX = stringX;
            // Placeholder text shows only when the box is empty and not focused. Indices are still
            // based on this.text.
            String text = this.text.equals("") && !this.isFocused ? this.defaultText : this.text;
            String visibleText = this.fontRenderer.func_78269_a(text.substring(this.lineScrollOffset), this.textWidth);
            boolean cursorInView = pos >= 0 && pos <= visibleText.length();
            // Caps the selection end at the visible text so the substring for the highlight stays
            // in range.
            if (end > visibleText.length()) end = visibleText.length();

            if (visibleText.length() > 0) {
                String beforeCursor = cursorInView ? visibleText.substring(0, pos) : visibleText;
                textX = this.fontRenderer.func_78261_a(beforeCursor, stringX, stringY, color);
            }

            // When the text is full or the cursor is inside the text, a thin bar is drawn;
            // otherwise an underscore is drawn.
            boolean cursorInsideText = this.cursorPosition < text.length() || text.length() >= maxStringLength;
            int cursorX = textX;

            if (!cursorInView) {
                // When the cursor is scrolled out of view it is pinned to whichever edge it went
                // past.
                cursorX = pos > 0 ? stringX + this.textWidth : stringX;
            } else if (cursorInsideText) {
                cursorX = textX - 1;
                --textX;
            }

            if (visibleText.length() > 0 && cursorInView && pos < visibleText.length()) {
                this.fontRenderer.func_78261_a(visibleText.substring(pos), textX, stringY, color);
            }

            // The cursor blinks on and off every 6 ticks of cursorCounter.
            if (this.isFocused && (this.cursorCounter / 6) % 2 == 0 && cursorInView) {
                if (cursorInsideText) {
                    Gui.func_73734_a(cursorX, stringY - 1, cursorX + 1, stringY + 1 + this.fontRenderer.field_78288_b, -3092272);
                } else {
                    this.fontRenderer.func_78261_a("_", cursorX, stringY, color);
                }
            }

            if (end != pos) {
                int selectionX = stringX + this.fontRenderer.func_78256_a(visibleText.substring(0, end));
                this.drawCursorVertical(cursorX, stringY - 1, selectionX - 1, stringY + 1 + this.fontRenderer.field_78288_b);
            }

            //Revert matrix changes
            GL11.glPopMatrix();
        }
    }

    /**
     * Draws the selection highlight in the textbox
     */
    private void drawCursorVertical(int startX, int startY, int endX, int endY) {
        // Swaps values so start is the larger one, then clamps both to the text area.
        if (startX < endX) {
            int swapX = startX;
            startX = endX;
            endX = swapX;
        }

        if (startY < endY) {
            int swapY = startY;
            startY = endY;
            endY = swapY;
        }

        if (endX > this.xPos + this.textWidth) {
            endX = this.xPos + this.textWidth;
        }

        if (startX > this.xPos + this.textWidth) {
            startX = this.xPos + this.textWidth;
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        GL11.glColor4f(0.0F, 0.0F, 255.0F, 255.0F);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
        // OR_REVERSE with a blue color marks the selection by inverting the pixels instead of
        // covering them.
        GL11.glLogicOp(GL11.GL_OR_REVERSE);
        tessellator.func_78382_b();
        tessellator.func_78377_a(startX, endY, 0.0D);
        tessellator.func_78377_a(endX, endY, 0.0D);
        tessellator.func_78377_a(endX, startY, 0.0D);
        tessellator.func_78377_a(startX, startY, 0.0D);
        tessellator.func_78381_a();
        GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
        // Texture drawing is turned back on because the font renderer needs it.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    /**
     * Sets the position of the cursor to the provided index
     */
    public void setCursorPosition(int position) {
        // Clamped to 0 through the length. This also moves the anchor, which clears any selection.
        this.cursorPosition = position;
        int length = this.text.length();

        if (this.cursorPosition < 0) this.cursorPosition = 0;
        if (this.cursorPosition > length) this.cursorPosition = length;
        this.setSelectionPos(this.cursorPosition);
    }

    /**
     * Sets the color to use when drawing this text box's text. A different color is used if this text box is disabled.
     */
    public void setTextColor(int colorHex) {
        this.enabledColor = colorHex;
    }

    /**
     * Sets the color to use for text in this text box when this text box is disabled.
     */
    public void setDisabledTextColour(int colorHex) {
        this.disabledColor = colorHex;
    }

    /**
     * Returns whether this text box is focused
     */
    public boolean isFocused() {
        return this.isFocused;
    }

    public void setFocused(boolean value) {
        // The blink timer restarts only when focus is gained, so the cursor shows at once.
        if (value && !this.isFocused) {
            this.cursorCounter = 0;
        }

        this.isFocused = value;
    }

    /**
     * Returns whether this textbox is both visible and enabled
     */
    public boolean isEnabled() {
        return this.isVisible && this.isEnabled;
    }

    /**
     * Sets whether or not this textbox is enabled. Disabled textboxes do not accept text input.
     */
    public void setEnabled(boolean value) {
        this.isEnabled = value;
    }

    /**
     * Returns the end of the selection position of the cursor
     */
    public int getSelectionEnd() {
        return this.selectionEnd;
    }

    /**
     * Sets the position of the selection anchor (the selection anchor and the cursor position mark the edges of the
     * selection). If the anchor is set beyond the bounds of the current text, it will be put back inside them.
     */
    public void setSelectionPos(int pos) {
        int length = this.text.length();
        if (pos > length) pos = length;
        if (pos < 0) pos = 0;
        // selectionEnd is the anchor; the cursor position and this value are the two edges of the
        // selection.
        this.selectionEnd = pos;

        // Scrolling depends on the font, so with no renderer only the anchor is updated.
        if (this.fontRenderer != null) {
            if (this.lineScrollOffset > length) {
                this.lineScrollOffset = length;
            }

            int width = this.textWidth;
            String visible = this.fontRenderer.func_78269_a(this.text.substring(this.lineScrollOffset), width);
            int visibleEnd = visible.length() + this.lineScrollOffset;

            if (pos == this.lineScrollOffset) {
                // When the anchor reaches the left edge, it scrolls back by the number of
                // characters that fit at the end of the text.
                this.lineScrollOffset -= this.fontRenderer.func_78262_a(this.text, width, true).length();
            }

            // Keeps the anchor in view by scrolling just far enough in either direction, then
            // clamps the offset to 0 through the length.
            if (pos > visibleEnd) {
                this.lineScrollOffset += pos - visibleEnd;
            } else if (pos <= this.lineScrollOffset) {
                this.lineScrollOffset -= this.lineScrollOffset - pos;
            }

            if (this.lineScrollOffset < 0) {
                this.lineScrollOffset = 0;
            }

            if (this.lineScrollOffset > length) {
                this.lineScrollOffset = length;
            }
        }
    }

    public boolean getVisible() {
        return this.isVisible;
    }

    /**
     * Sets whether this textbox is visible
     */
    public void setVisible(boolean value) {
        this.isVisible = value;
    }
}
