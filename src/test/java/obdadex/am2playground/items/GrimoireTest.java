/*
 * Exercises the grimoire item against a running host: casting from its spell lines, the
 * spell-storage and recipe-designer screens with the packets they send to the server, and the
 * crafting and binding recipes that change its looks and owner. Each test gets a fresh server
 * player and a matching client player, and the shared Minecraft, controller and FMLEventChannel
 * globals are pointed at them in freshPlayers and put back in restore. The helpers drive the real
 * screens by drawing them and then feeding mouse or key input through Host.input, so each click
 * takes the same path as a player's would and reaches the server-side container. Assertions then
 * read the result from the server player's open container and inventory, or from the grimoire's
 * NBT through GrimoireSpellData and GrimoireRecipeData.
 */
package obdadex.am2playground.items;

import static obdadex.am2playground.Host.spell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRecipe;
import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRegistry;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.Host;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.guis.GuiGrimoireRecipes;
import obdadex.am2playground.guis.GuiGrimoireSpells;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.PGUtils;

import am2.buffs.BuffList;
import am2.guis.AMGuiHelper;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;

import cpw.mods.fml.common.network.FMLEventChannel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** J21-J24: the grimoire, its spells and recipe-designer GUIs with their packets, and its crafting recipes. */
public class GrimoireTest {

    /**
     * Counter used to build player names; it is static, so each test in the run gets a new name
     * such as tcGrimoire1, then tcGrimoire2.
     */
    private static int players;
    /**
     * The Minecraft from func_71410_x, taken once per test instance; its player, controller and
     * screen fields are swapped by freshPlayers.
     */
    private final Minecraft mc = Minecraft.func_71410_x();
    private EntityPlayerMP server;
    private EntityClientPlayerMP client;
    /**
     * The four old* fields hold the globals as found before the test, so restore can put back
     * exactly what was there.
     */
    private EntityClientPlayerMP oldClient;
    private EntityPlayerMP oldSender;
    private EntityPlayer oldControlled;
    private GuiScreen oldScreen;

    @BeforeClass
    public static void start() throws Exception {
        // The host is started once for the whole class; every @Before and test relies on
        // Launch.world and the Minecraft it sets up.
        Host.start();
    }

    /** A fresh server player and its client view; the host's globals point at them until the test ends. */
    @Before
    public void freshPlayers() {
        // Pre-increment, so the first name ends in 1 and no two tests in one run share a name.
        String name = "tcGrimoire" + ++players;
        server = Host.newPlayer(name);
        // The client is built in mc.field_71441_e under the same name as the server player.
        client = new EntityClientPlayerMP(mc.field_71441_e, name);
        client.func_70107_b(0.5, 64, 0.5);
        oldClient = mc.field_71439_g;
        oldSender = FMLEventChannel.sendingPlayer;
        oldControlled = mc.field_71442_b.serverPlayer;
        oldScreen = mc.field_71462_r;
        mc.field_71439_g = client;
        mc.field_71442_b.serverPlayer = server;
        // Also set here, so packets the screens send are taken as coming from this test's server
        // player.
        FMLEventChannel.sendingPlayer = server;
        // The screen is cleared, so a later check for a GUI type or for null only sees screens
        // this test opened.
        mc.field_71462_r = null;
    }

    @After
    public void restore() {
        // JUnit runs @After even when a test fails, so the globals are always put back before the
        // next test's freshPlayers saves them again.
        mc.field_71439_g = oldClient;
        mc.field_71442_b.serverPlayer = oldControlled;
        FMLEventChannel.sendingPlayer = oldSender;
        mc.field_71462_r = oldScreen;
        // Only after the globals are restored is this test's server player handed to
        // Launch.world.func_72900_e.
        Launch.world.func_72900_e(server);
    }

