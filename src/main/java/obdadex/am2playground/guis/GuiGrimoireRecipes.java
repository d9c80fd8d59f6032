/*
 * Runs the client screen for building a spell from grimoire recipe data. It shows three
 * filterable, scrollable boxes of shapes, components and modifiers: the player's known ones, or
 * every registered one in debug mode. It also draws the current recipe grid and a column of
 * shape-group boxes, and the user drags parts between these areas with the mouse. Each draw pass
 * rewrites per-frame state: hoveredEntry, hoverIndex, hoverGroup, inRecipe, the iconX/iconY cursor
 * and the drawnMagic counts. The click, release and wheel handlers then act on that state, so they
 * depend on a foreground draw having run first. Recipe edits all go through
 * ContainerGrimoireRecipes, while this screen keeps only scroll offsets and drag state.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry.GrimoireModifierData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireLineEntry;
import obdadex.am2playground.guis.elements.GuiIconButton;
import obdadex.am2playground.guis.elements.GuiScaleTextField;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.guis.AMGuiHelper;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.texture.SpellIconManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import static obdadex.am2playground.containers.inventory.GrimoireRecipeData.TEMPORAL_SHAPE;

public class GuiGrimoireRecipes extends AbstractGuiGrimoire {

    private static final int guiButtonsCount = 2;

    /**
     * Icons are drawn 12 px wide but placed every 11 px, so neighbours overlap by one pixel.
     * Dividing the box sizes by the step gives the grids used elsewhere: the recipe is 77/11 = 7
     * columns by 88/11 = 8 rows, which is where the hard-coded 7 per row comes from.
     */
    private static final int iconSize = 12;
    private static final int iconStep = 11;
    private static final int searchBoxW = 99;
    private static final int searchBoxH = 22;
    private static final int searchBoxX = 135;
    private static final int shapeBoxY = 5;
    private static final int recipeX = 23;
    private static final int recipeY = 57;
    private static final int recipeW = 77;
    private static final int recipeH = 88;
    private static final int shapeGroupX = 103;
    private static final int shapeGroupY = 4;
    private static final int shapeGroupWH = 21;
    private static final int shapeGroupGap = 3;

    /**
     * Text scale handed to every text field.
     */
    private static final float fontSize = 2f / 3f;

    /**
     * Order matters: index 0 is the spell name, and 1 to 3 filter shapes, components and
     * modifiers, matching knownMagic index + 1 in drawIconSet.
     */
    protected final List<GuiScaleTextField> textFieldList = new ArrayList<GuiScaleTextField>();

    private final String nameLabel =
            "§7§o" + StatCollector.func_74838_a("am2pg.gui.spellName");
    private final String shapeSearchLabel =
            "§7§o" + StatCollector.func_74838_a("am2pg.gui.shapeSearch");
    private final String compSearchLabel =
            "§7§o" + StatCollector.func_74838_a("am2pg.gui.compSearch");
    private final String modSearchLabel =
            "§7§o" + StatCollector.func_74838_a("am2pg.gui.modSearch");
    private final String createButtonLabel =
            StatCollector.func_74838_a("am2pg.gui.create");
    private final String resetButtonLabel =
            StatCollector.func_74838_a("am2pg.gui.reset");

    /**
     * Skill IDs per list: [0] shapes, [1] components, [2] modifiers. Filled once in the
     * constructor and not refreshed while the screen is open.
     */
    private final Integer[][] knownMagic = new Integer[3][];

    // index 0: current recipe, 1-3: shape/component/modifier lists, 4: shape groups
    private final int[] scroll = new int[5];
    /**
     * Rebuilt each frame: the number of parts scrolled past plus the number actually drawn, per
     * area, in the same index order as scroll. The wheel handler derives its scroll limits from
     * these values of the last frame.
     */
    private final int[] drawnMagic = new int[5];

    private GuiButton createSpellButton;
    private GuiButton resetSpellButton;

    /**
     * Part under the cursor from the last draw, or the entry being dragged. It is cleared when
     * nothing is hovered and no drag is active.
     */
    private GrimoireEntry hoveredEntry;
    /**
     * Drawing cursor shared by the draw helpers; drawIcon reads it, then advances and wraps it.
     */
    private int iconX, iconY;
    /**
     * Mouse position relative to the GUI origin, captured in the background pass and used for hit
     * tests in the foreground pass.
     */
    private int lastMouseX, lastMouseY;
    /**
     * Where the hovered recipe part sits: hoverGroup -1 means the main recipe, otherwise a
     * shape-group number. For the main recipe, hoverIndex is an absolute position that includes
     * scrolled-past parts.
     */
    private int hoverIndex, hoverGroup = -1;

    /**
     * dragging is true while an entry follows the cursor. inRecipe records whether the last hover
     * came from the recipe or group area rather than the search lists.
     */
    private boolean dragging, inRecipe;

    public GuiGrimoireRecipes(InventoryPlayer inventoryPlayer,
                              ItemStack stack, GrimoireRecipeData data) {
        super(guiButtonsCount,
                new ContainerGrimoireRecipes(inventoryPlayer, stack, data));
        // Debug mode lists every part the skill manager knows; otherwise only what the player's
        // skill data records as known.
        if (getContainer().data.debug) {
            SkillManager manager = SkillManager.instance;
            knownMagic[0] =
                    manager.getAllShapes().toArray(new Integer[0]);
            knownMagic[1] =
                    manager.getAllComponents().toArray(new Integer[0]);
            knownMagic[2] =
                    manager.getAllModifiers().toArray(new Integer[0]);
        } else {
            EntityPlayer player = inventoryPlayer.field_70458_d;
            SkillData skillData = SkillData.For(player);
            knownMagic[0] = skillData.getKnownShapes();
            knownMagic[1] = skillData.getKnownComponents();
            knownMagic[2] = skillData.getKnownModifiers();
        }
    }

    @Override
    ResourceLocation guiRL() {
        return RECIPES;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(true);

        // Top-left of a column of three icon buttons spaced 20 px apart.
        int xOffsetInventory = 21 + field_147003_i;
        int yOffsetInventory = 164 + field_147009_r;

        textFieldList.clear();
        GuiScaleTextField spellNameField = new GuiScaleTextField(
                nameLabel, fontSize, 23 + field_147003_i, 45 + field_147009_r, 78, 8) {
            @Override
            protected void onTextChanged() {
                // Every edit of the name is written straight into the container.
                getContainer().setSpellName(text);
            }
        };
        String suggested = getContainer().data.getSpellName();
        // Only a non-null, non-empty stored name is copied into the field.
        if ((suggested != null) && (!suggested.equals("")))
            spellNameField.setText(suggested);
        textFieldList.add(spellNameField);
        GuiScaleTextField shapeSearchField = new GuiScaleTextField(
                shapeSearchLabel, fontSize, 135 + field_147003_i, 42 + field_147009_r, 100, 8) {
            @Override
            protected void onTextChanged() {
                // Changing a filter changes which entries pass, so that list jumps back to its
                // first row.
                scroll[1] = 0;
            }

            @Override
            protected void onWrite() {
                scroll[1] = 0;
            }
        };
        textFieldList.add(shapeSearchField);
        GuiScaleTextField compSearchField = new GuiScaleTextField(
                compSearchLabel, fontSize, 135 + field_147003_i, 90 + field_147009_r, 100, 8) {
            @Override
            protected void onTextChanged() {
                scroll[2] = 0;
            }

            @Override
            protected void onWrite() {
                scroll[2] = 0;
            }
        };
        textFieldList.add(compSearchField);
        GuiScaleTextField modSearchField = new GuiScaleTextField(
                modSearchLabel, fontSize, 135 + field_147003_i, 138 + field_147009_r, 100, 8) {
            @Override
            protected void onTextChanged() {
                scroll[3] = 0;
            }

            @Override
            protected void onWrite() {
                scroll[3] = 0;
            }
        };
        textFieldList.add(modSearchField);

        field_146292_n.clear();
        // Both buttons are kept in fields because onButtonPress matches them by identity.
        createSpellButton = new GuiButton(
                0, 22 + field_147003_i, 4 + field_147009_r, 80, 17, createButtonLabel);
        field_146292_n.add(createSpellButton);
        resetSpellButton = new GuiButton(
                1, 42 + field_147003_i, 24 + field_147009_r, 60, 17, resetButtonLabel);
        field_146292_n.add(resetSpellButton);
        field_146292_n.add(new GuiIconButton(
                2, xOffsetInventory, yOffsetInventory, 0, 64, 16, 16));
        field_146292_n.add(new GuiIconButton(
                3, xOffsetInventory, yOffsetInventory + 20, 0, 80, 16, 16, false));
        field_146292_n.add(new GuiIconButton(
                4, xOffsetInventory, yOffsetInventory + 40, ItemsCommonProxy.arcaneCompendium.func_77617_a(0)));
    }


    @Override
    protected void func_146976_a(float partialTicks, int x, int y) {
        super.func_146976_a(partialTicks, x, y);

        lastMouseX = x - field_147003_i;
        lastMouseY = y - field_147009_r;

        GuiScaleTextField name = textFieldList.get(0);

        if (name == null)
            return;
        if ((getContainer().getSlotItem() != null) && (getContainer().getSlotItem().func_77973_b() instanceof ItemSpellBase)) {
            if (name.isEnabled()) {
                name.setText(getContainer().getSpellName());
                name.setEnabled(false);
            }
        } else {
            if (!name.isEnabled())
                name.setEnabled(true);
        }
        for (GuiScaleTextField field : textFieldList) {
            field.drawTextBox();
        }
    }

    @Override
    protected void func_146979_b(int x, int y) {
        int xOffsetInventory = 49;
        int yOffsetInventory = 225;

        GL11.glColor4f(1, 1, 1, 1);

        ArrayList<String> label = new ArrayList<String>();
        boolean hovering = false;

        // The list and recipe areas do not overlap, so at most one of these two calls reports a
        // hover and sets inRecipe.
        if (drawAvailableParts(label)) {
            hovering = true;
            inRecipe = false;
        }

        if (drawCurrentRecipe(label)) {
            hovering = true;
            inRecipe = true;
        }

        // Reset is usable only when there is recipe data. Create depends on a flag in the player's
        // capabilities or on debug mode.
        resetSpellButton.field_146124_l = !getContainer().data.isEmpty();
        createSpellButton.field_146124_l =
                (field_146297_k.field_71439_g.field_71075_bZ.field_75098_d) ||
                        (getContainer().data.debug);

        if (dragging) {
            // The preview starts at z 100 above the rest of the GUI. Each icon sits half an icon
            // further right and one z step lower, so earlier icons cover later ones. The order is
            // shape, components, then modifiers with their counts, and z goes back to 0
            // afterwards.
            field_73735_i = 100;
            int localX = lastMouseX - iconSize / 2;
            int localY = lastMouseY - iconSize / 2;
            GL11.glColor4f(1, 1, 1, 1);
            if (hoveredEntry instanceof GrimoireLineEntry) {
                GrimoireLineEntry lineEntry = (GrimoireLineEntry) hoveredEntry;
                // Only a line entry with a real shape shows it; the temporal placeholder shape is
                // left out of the preview.
                if ((lineEntry.getShape() != null) &&
                        (lineEntry.getShape() != TEMPORAL_SHAPE)) {
                    drawIconWithText(getPartIcon(lineEntry.getShape()), localX, localY, null);
                    localX += iconSize / 2;
                    --field_73735_i;
                }
            }
            for (ISpellComponent component : hoveredEntry.components()) {
                drawIconWithText(getPartIcon(component), localX, localY, null);
                localX += iconSize / 2;
                --field_73735_i;
            }
            for (Map.Entry<ISpellModifier, GrimoireModifierData> modifier :
                    hoveredEntry.modifiers()) {
                drawIconWithText(getPartIcon(modifier.getKey()),
                        localX, localY, getCountFromByte(modifier.getValue().getCount()));
                localX += iconSize / 2;
                --field_73735_i;
            }
            field_73735_i = 0;
        } else {
            // With nothing hovered and no drag, hoveredEntry is cleared. The click handler then
            // sees null and passes clicks to the text fields.
            if (hovering) {
                drawHoveringText(label, lastMouseX, lastMouseY, field_146289_q);
            } else hoveredEntry = null;
        }

        field_146297_k.field_71446_o.func_110577_a(ICONS);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1f, 1f, 1f, 0.5f);
        // Slots are 18 px apart, so slot n is shaded at x 49 + 18n with half alpha.
        func_73729_b(xOffsetInventory + 18 * getRestrictedSlot(), yOffsetInventory, 0, 48, 16, 16);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private boolean drawCurrentRecipe(ArrayList<String> labelText) {
        // Group -1 is the main recipe in the recipe box. Groups from 0 fill the shape column, one
        // box every 24 px (21 + gap 3). Box g shows group scroll[4] + g. For example, with 5
        // groups and scroll[4] = 2, g runs 0..2 and draws groups 2, 3 and 4. drawnMagic[0] starts
        // at the parts scrolled past, and drawSpellPart adds one for each main-recipe part it
        // draws.
        boolean hovering = false;
        drawnMagic[0] = scroll[0] * 7;
        for (int group = -1; group < getContainer().getGroups() - scroll[4]; ++group) {
            int startX = (group == -1) ? recipeX : shapeGroupX;
            int startY = (group == -1) ? recipeY : (shapeGroupY + 24 * group);
            int w =
                    (group == -1) ? recipeW : shapeGroupWH;
            iconX = startX;
            iconY = startY;
            hovering |= drawSpellParts(labelText,
                    startX, w, ((group == -1) ? 0 : scroll[4]) + group);
        }
        return hovering;
    }

    private boolean drawSpellParts(ArrayList<String> labelText, int x, int w, int group) {
        // The main recipe skips its first scroll[0] * 7 parts, seven per row; groups skip none.
        // index counts only drawn parts. Drawing stops at the first line entry whose start would
        // fall below y = 57 + 88 - 11 = 134, the top of the eighth row.
        int maxY =
                recipeY + recipeH - iconStep;
        boolean hovering = false;
        int index = 0, countdown = (group == -1) ? scroll[0] * 7 : 0;
        // Each line contributes its shape, then components, then modifiers. Drag preview and index
        // counting use the same order.
        for (GrimoireLineEntry entry : getContainer().getEntries(group)) {
            if (iconY > maxY) break;
            // A shape group's header-less first line has no header slot, so it takes no index.
            if (entry.getShape() != null && countdown-- <= 0)
                hovering |= drawSpellPart(entry.getShape(), null, labelText, x, w, index++, group);
            for (ISpellComponent effect : entry.components()) {
                if (countdown-- <= 0)
                    hovering |= drawSpellPart(effect, null, labelText, x, w, index++, group);
            }
            for (Map.Entry<ISpellModifier, GrimoireModifierData> effect : entry.modifiers()) {
                if (countdown-- <= 0)
                    hovering |= drawSpellPart(effect.getKey(), getCountFromByte(effect.getValue().getCount()),
                            labelText, x, w, index++, group);
            }
        }
        return hovering;
    }

    private String getCountFromByte(Byte b) {
        // Counts of 1 or less give null, so no number is drawn. For example, 3 becomes "3" and 120
        // becomes "+99".
        String count = null;
        if (b > 1)
            count = (b > 99) ? "+99" : b.toString();
        return count;
    }

    private boolean drawSpellPart(ISpellPart part, String count,
                                  ArrayList<String> labelText, int x, int w, int index, int group) {
        if (part == null)
            return false;
        String name;
        if (part.getID() == -1) {
            if (part == TEMPORAL_SHAPE)
                name = StatCollector.func_74838_a("am2pg.temp");
            else if (part == SkillManager.instance.missingShape)
                name = StatCollector.func_74838_a("am2pg.spells.missingShape");
            else if (part == SkillManager.instance.missingComponent)
                name = StatCollector.func_74838_a("am2pg.spells.missingComponent");
            else if (part == SkillManager.instance.missingModifier)
                name = StatCollector.func_74838_a("am2pg.spells.missingModifier");
            else
                name = StatCollector.func_74838_a("am2pg.spells.unhandledError");
        } else {
            name = SkillManager.instance.getDisplayName(part);
        }
        boolean hovering = drawIcon(part, x, w, count);
        if (group == -1) ++drawnMagic[0];
        if (hovering) {
            labelText.add(name);
            hoverIndex = index + ((group == -1) ? scroll[0] * 7 : 0);
            hoverGroup = group;
        }
        return hovering;
    }

    private boolean drawAvailableParts(ArrayList<String> labelText) {
        boolean hovering = false;
        for (int id = 0; id < knownMagic.length; ++id) {
            hovering |= drawIconSet(id, labelText);
        }
        return hovering;
    }

    private boolean drawIconSet(int id, ArrayList<String> labelText) {
        // Box id starts 48 px below the previous one at y 5, and scroll skips 9 entries per row.
        // The skip counts raw known IDs before filtering, while drawn parts must pass three tests:
        // they must resolve to a part, not be disabled in the skill tree, and contain the filter
        // text case-insensitively. An empty filter passes all. Rows sit at startY, +11 and +22;
        // the cursor moving beyond that third row ends the loop.
        GuiScaleTextField field = textFieldList.get(id + 1);
        int startY = shapeBoxY + 48 * id;
        int countdown = scroll[id + 1] * 9;
        drawnMagic[id + 1] = countdown;
        iconX = searchBoxX;
        iconY = startY;
        boolean hovering = false;
        for (Integer skillId : knownMagic[id]) {
            if (countdown-- <= 0) {
                ISpellPart part = (ISpellPart) SkillManager.instance.getSkill(skillId);
                if (part == null) continue;
                if (SkillTreeManager.instance.isSkillDisabled(part)) continue;
                String name = SkillManager.instance.getDisplayName(part);
                String filterText = field.getText().toLowerCase();
                if (!filterText.equals("") && !(name.toLowerCase().contains(filterText)))
                    continue;
                if ((iconY < startY) || (iconY > startY + searchBoxH))
                    break;
                ++drawnMagic[id + 1];
                if (drawIcon(part, searchBoxX, searchBoxW, null)) {
                    hovering = true;
                    labelText.add(name);
                }
            }
        }
        return hovering;
    }

    private boolean drawIcon(ISpellPart part, int startX, int width, String count) {
        // Draws one part at the shared cursor and reports whether the mouse is over it. A regular
        // part whose icon is missing returns before the cursor moves, so it takes no cell.
        // Read-only mode tints icons red.
        boolean hovering = false;
        if (part.getID() != -1) {
            IIcon icon = SpellIconManager.instance.getIcon(
                    SkillManager.instance.getSkillName(part));
            if (icon == null) return false;
            if (readOnly())
                GL11.glColor3f(1f, 0.7f, 0.7f);
            else
                GL11.glColor3f(1, 1, 1);
            drawIconWithText(icon, iconX, iconY, count);
        } else {
            // Placeholders are sampled from the ICONS sheet by UV. Missing parts take vertical
            // bands of its right quarter and are tinted red, while the temporal shape uses its own
            // untinted region.
            GL11.glColor3f(1f, 0.7f, 0.7f);
            field_146297_k.field_71446_o.func_110577_a(ICONS);
            float minU = 0.75f;
            float maxU = 1.0f;
            float minV = 0;
            float maxV;
            if (part == TEMPORAL_SHAPE) {
                GL11.glColor3f(1, 1, 1);
                minU = 0.140625f;
                maxU = 0.234375f;
                maxV = 0.09375f;
            } else if (part == SkillManager.instance.missingShape) {
                minV = 0.25f;
                maxV = 0.49609375f;
            } else if (part == SkillManager.instance.missingComponent) {
                minV = 0.5f;
                maxV = 0.74609375f;
            } else if (part == SkillManager.instance.missingModifier) {
                minV = 0.75f;
                maxV = 0.99609375f;
            } else {
                maxV = 0.24609375f;
            }
            PGUtils.draw(iconX, iconY, iconSize, iconSize, minU, maxU, minV, maxV, field_73735_i);
        }
        // The bounds are strict, so edge pixels of the 12 px icon do not count. Hovering an icon
        // replaces hoveredEntry with a fresh entry: a line entry for shapes, a plain entry
        // otherwise. This does not happen during a drag or in read-only mode, though the hover is
        // still reported so the tooltip shows.
        if (!dragging &&
                ((lastMouseX > iconX) && (lastMouseX < iconX + iconSize) &&
                        (lastMouseY > iconY) && (lastMouseY < iconY + iconSize))) {
            if (!readOnly()) {
                GrimoireEntry entry;
                if (part instanceof ISpellShape) {
                    entry = new GrimoireLineEntry((ISpellShape) part);
                } else {
                    entry = new GrimoireEntry(part);
                }
                hoveredEntry = entry;
            }
            hovering = true;
        }
        // Wrapping happens once the next x reaches startX + width. From 135 with width 99, nine
        // icons bring x to 234 and it wraps, giving nine per row. In a group box, 103 → 114 → 125
        // ≥ 124 wraps after two.
        iconX += iconStep;
        if (iconX >= startX + width) {
            iconX = startX;
            iconY += iconStep;
        }
        return hovering;
    }

    private void drawIconWithText(IIcon icon, int x, int y, String text) {
        // The count is drawn at half scale, so coordinates are doubled, and it is pushed slightly
        // above the icon in z. The x shift (9 - 2·length)·12/5 moves longer strings left: "3" gets
        // 16 half-pixels, "+99" gets 7.
        AMGuiHelper.DrawIconAtXY(icon, x, y, field_73735_i, iconSize, iconSize, false);
        if ((text != null) && (!text.equals(""))) {
            GL11.glPushMatrix();
            GL11.glScalef(1f / 2f, 1f / 2f, 1f);
            GL11.glTranslatef(0, 0, field_73735_i + 0.5f);
            field_146289_q.func_78261_a(text, 2 * x + (9 - 2 * text.length()) * iconSize / 5, 2 * y + 16, 0xFFFFFF);
            GL11.glPopMatrix();
        }
    }

    private boolean readOnly() {
        return getContainer().readOnly();
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        if (hoveredEntry == null) {
            for (GuiScaleTextField field : textFieldList) {
                field.mouseClicked(mouseX, mouseY, mouseButton);
            }
            return;
        }

        if (readOnly() || dragging) {
            return;
        }

        if (!inRecipe) {
            dragging = true;
            return;
        }

        if (mouseButton == 1) {
            // Main-recipe removal goes ahead only when the container confirms the hovered entry is
            // in the recipe.
            if ((hoverGroup == -1) && (getContainer().recipeContains(hoveredEntry)))
                getContainer().removeEntry(hoverIndex);
            else if (hoverGroup >= 0)
                hoveredEntry = getContainer().removeGroupEntry(hoverIndex, hoverGroup);
        } else {
            if ((hoverGroup == -1) && (getContainer().recipeContains(hoveredEntry))) {
                hoveredEntry = getContainer().removeEntry(hoverIndex);
                dragging = true;
            } else if (hoverGroup >= 0) {
                hoveredEntry = getContainer().removeGroupEntry(hoverIndex, hoverGroup);
                dragging = true;
            }
        }
    }

    @Override
    public void func_146274_d() {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c - field_147003_i;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1 - field_147009_r;
        int wheel = -Mouse.getEventDWheel() / 120;

        handleMouseWheel(x, y, wheel);

        super.func_146274_d();
    }

    private void handleMouseWheel(int x, int y, int wheel) {
        // Recipe scrolling is limited to rows beyond the 7 visible: 70 counted parts give 10 rows,
        // so the limit is 3. A limit below 1 leaves the scroll unchanged.
        if ((x >= recipeX) && (x <= recipeX + recipeW) &&
                (y >= recipeY) && (y <= recipeY + recipeH)) {
            int upperBound = drawnMagic[0] / 7 - 7;
            if (upperBound < 1) return;
            scroll[0] = MathHelper.func_76125_a(scroll[0] + wheel, 0, upperBound);
            return;
        }
        if ((x >= shapeGroupX) && (x <= shapeGroupX + shapeGroupWH) &&
                (y >= shapeBoxY) && (y <= field_146295_m)) {
            // The group column is limited to group count minus 5, capped at 93.
            int upperBound =
                    Math.min(getContainer().getGroups() - 5, 93);
            if (upperBound < 1) return;
            scroll[4] = MathHelper.func_76125_a(scroll[4] + wheel, 0, upperBound);
            return;
        }
        if ((x >= searchBoxX) && (x <= searchBoxX + searchBoxW)) {
            for (int id = 0; id < knownMagic.length; ++id) {
                int magicBoxY = shapeBoxY + 48 * id;
                // Each list box reacts over 33 px from its top. Its limit is counted rows minus 2:
                // 45 counted entries give 5 - 2 = 3.
                if ((y >= magicBoxY) && (y <= magicBoxY + 33)) {
                    int upperBound =
                            drawnMagic[id + 1] / 9 - searchBoxH / iconStep;
                    if (upperBound < 1) return;
                    scroll[id + 1] = MathHelper.func_76125_a(scroll[id + 1] + wheel, 0, upperBound);
                    return;
                }
            }
        }
    }

    /**
     * Counts the added parts into drawnMagic[0] at once, so the clamp below already sees them
     * before the next draw. The visible grid holds 7 × 8 = 56 cells. On an append (index -1), the
     * total is compared with that; on an insert, the visible position plus the entry size is. An
     * excess scrolls one row plus one per full 7 cells of excess. For example, an append reaching
     * 60 parts gives an excess of 4, so the scroll grows by 1, clamped to 60/7 - 7 = 1.
     */
    private void scrollUpOnAdd(int index, GrimoireEntry e) {
        drawnMagic[0] += e.size();
        int w =
                recipeW / iconStep;
        int h =
                recipeH / iconStep;
        int overpass = ((index == -1) ? drawnMagic[0] : (index + e.size())) - w * h;
        if (overpass > 0) {
            scroll[0] =
                    MathHelper.func_76125_a(scroll[0] + 1 + overpass / w, 0, drawnMagic[0] / 7 - 7);
        }
    }

    @Override
    protected void func_146286_b(int x, int y, int action) {
        super.func_146286_b(x, y, action);

        x -= field_147003_i;
        y -= field_147009_r;

        if ((action == 0) && (dragging)) {
            dragging = false;
            if ((x >= recipeX) && (x <= recipeX + recipeW) &&
                    (y >= recipeY) && (y <= recipeY + recipeH)) {
                // Grid cell to list position: column + row * 7. Positions past the recipe end,
                // counted from the first visible row, are clamped so the drop appends. The
                // scrolled rows are then added back.
                int index = (x - recipeX) / iconStep + ((y - recipeY) / iconStep) * (recipeW / iconStep);
                // For example, a drop at column 2, row 1 gives 2 + 7 = 9. If only 5 parts remain
                // below the scroll, the index becomes 5 and the entry lands at 5 + scroll[0] · 7,
                // the recipe's end.
                int bound = getContainer().getCurrentRecipeSize() - scroll[0] * 7;
                if (index > bound) index = bound;
                getContainer().addEntry(index + scroll[0] * 7, hoveredEntry);
                scrollUpOnAdd(index, hoveredEntry);
            }
            // Group boxes are two icons wide, so a cell maps to column + row · 2. The index is
            // clamped to the group's size, and box g stands for group g + scroll[4].
            for (int group = 0; group < 6; ++group) {
                int boxY = shapeGroupY + group * (shapeGroupWH + shapeGroupGap);
                if ((x >= shapeGroupX) && (x <= shapeGroupX + shapeGroupWH) &&
                        (y >= boxY) && (y <= boxY + shapeGroupWH)) {
                    int index = (x - shapeGroupX) / iconStep + ((y - boxY) / iconStep) * 2;
                    int bound = getContainer().getGroupSize(group + scroll[4]);
                    if (index > bound) index = bound;
                    getContainer().addGroupEntry(index, group + scroll[4], hoveredEntry);
                }
            }
        }
        // A right press on a list part starts a drag, since any button does there. Releasing that
        // button over the list or recipe columns appends the part to the end of the recipe instead
        // of placing it.
        if ((action == 1) && (!inRecipe) && (hoveredEntry != null) &&
                (((x >= searchBoxX) && (x <= searchBoxX + searchBoxW)) ||
                        ((x >= recipeX) && (x <= recipeX + recipeW)))) {
            dragging = false;
            getContainer().addEntry(hoveredEntry);
            scrollUpOnAdd(-1, hoveredEntry);
            hoveredEntry = null;
        }
    }

    private ContainerGrimoireRecipes getContainer() {
        return (ContainerGrimoireRecipes) this.container;
    }

    @Override
    protected void func_73869_a(char key, int keyCode) {
        boolean unhandled = true;
        for (GuiScaleTextField field : textFieldList) {
            if (field.textboxKeyTyped(key, keyCode))
                unhandled = false;
        }
        if (unhandled)
            super.func_73869_a(key, keyCode);
    }

    @Override
    protected void onButtonPress(GuiButton button) {
        if (button == createSpellButton)
            getContainer().craftSpell();
        if (button == resetSpellButton) {
            getContainer().reset();
            textFieldList.get(0).setText("");
            scroll[0] = 0;
            scroll[4] = 0;
        }
    }

    @Override
    public void func_146281_b() {
        // Undoes the key repeat switched on in func_146281_b's counterpart, func_73866_w_.
        Keyboard.enableRepeatEvents(false);
        super.func_146281_b();
    }

    /**
     * Same icon lookup as drawIcon, used here for the drag preview.
     */
    private IIcon getPartIcon(ISpellPart part) {
        return SpellIconManager.instance.getIcon(
                SkillManager.instance.getSkillName(part));
    }
}
