/*
 * Drives the AM2PGDataTunnel channel from the client's send methods to the server's handling of
 * the packets. fromClient marks a server player as the sender, so every packet sent inside it acts
 * on that player's held grimoire, open container or inventory. The key tests go a step further:
 * they press a binding with a client player installed, post FML's key input event, and check that
 * both sides' grimoires changed or that nothing was queued on the channel. Shared Minecraft state
 * is put back in finally blocks: the client player, the open screen, the sending player and the
 * pressed keys.
 */
package obdadex.am2playground.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import obdadex.am2playground.Host;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry.GrimoireModifierData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireLineEntry;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.PGKeyBindings;
import obdadex.am2playground.utils.PGNetHandler;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;

/** J51, J52: the channel AM2PGDataTunnel (packets 1-7 sent by the client, handled on the server) and the grimoire keys. */
public class NetworkTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    private static FMLEventChannel channel() {
        // Looks the channel up by name. keysSendNothingWithoutAGrimoireOrSpell reads its
        // sentToServer queue to count the packets sent.
        return NetworkRegistry.INSTANCE.channels.get("AM2PGDataTunnel");
    }

    private static EntityPlayerMP holding(String name, ItemStack stack) {
        EntityPlayerMP p = Host.newPlayer(name);
        // Places the stack in the player's current hotbar slot, the slot the held-item queries
        // read.
        p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, stack);
        return p;
    }

    /** Runs send as the client whose packets reach the server as player p. */
    private static void fromClient(EntityPlayerMP p, Runnable send) {
        EntityPlayerMP old = FMLEventChannel.sendingPlayer;
        // The screen is saved as well as the sender, because handling a packet may open a GUI. It
        // is reset in the finally block.
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        FMLEventChannel.sendingPlayer = p;
        try {
            send.run();
        } finally {
            FMLEventChannel.sendingPlayer = old;
            Minecraft.func_71410_x().field_71462_r = screen;
        }
    }

    private static ISpellPart part(String name) {
        // The cast throws if the named skill is not a spell part.
        return (ISpellPart) SkillManager.instance.getSkill(name);
    }

    /** A spell of FireDamage behind two shape groups (Projectile, Touch), group 0 selected. */
    private static ItemStack twoGroupSpell() {
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> groups = new ArrayList<>();
        for (String shape : new String[] {"Projectile", "Touch"}) {
            ArrayList<KeyValuePair<ISpellPart, byte[]>> g = new ArrayList<>();
            // Each of the two shape groups holds one shape with null metadata.
            g.add(new KeyValuePair<>(part(shape), null));
            groups.add(g);
        }
        ArrayList<KeyValuePair<ISpellPart, byte[]>> parts = new ArrayList<>();
        parts.add(new KeyValuePair<>(part("FireDamage"), null));
        return SpellUtils.instance.createSpellStack(groups, parts);
    }

    private static ItemStack grimoire(ItemStack spell) {
        ItemStack g = new ItemStack(PGItems.grimoire);
        // The array has the grimoire's full spell capacity, and only slot 0 is filled. Passing
        // null leaves the grimoire without a spell.
        ItemStack[] spells = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        spells[0] = spell;
        GrimoireSpellData.updateInventory(g, spells);
        return g;
    }

    // ---- J51: packets

    @Test
    public void lineChangePacketSetsTheHeldGrimoiresLine() {
        ItemStack book = grimoire(null);
        EntityPlayerMP p = holding("tfLine", book);
        fromClient(p, () -> PGNetHandler.sendSpellbookLineChange((byte) 3));
        assertEquals(3, GrimoireSpellData.getLine(p.func_70694_bm()));

        // sub ids above the lines (but not 10/11) leave the line; a held item other than a grimoire is ignored
        fromClient(p, () -> PGNetHandler.sendSpellbookLineChange((byte) 12));
        // Checked on the same stack object, which shows the server changes the held stack in
        // place.
        assertEquals(3, GrimoireSpellData.getLine(book));
        ItemStack xylophone = new ItemStack(PGItems.xylophone);
        EntityPlayerMP q = holding("tfLine2", xylophone);
        fromClient(q, () -> PGNetHandler.sendSpellbookLineChange((byte) 4));
        // The xylophone gets no NBT tag at all, so the handler did not write to it.
        assertNull(xylophone.func_77978_p());
    }

    @Test
    public void pageChangeOpensTheDesignerAndDataPacketsEditItsRecipe() {
        EntityPlayerMP p = holding("tfDesigner", grimoire(null));
        int slot = p.field_71071_by.field_70461_c;
        ISpellShape projectile = (ISpellShape) part("Projectile");
        ISpellShape touch = (ISpellShape) part("Touch");
        ISpellComponent fire = (ISpellComponent) part("FireDamage");
        ISpellComponent frost = (ISpellComponent) part("FrostDamage");
        fromClient(p, () -> {
            // a page change for another slot than the held one is ignored
            PGNetHandler.sendSpellbookPageChange(slot + 1, (byte) 1);
            // After the ignored change, the player's two container fields still point to the same
            // object, so no designer was opened.
            assertSame(p.field_71069_bz, p.field_71070_bA);
            PGNetHandler.sendSpellbookPageChange(slot, (byte) 1);
        });
        assertEquals(1, GrimoireSpellData.getPage(p.func_70694_bm()));
        assertTrue(p.field_71070_bA instanceof ContainerGrimoireRecipes);
        // The recipe data of the server-side designer. All the data packets below edit this
        // object.
        GrimoireRecipeData data = ((ContainerGrimoireRecipes) p.field_71070_bA).data;

        // the fire entry carries a Colour modifier with metadata
        GrimoireEntry coloured = new GrimoireEntry(fire);
        coloured.addModifier((ISpellModifier) part("Colour"), new byte[] {7, 8, 9});
        fromClient(p, () -> {
            // Of these five packets, the line entry and the entries sent with -1 land in the main
            // list. The entry sent with 0, 0 lands in shape group 0, and the string sets the spell
            // name.
            PGNetHandler.sendDataChanges(new GrimoireLineEntry(projectile));
            PGNetHandler.sendDataChanges(-1, 2, coloured);
            PGNetHandler.sendDataMerge(-1, 3, new GrimoireEntry(frost));
            PGNetHandler.sendDataChanges(0, 0, new GrimoireLineEntry(touch));
            PGNetHandler.sendDataChanges("Fireball");
        });
        List<GrimoireLineEntry> main = data.getRecipeList();
        assertEquals(2, main.size());
        assertSame(projectile, main.get(1).getShape());
        // The merge adds frost after fire on the same line, rather than making a new one.
        assertEquals(List.of(fire, frost), main.get(1).components());
        Map.Entry<ISpellModifier, GrimoireModifierData> colour = main.get(1).modifiers().iterator().next();
        assertSame(part("Colour"), colour.getKey());
        // The Colour metadata is kept byte for byte as the first entry, with a count of 1.
        assertArrayEquals(new byte[] {7, 8, 9}, colour.getValue().getMetadata().get(0));
        assertEquals(1, colour.getValue().getCount());
        assertEquals(1, data.groups);
        assertSame(touch, data.getShapeGroupList(0).getFirst().getShape());
        assertEquals("Fireball", data.getSpellName());

        fromClient(p, () -> {
            // The two-argument forms remove entries: fire leaves the main line and the single
            // shape group is dropped.
            PGNetHandler.sendDataChanges(-1, 2);
            PGNetHandler.sendDataChanges(0, 0);
        });
        assertEquals(List.of(frost), main.get(1).components());
        assertEquals(0, data.groups);
        assertTrue(data.isSpellValid());

        // A reset leaves a single line and an empty spell name.
        fromClient(p, PGNetHandler::sendReset);
        assertEquals(1, data.getRecipeList().size());
        assertEquals("", data.getSpellName());
    }

    @Test
    public void craftPacketGivesTheSpellOfTheServersOwnDesignerInCreativeMode() {
        EntityPlayerMP p = holding("tfCraft", grimoire(null));
        ISpellShape projectile = (ISpellShape) part("Projectile");
        fromClient(p, () -> {
            // The first craft packet comes before the designer is open, and the last one comes
            // while the player is not in creative mode. Both are ignored.
            PGNetHandler.sendCraftSpell(twoGroupSpell());
            PGNetHandler.sendSpellbookPageChange(p.field_71071_by.field_70461_c, (byte) 1);
            PGNetHandler.sendDataChanges(new GrimoireLineEntry(projectile));
            PGNetHandler.sendDataChanges(new GrimoireEntry((ISpellComponent) part("FireDamage")));
            PGNetHandler.sendCraftSpell(twoGroupSpell());
        });
        // neither without the designer open nor outside creative mode
        assertNull(p.field_71071_by.func_70301_a(1));
        // Switches the player to creative mode, the second condition for crafting.
        p.field_71075_bZ.field_75098_d = true;
        fromClient(p, () -> PGNetHandler.sendCraftSpell(twoGroupSpell()));
        ItemStack got = p.field_71071_by.func_70301_a(1);
        assertSame(ItemsCommonProxy.spell, got.func_77973_b());
        // The result follows the server's own designer, a Projectile shape with no shape groups,
        // and not the two-group stack sent by the client.
        assertSame(projectile, SpellUtils.instance.getShapeForStage(got, 0));
        assertEquals(0, SpellUtils.instance.numShapeGroups(got));
    }

    // ---- J52: keys

    /** Presses the key as Minecraft does, then FML posts the key input event; the client player is c. */
    private static void press(EntityClientPlayerMP c, EntityPlayerMP server, int keyCode) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityClientPlayerMP old = mc.field_71439_g;
        mc.field_71439_g = c;
        try {
            // Registers a press of the key code, as Minecraft does before FML posts its key input
            // event.
            KeyBinding.func_74507_a(keyCode);
            // The event is posted with p as sender, so any packet the key handler sends acts on
            // p's grimoire.
            fromClient(server, () -> FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent()));
        } finally {
            // Releases all keys, so a press never carries over into the next call or test.
            KeyBinding.func_74506_a();
            mc.field_71439_g = old;
        }
    }

    private static EntityClientPlayerMP client(String name, ItemStack held) {
        // The client player lives in the client world and is never added to the server.
        EntityClientPlayerMP c = new EntityClientPlayerMP(Minecraft.func_71410_x().field_71441_e, name);
        c.field_71071_by.func_70299_a(c.field_71071_by.field_70461_c, held);
        return c;
    }

    @Test
    public void lineKeysMoveTheGrimoireLineOnBothSides() {
        ItemStack clientBook = grimoire(null);
        EntityClientPlayerMP c = client("tfKeys", clientBook);
        EntityPlayerMP p = holding("tfKeys", grimoire(null));
        press(c, p, PGKeyBindings.NEXT_LINE.func_151463_i());
        assertEquals(1, GrimoireSpellData.getLine(clientBook));
        assertEquals(1, GrimoireSpellData.getLine(p.func_70694_bm()));

        int prevKey = PGKeyBindings.PREV_LINE.func_151463_i();
        // Rebinds the previous-line key to code 200 for the two presses, and restores its own
        // binding afterwards.
        PGKeyBindings.PREV_LINE.func_151462_b(200);
        try {
            press(c, p, 200);
            press(c, p, 200);
        } finally {
            PGKeyBindings.PREV_LINE.func_151462_b(prevKey);
        }
        assertEquals(9, GrimoireSpellData.getLine(clientBook));
        assertEquals(9, GrimoireSpellData.getLine(p.func_70694_bm()));
    }

    @Test
    public void shapeGroupKeyCyclesTheSelectedSpellOfTheGrimoire() {
        EntityClientPlayerMP c = client("tfShapeKey", grimoire(twoGroupSpell()));
        EntityPlayerMP p = holding("tfShapeKey", grimoire(twoGroupSpell()));
        press(c, p, PGKeyBindings.ShapeGroupKey.func_151463_i());
        // The shape group key moves the selected spell's shape group from 0 to 1.
        assertEquals(1, SpellUtils.instance.getShapeGroup(GrimoireSpellData.getSelected(p.func_70694_bm())));
    }

    @Test
    public void keysSendNothingWithoutAGrimoireOrSpell() {
        // Counts the queued packets first. None of the three presses below may add one: no item, a
        // xylophone, or a grimoire without a spell.
        int sent = channel().sentToServer.size();
        EntityPlayerMP p = Host.newPlayer("tfNoKeys");
        press(client("tfNoKeys", null), p, PGKeyBindings.NEXT_LINE.func_151463_i());
        press(client("tfNoKeys", new ItemStack(PGItems.xylophone)), p, PGKeyBindings.NEXT_LINE.func_151463_i());
        press(client("tfNoKeys", grimoire(null)), p, PGKeyBindings.ShapeGroupKey.func_151463_i());
        assertEquals(sent, channel().sentToServer.size());

        // AM2's own shape group key stays pressed for AM2 while neither a grimoire nor a spell focus is held
        Minecraft mc = Minecraft.func_71410_x();
        EntityClientPlayerMP old = mc.field_71439_g;
        mc.field_71439_g = client("tfNoKeys", new ItemStack(PGItems.xylophone));
        try {
            KeyBinding.func_74507_a(PGKeyBindings.ShapeGroupKey.func_151463_i());
            FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
            // The press is still there for AM2 to consume, so the mod's handler left it alone.
            assertTrue(PGKeyBindings.ShapeGroupKey.func_151468_f());
        } finally {
            KeyBinding.func_74506_a();
            mc.field_71439_g = old;
        }
    }
}