    /** Puts the grimoire in hotbar slot 2 of both players (the client gets a copy) and returns the server's stack. */
    private ItemStack hold(ItemStack grimoire) {
        server.field_71071_by.field_70461_c = 2;
        client.field_71071_by.field_70461_c = 2;
        server.field_71071_by.field_70462_a[2] = grimoire;
        client.field_71071_by.field_70462_a[2] = grimoire.func_77946_l();
        return grimoire;
    }

    private static void press(GuiScreen screen, int id) {
        // The loop runs over a copy because a press can change or replace the screen's buttons,
        // for example when a page button opens another GUI.
        for (GuiButton b : new ArrayList<>(Host.buttons(screen)))
            if (b.field_146127_k == id) {
                // The screen is drawn with the mouse one pixel inside the button's corner before
                // the click, so the click lands on the button itself.
                screen.func_73863_a(b.field_146128_h + 1, b.field_146129_i + 1, 0);
                Host.input(screen, "func_73864_a", b.field_146128_h + 1, b.field_146129_i + 1, 0);
                return;
            }
        // A missing id fails the test instead of silently pressing nothing.
        throw new AssertionError("no button " + id);
    }

    private static int left(GuiScreen s) {
        // Centers a 256-wide page; with a 320-wide screen, left is (320 - 256) / 2 = 32, and
        // integer division gives 32 for 321 as well.
        return (s.field_146294_l - 256) / 2;
    }

    private static int top(GuiScreen s) {
        // Same for the 249-high page; a 249-high screen gives top 0.
        return (s.field_146295_m - 249) / 2;
    }

    /** Clicks the screen at (x, y) relative to the grimoire page, after drawing it with the mouse there. */
    private static void click(GuiScreen s, int x, int y, int button) {
        s.func_73863_a(left(s) + x, top(s) + y, 0);
        Host.input(s, "func_73864_a", left(s) + x, top(s) + y, button);
    }

    /** Hovers palette icon i of row (0 shapes, 1 components, 2 modifiers) and right-releases it into the recipe. */
    private static void addFromPalette(GuiScreen s, int row, int i) {
        // Icons sit 11 pixels apart from x 135, and rows 48 apart from y 5, with +6 to reach
        // inside an icon; row 1, icon 0 gives (left + 141, top + 59).
        int x = left(s) + 135 + 11 * i + 6, y = top(s) + 5 + 48 * row + 6;
        s.func_73863_a(x, y, 0);
        Host.input(s, "func_146286_b", x, y, 1);
    }

    private static ItemStack[] spells(ItemStack grimoire) {
        // Reads the grimoire's whole stored spell array back from its tag.
        return GrimoireSpellData.readInventorySpellNBT(grimoire.func_77978_p());
    }

    @Test
    public void grimoireCastsTheSelectedSpellOfItsLine() {
        ItemStack grimoire = new ItemStack(PGItems.grimoire);
        ItemStack[] spells = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        spells[3 + 8 * 2] = spell("Self", "Regeneration");
        GrimoireSpellData.updateInventory(grimoire, spells);
        GrimoireSpellData.setLine(grimoire, 2);
        ((ItemGrimoire) PGItems.grimoire).SetActiveSlot(grimoire, 3);
        hold(grimoire);
        ExtendedProperties.For(server).setMagicLevelWithMana(10);

        // The first call must leave the grimoire as the server player's in-use stack; the second,
        // given the remaining count, casts, and the manaRegen effect shows the Regeneration spell
        // ran.
        grimoire.func_77973_b().func_77659_a(grimoire, Launch.world, server);
        assertSame(grimoire, server.func_71011_bu());
        grimoire.func_77973_b().func_77615_a(grimoire, Launch.world, server, 71990);
        assertTrue(server.func_70644_a(BuffList.manaRegen));
    }

    @Test
    public void debugGrimoireCastsTheDesignedSpellInPlaceOfItsDummy() {
        ItemStack grimoire = new ItemStack(PGItems.grimoire);
        grimoire.func_77982_d(new NBTTagCompound());
        grimoire.func_77978_p().func_74757_a("Debug", true);
        NBTTagList recipe = new NBTTagList();
        GrimoireRecipeData.writeRecipeNBT(recipe, spell("Self", "Regeneration"), (byte) 1);
        grimoire.func_77978_p().func_74782_a(GrimoireRecipeData.NBTLabels.RECIPE_INVENTORY, recipe);
        ItemStack dummy = spell("Self", "Heal");
        dummy.func_77964_b(68);
        ItemStack[] spells = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        spells[0] = dummy;
        GrimoireSpellData.updateInventory(grimoire, spells);
        hold(grimoire);
        ExtendedProperties.For(server).setMagicLevelWithMana(10);

        // Here no first use call comes before the release; the release on its own is enough to
        // cast.
        grimoire.func_77973_b().func_77615_a(grimoire, Launch.world, server, 71990);
        assertTrue(server.func_70644_a(BuffList.manaRegen));
    }

    @Test
    public void grimoireSlotsAndLinesWrapAndAnEmptySlotCastsNothing() {
        ItemGrimoire item = (ItemGrimoire) PGItems.grimoire;
        ItemStack grimoire = new ItemStack(item);
        ItemStack[] spells = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        spells[7 + 8 * 9] = spell("Self", "Regeneration");
        GrimoireSpellData.updateInventory(grimoire, spells);
        GrimoireSpellData.prevLine(grimoire);
        item.SetPrevSlot(grimoire);
        assertEquals(7 + 8 * 9, GrimoireSpellData.getSlot(grimoire));
        assertSame(ItemsCommonProxy.spell, item.GetActiveItemStack(grimoire).func_77973_b());
        assertEquals(0, item.SetNextSlot(grimoire));
        GrimoireSpellData.nextLine(grimoire);
        assertEquals(0, GrimoireSpellData.getSlot(grimoire));

        hold(grimoire);
        ExtendedProperties.For(server).setMagicLevelWithMana(10);
        item.func_77615_a(grimoire, Launch.world, server, 71990);
        // Releasing on an empty cell gives no effect even with mana set.
        assertFalse(server.func_70644_a(BuffList.manaRegen));
    }

    @Test
    public void sneakingOpensTheSpellsGuiOnBothSides() {
        ItemStack grimoire = hold(new ItemStack(PGItems.grimoire));
        // With the sneak flag set, the use call opens the spells container on the server and its
        // GUI on the client instead of starting to use the item.
        server.func_70095_a(true);
        grimoire.func_77973_b().func_77659_a(grimoire, Launch.world, server);
        assertTrue(server.field_71070_bA instanceof ContainerGrimoireSpells);
        assertTrue(mc.field_71462_r instanceof GuiGrimoireSpells);
        assertNull(server.func_71011_bu());

        // Ticking the held grimoire while the GUI is open gives it a session hash; after Escape
        // closes the GUI, the next tick clears it.
        grimoire.func_77973_b().func_77663_a(grimoire, Launch.world, server, 2, true);
        assertNotNull(PGUtils.getSessionHash(grimoire));
        Host.input(mc.field_71462_r, "func_73869_a", (char) 27, Keyboard.KEY_ESCAPE);
        grimoire.func_77973_b().func_77663_a(grimoire, Launch.world, server, 2, true);
        assertNull(PGUtils.getSessionHash(grimoire));

        ExtendedProperties.For(server).setMagicLevelWithMana(10);
        ItemStack[] spells = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        spells[0] = spell("Self", "Regeneration");
        GrimoireSpellData.updateInventory(grimoire, spells);
        // While the spells container is open, a release with a spell in slot 0 leaves the
        // container open and casts nothing.
        grimoire.func_77973_b().func_77615_a(grimoire, Launch.world, server, 71990);
        assertTrue(server.field_71070_bA instanceof ContainerGrimoireSpells);
        assertFalse(server.func_70644_a(BuffList.manaRegen));
    }

    @Test
    public void spellsGuiStoresTheSpellsPlacedInItsSlots() {
        ItemStack grimoire = hold(new ItemStack(PGItems.grimoire));
        ItemStack spell = spell("Self", "Regeneration");
        server.field_71071_by.field_70462_a[9] = spell;
        client.field_71071_by.field_70462_a[9] = spell.func_77946_l();
        PGUtils.openGUI(server, Launch.world, PGGuis.GUI.GRIMOIRE_SPELLS);
        GuiScreen gui = mc.field_71462_r;

        // 49 + 1, 167 + 1 is the main inventory slot 9 on this page, so this picks the spell up
        // onto the cursor.
        click(gui, 49 + 1, 167 + 1, 0);
        // The spell grid has 20-pixel columns from x 25 and 18-pixel rows from y 5; column 3, row
        // 5 is stored at 5 + 8 * 3 = 29, so columns are lines and rows are slots.
        click(gui, 25 + 20 * 3 + 1, 5 + 18 * 5 + 1, 0);
        Host.input(gui, "func_73869_a", (char) 27, Keyboard.KEY_ESCAPE);

        // Escape closes the screen, puts the server player back on its own inventory container and
        // writes the grid into the grimoire's NBT, taking the spell out of slot 9.
        assertNull(mc.field_71462_r);
        assertSame(server.field_71069_bz, server.field_71070_bA);
        assertSame(ItemsCommonProxy.spell, spells(grimoire)[5 + 8 * 3].func_77973_b());
        assertNull(server.field_71071_by.field_70462_a[9]);
    }

    @Test
    public void spellsGuiKeepsTheGrimoireSlotLockedAndIgnoresDigitKeys() {
        ItemStack grimoire = hold(new ItemStack(PGItems.grimoire));
        ItemStack[] stored = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        stored[0] = spell("Self", "Regeneration");
        GrimoireSpellData.updateInventory(grimoire, stored);
        // The client copy is refreshed because hold copied the grimoire before the spell was
        // stored in it.
        client.field_71071_by.field_70462_a[2] = grimoire.func_77946_l();
        PGUtils.openGUI(server, Launch.world, PGGuis.GUI.GRIMOIRE_SPELLS);
        GuiScreen gui = mc.field_71462_r;

        // Hotbar slot 2 at x 49 + 18 * 2, y 225 holds the open grimoire; clicking it must not pick
        // it up onto the cursor.
        click(gui, 49 + 18 * 2 + 1, 225 + 1, 0);
        assertNull(server.field_71071_by.func_70445_o());
        // With the mouse over the first spell slot, the digit key 1 must not swap that slot with
        // hotbar slot 0: slot 0 stays empty, the grimoire stays in slot 2 and the spell stays in
        // the container.
        gui.func_73863_a(left(gui) + 26, top(gui) + 6, 0);
        Host.input(gui, "func_73869_a", '1', Keyboard.KEY_1);
        assertNull(server.field_71071_by.field_70462_a[0]);
        assertSame(grimoire, server.field_71071_by.field_70462_a[2]);
        assertNotNull(((ContainerGrimoireSpells) server.field_71070_bA).func_75139_a(0).func_75211_c());
    }

    @Test
    public void bookmarkAndPageButtonsChangeLineAndPageOnTheServer() {
        ItemStack grimoire = hold(new ItemStack(PGItems.grimoire));
        PGUtils.openGUI(server, Launch.world, PGGuis.GUI.GRIMOIRE_SPELLS);
        press(mc.field_71462_r, 4);
        assertEquals(4, GrimoireSpellData.getLine(grimoire));
        assertEquals(4, GrimoireSpellData.getLine(client.func_70694_bm()));

        // Button 11 sets page 1 and swaps both sides to the recipe designer; button 2 on that
        // screen returns to page 0 and the spells container.
        press(mc.field_71462_r, 11);
        assertEquals(1, GrimoireSpellData.getPage(grimoire));
        assertTrue(server.field_71070_bA instanceof ContainerGrimoireRecipes);
        assertTrue(mc.field_71462_r instanceof GuiGrimoireRecipes);

        press(mc.field_71462_r, 2);
        assertEquals(0, GrimoireSpellData.getPage(grimoire));
        assertTrue(server.field_71070_bA instanceof ContainerGrimoireSpells);

        int opened = AMGuiHelper.compendiumOpened;
        // Button 12 raises AMGuiHelper.compendiumOpened by one and closes the grimoire on both
        // sides.
        press(mc.field_71462_r, 12);
        assertEquals(opened + 1, AMGuiHelper.compendiumOpened);
        assertNull(mc.field_71462_r);
        assertSame(server.field_71069_bz, server.field_71070_bA);
    }

    /** Holds a grimoire on its recipe page, lets the client player know AoE and Heal and opens the designer by sneak-clicking. */
    private GuiScreen openDesigner(ItemStack grimoire) {
        // The page must be set before hold copies the stack, so both sides open the recipe
        // designer; the two skills are learned only by the client player.
        GrimoireSpellData.setPage(grimoire, (byte) 1);
        hold(grimoire);
        PGUtils.learnSkill(client, SkillManager.instance.getSkill("AoE"));
        PGUtils.learnSkill(client, SkillManager.instance.getSkill("Heal"));
        server.func_70095_a(true);
        grimoire.func_77973_b().func_77659_a(grimoire, Launch.world, server);
        return mc.field_71462_r;
    }

    private ContainerGrimoireRecipes designer() {
        // Throws ClassCastException if the server is not in the designer, so later checks cannot
        // read some other container.
        return (ContainerGrimoireRecipes) server.field_71070_bA;
    }

    /** Clicks the designer's book slot where the container places it. */
    private void clickBookSlot(GuiScreen gui) {
        // Uses the container's own slot position rather than fixed numbers, and clicks one pixel
        // inside it.
        Slot slot = designer().func_75139_a(0);
        click(gui, slot.field_75223_e + 1, slot.field_75221_f + 1, 0);
    }

    /** Gives both players the stack in main inventory slot 9 and moves it into the designer's book slot. */
    private void putInBookSlot(GuiScreen gui, ItemStack stack) {
        server.field_71071_by.field_70462_a[9] = stack;
        client.field_71071_by.field_70462_a[9] = stack.func_77946_l();
        // The same 49 + 1, 167 + 1 click as in the spells GUI picks up the stack from slot 9
        // before the book slot takes it.
        click(gui, 49 + 1, 167 + 1, 0);
        clickBookSlot(gui);
    }

    private ItemStack spellIn(EntityPlayer p) {
        // Returns the first spell item in the main inventory, or null when the server gained none.
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (s != null && s.func_77973_b() == ItemsCommonProxy.spell) return s;
        return null;
    }

    @Test
    public void recipeDesignerCraftsTheDesignedSpellOnTheServer() {
        GuiScreen gui = openDesigner(new ItemStack(PGItems.grimoire));
        assertTrue(gui instanceof GuiGrimoireRecipes);
        // field_75098_d is set on both players here; in recipeDesignerEditsReachTheServerContainer
        // it is set only on the client and pressing button 0 then yields no spell.
        client.field_71075_bZ.field_75098_d = server.field_71075_bZ.field_75098_d = true;
        // A binding catalyst with damage 2 goes in the book slot, and the slot reports no item of
        // its own afterwards.
        putInBookSlot(gui, new ItemStack(ItemsCommonProxy.bindingCatalyst, 1, 2));
        assertNull(designer().getSlotItem());

        addFromPalette(gui, 0, 0);
        addFromPalette(gui, 1, 0);
        // Clicking at 23 + 2, 45 + 2 lets the typed keys set the spell name to Mend before button
        // 0 crafts.
        click(gui, 23 + 2, 45 + 2, 0);
        for (char c : "Mend".toCharArray()) Host.input(gui, "func_73869_a", c, 0);
        press(gui, 0);

        ItemStack spell = spellIn(server);
        assertNotNull(spell);
        assertSame(SkillManager.instance.getSkill("AoE"), SpellUtils.instance.getShapeForStage(spell, 0));
        assertSame(SkillManager.instance.getSkill("Heal"), SpellUtils.instance.getComponentsForStage(spell, 0)[0]);
        assertEquals("Mend", spell.func_77978_p().func_74779_i("suggestedName"));
        // The spell's binding_type metadata is "2", the catalyst's damage value.
        assertEquals("2", PGUtils.getSpellMetadata(spell).func_74779_i("binding_type"));
    }

    @Test
    public void recipeDesignerWritesRecipeBooksAndKeepsTheRecipeInTheGrimoire() {
        ItemStack grimoire = new ItemStack(PGItems.grimoire);
        GuiScreen gui = openDesigner(grimoire);
        // A field_151099_bA book placed in the slot shows as field_151164_bB once the designer
        // holds it.
        putInBookSlot(gui, new ItemStack(Items.field_151099_bA));
        assertSame(Items.field_151164_bB, designer().getSlotItem().func_77973_b());
        addFromPalette(gui, 0, 0);
        addFromPalette(gui, 1, 0);
        // Clicking the slot again takes the book onto the cursor, finalized, with the AoE id then
        // the Heal id as the first two output_combo entries, and the design shrinks back to one
        // entry.
        clickBookSlot(gui);

        ItemStack book = server.field_71071_by.func_70445_o();
        assertTrue(PGUtils.isFinalized(book));
        int[] combo = book.func_77978_p().func_74759_k("output_combo");
        assertEquals(SkillManager.instance.getSkill("AoE").getID(), combo[0]);
        assertEquals(SkillManager.instance.getSkill("Heal").getID(), combo[1]);
        assertEquals(1, designer().getCurrentRecipeSize());
        // The cursor is emptied so the next pickup from slot 9 starts clean.
        server.field_71071_by.func_70437_b(null);

        addFromPalette(gui, 0, 0);
        addFromPalette(gui, 1, 0);
        putInBookSlot(gui, new ItemStack(ItemsCommonProxy.bindingCatalyst, 1, 2));
        // Escaping with a design and a catalyst in place keeps the design in the grimoire's recipe
        // inventory, read back at index 1.
        Host.input(gui, "func_73869_a", (char) 27, Keyboard.KEY_ESCAPE);
        ItemStack kept = GrimoireRecipeData.readInventoryRecipeNBT(grimoire.func_77978_p())[1];
        assertSame(SkillManager.instance.getSkill("Heal"), SpellUtils.instance.getComponentsForStage(kept, 0)[0]);

        // Opening the designer again restores the kept design: three entries ending in AoE, with
        // binding type "2".
        grimoire.func_77973_b().func_77659_a(grimoire, Launch.world, server);
        assertEquals(3, designer().getCurrentRecipeSize());
        assertSame(SkillManager.instance.getSkill("AoE"), designer().getEntries(-1).getLast().getShape());
        assertEquals("2", designer().data.getBindingType());
    }

    @Test
    public void recipeDesignerEditsReachTheServerContainer() {
        GuiScreen gui = openDesigner(new ItemStack(PGItems.grimoire));
        client.field_71075_bZ.field_75098_d = true;
        addFromPalette(gui, 0, 0);
        addFromPalette(gui, 1, 0);
        // Right-clicking at 45 + 6, 57 + 6 takes one of the three entries out, leaving 2.
        click(gui, 45 + 6, 57 + 6, 1);
        assertEquals(2, designer().getCurrentRecipeSize());
        press(gui, 0);
        assertNull(spellIn(server));

        // AoE is picked from the palette and dropped on the group cell at 103, 4, which creates
        // one group whose first line has AoE as its shape.
        click(gui, 135 + 6, 5 + 6, 0);
        Host.input(gui, "func_146286_b", left(gui) + 103 + 1, top(gui) + 4 + 1, 0);
        assertEquals(1, designer().getGroups());
        assertSame(SkillManager.instance.getSkill("AoE"), designer().getEntries(0).getFirst().getShape());

        // Button 1 removes that group, and the design goes back to one entry.
        press(gui, 1);
        assertEquals(0, designer().getGroups());
        assertEquals(1, designer().getCurrentRecipeSize());

        // Heal dragged onto the first cell joins the first line
        click(gui, 135 + 6, 53 + 6, 0);
        Host.input(gui, "func_146286_b", left(gui) + 23 + 1, top(gui) + 57 + 1, 0);
        assertEquals(List.of(SkillManager.instance.getSkill("Heal")), designer().getEntries(-1).getFirst().components());
        // Heal twice into an empty group makes a line without a shape, then AoE's line follows;
        // right-clicking the second Heal removes only that Heal
        for (int cell = 0; cell < 3; cell++) {
            click(gui, 135 + 6, (cell < 2 ? 53 : 5) + 6, 0);
            // Cells 0 and 1 drop Heal at (103, 4) and (114, 4); cell 2 drops AoE at (103, 15), one
            // 11-pixel row lower.
            Host.input(gui, "func_146286_b", left(gui) + 103 + 11 * (cell % 2) + 1, top(gui) + 4 + 11 * (cell / 2) + 1, 0);
        }
        // The right-click lands on the Heal at (114, 4), leaving one component in the first line
        // while AoE's line stays last.
        click(gui, 114 + 6, 4 + 6, 1);
        assertEquals(1, designer().getEntries(0).getFirst().components().size());
        assertSame(SkillManager.instance.getSkill("AoE"), designer().getEntries(0).getLast().getShape());
        // The group is removed again before a finished spell is loaded.
        press(gui, 1);

        // The repeated modifier merges into one entry: placeholder, AoE, Heal and Damage.
        putInBookSlot(gui, spell("AoE", "Heal", "Damage", "Damage"));
        // A finished spell makes the designer read-only, so adding from the palette leaves the
        // size at 4.
        assertTrue(designer().readOnly());
        assertEquals(4, designer().getCurrentRecipeSize());
        addFromPalette(gui, 1, 0);
        assertEquals(4, designer().getCurrentRecipeSize());

        // So does a shape group's: Touch and Damage, and with its only line removed no group is left.
        putInBookSlot(gui, SpellUtils.instance.createSpellStack(new ArrayList<>(List.of(PGSpellInstances.spell("Touch", "Damage", "Damage"))), PGSpellInstances.spell("Projectile", "FireDamage")));
        assertEquals(2, designer().getGroupSize(0));
        designer().removeGroupEntry(0, 0);
        assertEquals(0, SpellUtils.instance.numShapeGroups(PGUtils.createSpell(designer().data)));
    }

    static ItemStack craft(ItemStack... grid) {
        // The grid has no container, and the stacks are laid in row by row from index 0; cells
        // past the given stacks stay empty.
        InventoryCrafting inv = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < grid.length; i++) inv.func_70299_a(i, grid[i]);
        // Returns null when no recipe matches, which the tests assert for invalid mixes.
        return CraftingManager.func_77594_a().func_82787_a(inv, Launch.world);
    }

    @Test
    public void grimoireRecipesSetCornersCoreAndDebug() {
        ItemGrimoire item = (ItemGrimoire) PGItems.grimoire;
        ItemStack grimoire = new ItemStack(item);
        ItemStack gold = craft(grimoire, new ItemStack(Items.field_151043_k));
        assertEquals(ItemGrimoire.EnumGrimoireCorners.GOLD, item.getCorners(gold));
        assertFalse(item.hasCorners(grimoire));
        assertEquals(ItemGrimoire.EnumGrimoireCorners.SUNSTONE, item.getCorners(craft(grimoire, new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()))));
        assertEquals(ItemGrimoire.EnumGrimoireCores.BLUE, item.getCore(craft(null, grimoire, new ItemStack(ItemsCommonProxy.rune, 1, 17))));
        assertEquals(ItemGrimoire.EnumGrimoireCores.WHITE, item.getCore(craft(new ItemStack(PGItems.resource, 1, 3), gold)));
        assertEquals(ItemGrimoire.EnumGrimoireCorners.GOLD, item.getCorners(craft(new ItemStack(PGItems.resource, 1, 3), gold)));
        assertTrue(craft(grimoire, new ItemStack(ItemsCommonProxy.rune, 1, 20)).func_77978_p().func_74767_n("Debug"));

        // Each of these mixes is refused: two corner or core items at once, two grimoires, or a
        // rune with damage 16.
        assertNull(craft(grimoire, new ItemStack(Items.field_151043_k), new ItemStack(ItemsCommonProxy.rune, 1, 17)));
        assertNull(craft(grimoire, grimoire.func_77946_l(), new ItemStack(Items.field_151043_k)));
        assertNull(craft(grimoire, new ItemStack(ItemsCommonProxy.rune, 1, 16)));
    }

    @Test
    public void dyeRecipesColourAndBleachTheGrimoire() {
        ItemGrimoire item = (ItemGrimoire) PGItems.grimoire;
        ItemStack grimoire = new ItemStack(item);
        // Dye damage 1 sets the colour to ItemDye.field_150922_c[1]; dyeing the red grimoire with
        // dye 4 must give 0xA2498E.
        ItemStack red = craft(grimoire, new ItemStack(Items.field_151100_aR, 1, 1));
        assertEquals(ItemDye.field_150922_c[1], item.getColor(red));
        assertEquals(0xA2498E, item.getColor(craft(red, new ItemStack(Items.field_151100_aR, 1, 4))));

        // A field_151131_as removes the colour, so getColor falls back to defaultColor.
        ItemStack bleached = craft(red, new ItemStack(Items.field_151131_as));
        assertFalse(item.hasColor(bleached));
        assertEquals(item.defaultColor(), item.getColor(bleached));
        // Bleaching an undyed grimoire, two grimoires at once, or a dye plus an extra item all
        // give no result.
        assertNull(craft(grimoire, new ItemStack(Items.field_151131_as)));
        assertNull(craft(new ItemStack(Items.field_151131_as), grimoire, red));
        assertNull(craft(grimoire, new ItemStack(Items.field_151100_aR, 1, 1), new ItemStack(Items.field_151042_j)));
    }

    @Test
    public void bindingRitualBindsTheGrimoireWhichThenClaimsItsOwner() {
        ItemStack grimoire = new ItemStack(PGItems.grimoire);
        // The binding recipe comes from the Blood Magic registry; its result is bound with BOUND
        // corners, while its required item stays unbound.
        BindingRecipe recipe = BindingRegistry.getRecipeForItemStack(grimoire);
        ItemStack bound = recipe.getResult(grimoire);
        assertTrue(ItemGrimoire.isBound(bound));
        assertEquals(ItemGrimoire.EnumGrimoireCorners.BOUND, ((ItemGrimoire) PGItems.grimoire).getCorners(bound));
        assertFalse(ItemGrimoire.isBound(recipe.requiredItem));

        hold(bound);
        // The first use of a bound grimoire records the server player's name as owner and does not
        // start using the item.
        bound.func_77973_b().func_77659_a(bound, Launch.world, server);
        assertEquals(server.func_70005_c_(), SoulNetworkHandler.getOwnerName(bound));
        assertNull(server.func_71011_bu());
    }
}
