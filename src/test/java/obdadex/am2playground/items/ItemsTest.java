/*
 * Exercises the mod's items in a shared host world that is started once for the class. Each test
 * gets a fresh player and puts an item in the held slot with hold. It then drives the item through
 * its own methods and checks health, mana, buffs, LP, item wear and spawned entities. Players are
 * named with the prefix tcItems plus a running counter, so after each test every player with that
 * prefix can be removed from the world and players of other classes stay. The xylophone test swaps
 * the client player, the packet sender and the open screen, and restores all three in a finally
 * block.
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

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.Host;
import obdadex.am2playground.entities.EntityItemNote;
import obdadex.am2playground.guis.GuiXylophone;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.enums.SkillPointTypes;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;

import cpw.mods.fml.common.network.FMLEventChannel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.DamageSource;

import org.lwjgl.input.Keyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** J25-J29: bound spellbook, Hell Scythe with am2pg.fireDamage, armour sets, resource items and the white orb, xylophone and notes. */
public class ItemsTest {

    /**
     * Running counter for player names. It is static, so a name is never reused within one run
     * even though players are removed after every test.
     */
    private static int players;
    private EntityPlayerMP player;

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Before
    public void freshPlayer() {
        // A new player per test keeps mana, buffs, skills and inventory from one test out of the
        // next.
        player = newPlayer();
    }

    @After
    public void removePlayers() {
        // The world's player list is copied first, because removing players while iterating the
        // live list would change it mid-loop.
        for (Object o : new ArrayList<Object>(Launch.world.field_73010_i))
            if (o instanceof EntityPlayerMP && ((EntityPlayerMP) o).func_70005_c_().startsWith("tcItems")) Launch.world.func_72900_e((EntityPlayerMP) o);
    }

    private static EntityPlayerMP newPlayer() {
        // Pre-increment makes the first name tcItems1, then tcItems2, and so on.
        return Host.newPlayer("tcItems" + ++players);
    }

    private void hold(ItemStack stack) {
        // Writes straight into the main inventory at the current hotbar index, the slot the
        // held-item queries read. The stack is stored as given, not copied.
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = stack;
    }

    @Test
    public void boundSpellbookCastsItsSpellPaidFromItsOwnersLp() {
        ItemBoundSpellbook item = (ItemBoundSpellbook) PGItems.boundSpellbook;
        ItemStack book = new ItemStack(item);
        item.UpdateStackTagCompound(book, new ItemStack[] {spell("Self", "Regeneration")});
        hold(book);
        String owner = player.func_70005_c_();
        // Fills the owner's soul network to 100000 LP, so the cast below can be paid and a drop
        // below 100000 proves LP was spent.
        SoulNetworkHandler.addCurrentEssenceToMaximum(owner, 100000, 100000);

        item.func_77659_a(book, Launch.world, player);
        assertEquals(owner, SoulNetworkHandler.getOwnerName(book));
        assertNull(player.func_71011_bu());
        // The second use starts using the book itself, which is why the in-use item is the same
        // object.
        item.func_77659_a(book, Launch.world, player);
        assertSame(book, player.func_71011_bu());
        // Releasing the book with 71990 ticks left casts the stored spell. The buff appears, LP
        // drops and mana stays at 0, so the cost comes from the owner's LP and not from mana.
        item.func_77615_a(book, Launch.world, player, 71990);
        assertTrue(player.func_70644_a(BuffList.manaRegen));
        assertTrue(SoulNetworkHandler.getCurrentEssence(owner) < 100000);
        assertEquals(0, ExtendedProperties.For(player).getCurrentMana(), 0);

        // Removes the buff by its id, so the next assertion sees only the effect of the second
        // release.
        player.func_82170_o(BuffList.manaRegen.field_76415_H);
        // Drains every remaining point of LP. With an empty network the release below casts
        // nothing.
        SoulNetworkHandler.syphonFromNetwork(owner, SoulNetworkHandler.getCurrentEssence(owner));
        item.func_77615_a(book, Launch.world, player, 71990);
        assertFalse(player.func_70644_a(BuffList.manaRegen));
        // A spell renamed to "100% Fire" must show up in the book's display name once it is stored
        // again.
        item.UpdateStackTagCompound(book, new ItemStack[] {spell("Self", "Regeneration").func_151001_c("100% Fire")});
        assertTrue(item.func_77653_i(book).contains("100% Fire"));
    }

    @Test
    public void hellScytheWithFireAspectBurnsAndDrainsManaOnHit() {
        // Works on a copy, so the shared prebuilt scythe stack is not changed by the hit.
        hold(PGItems.hellScytheInstance.func_77946_l());
        // One player tick is needed before the fireDamage attribute reports the held scythe's
        // value of 3.0.
        player.func_70071_h_();
        assertEquals(3.0, player.func_110148_a(PGUtils.fireDamage).func_111126_e(), 0);
        EntityPlayerMP target = newPlayer();
        // Gives the target magic level 5 with matching mana, so there is mana for the hit to
        // drain.
        ExtendedProperties.For(target).setMagicLevelWithMana(5);
        float mana = ExtendedProperties.For(target).getCurrentMana();

        player.func_71059_n(target);
        // The health left is 20 - 7 - 3 = 10: 7 from the plain hit and 3 more from the fire damage
        // attribute.
        assertEquals(20 - 7 - 3, target.func_110143_aJ(), 0.001);
        // The hit moves exactly 20 mana. The target loses it, the fresh attacker ends with 20, and
        // the scythe takes no wear.
        assertEquals(mana - 20, ExtendedProperties.For(target).getCurrentMana(), 0.001);
        assertEquals(20, ExtendedProperties.For(player).getCurrentMana(), 0.001);
        assertEquals(0, player.func_70694_bm().func_77960_j());

        // A plain scythe with no fire aspect only deals the 7 of the hit, leaving 13 health.
        hold(new ItemStack(PGItems.hellScythe));
        player.func_70071_h_();
        EntityPlayerMP other = newPlayer();
        player.func_71059_n(other);
        assertEquals(20 - 7, other.func_110143_aJ(), 0.001);
    }

    @Test
    public void sunstoneArmourAbsorbsPartOfAHitAndWears() {
        ItemStack helmet = new ItemStack(PGItems.sunstoneAlloyArmorSet[0]);
        // Index 3 of the armour inventory is the helmet slot.
        player.field_71071_by.field_70460_b[3] = helmet;
        player.func_70097_a(DamageSource.func_76365_a(newPlayer()), 10);
        // The helmet's 5 points of 25 absorb a fifth of the hit.
        assertEquals(12, player.func_110143_aJ(), 1e-3);
        // The absorbed part of the hit costs the helmet durability.
        assertTrue(helmet.func_77960_j() > 0);
    }

    /** Wear of a fresh piece in armour slot 2 after a hit of 10 from the source. */
    private static int wear(ItemStack piece, DamageSource source) {
        // A fresh wearer for every call means each measurement starts from full health with only
        // this one piece worn.
        EntityPlayerMP wearer = newPlayer();
        wearer.field_71071_by.field_70460_b[2] = piece;
        wearer.func_70097_a(source, 10);
        return piece.func_77960_j();
    }

    @Test
    public void armourWearsByDamageKind() {
        EntityPlayerMP attacker = newPlayer();
        // The baseline wear comes from a player's hit. It must be above 0 so that the ratios below
        // are not trivially 0 = 0.
        int hit = wear(new ItemStack(PGItems.sunstoneAlloyArmorSet[1]), DamageSource.func_76365_a(attacker));
        assertTrue(hit > 0);
        // An explosion source wears the same piece 40 times the baseline.
        assertEquals(40 * hit, wear(new ItemStack(PGItems.sunstoneAlloyArmorSet[1]), new DamageSource("explosion.player").func_94540_d()));
        // This built-in source leaves the piece with no wear at all.
        assertEquals(0, wear(new ItemStack(PGItems.sunstoneAlloyArmorSet[1]), DamageSource.field_76379_h));

        int alien = wear(new ItemStack(PGItems.moonlightHideArmorSet[1]), DamageSource.func_76365_a(attacker));
        // The moonlight hide piece wears 5 times its own baseline under this built-in source.
        assertEquals(5 * alien, wear(new ItemStack(PGItems.moonlightHideArmorSet[1]), DamageSource.field_76376_m));
    }

    @Test
    public void whiteOrbGrantsItsPointsAndSkillsOnce() {
        ItemStack orb = PGItems.whiteOrbPortalDemon.func_77946_l();
        hold(orb);
        // Magic level 1 is the precondition; whiteOrbFailsWithoutMagicLevelAndIsKept shows the use
        // failing without it.
        ExtendedProperties.For(player).setMagicLevel(1);
        SkillData skills = SkillData.For(player);
        int blue = skills.getSpellPoints(SkillPointTypes.BLUE);
        ArrayList<String> tip = new ArrayList<>();
        // Simulates a held shift key so the tooltip writes its detailed lines. The finally block
        // releases it, so the key state does not leak into other tests.
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        try { orb.func_77973_b().func_77624_a(orb, player, tip, false); } finally { Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false); }
        assertEquals("am2pg.tooltip.skillPoints", tip.get(0));

        // A successful use grants 5 blue points and the bloodDevastation skill, and empties the
        // held slot.
        orb.func_77973_b().func_77659_a(orb, Launch.world, player);
        assertEquals(blue + 5, skills.getSpellPoints(SkillPointTypes.BLUE));
        assertTrue(PGUtils.isSkillKnown(player, PGSpells.bloodDevastation));
        assertNull(player.func_70694_bm());
    }

    @Test
    public void whiteOrbFailsWithoutMagicLevelAndIsKept() {
        ItemStack orb = PGItems.whiteOrbPortalDemon.func_77946_l();
        hold(orb);
        // With no magic level set, the use leaves the same stack in hand, still of size 1, and
        // teaches nothing.
        orb.func_77973_b().func_77659_a(orb, Launch.world, player);
        assertSame(orb, player.func_70694_bm());
        assertEquals(1, orb.field_77994_a);
        assertFalse(PGUtils.isSkillKnown(player, PGSpells.bloodDevastation));
    }

    @Test
    public void xylophoneKeyPlaysANoteOnTheServer() {
        ItemStack plate = new ItemStack(Blocks.field_150452_aw), stick = new ItemStack(Items.field_151055_y);
        // The nine ingredients are given in crafting grid order to GrimoireTest's craft helper.
        // The result must be the xylophone.
        assertSame(PGItems.xylophone, GrimoireTest.craft(new ItemStack(Items.field_151100_aR, 1, 2), new ItemStack(Items.field_151100_aR, 1, 1), new ItemStack(Items.field_151100_aR, 1, 4),
                plate, plate, plate, stick, new ItemStack(ItemsCommonProxy.essence, 1, 2), stick).func_77973_b());
        Minecraft mc = Minecraft.func_71410_x();
        // A client player with the same name as the server player. Its packets are mapped to the
        // server player by sendingPlayer below.
        EntityClientPlayerMP client = new EntityClientPlayerMP(mc.field_71441_e, player.func_70005_c_());
        // Saves the shared client player, packet sender and screen, so the finally block can put
        // them back.
        EntityClientPlayerMP oldClient = mc.field_71439_g;
        EntityPlayerMP oldSender = FMLEventChannel.sendingPlayer;
        GuiScreen oldScreen = mc.field_71462_r;
        try {
            mc.field_71439_g = client;
            FMLEventChannel.sendingPlayer = player;
            // Both sides hold a xylophone: the server player in its current slot and the client
            // player in slot 0.
            hold(new ItemStack(PGItems.xylophone));
            client.field_71071_by.field_70462_a[0] = new ItemStack(PGItems.xylophone);
            ExtendedProperties.For(player).setMagicLevelWithMana(1);
            float mana = ExtendedProperties.For(player).getCurrentMana();
            client.func_70095_a(true);
            // Using the client's xylophone must open GuiXylophone as the current screen.
            PGItems.xylophone.func_77659_a(client.func_70694_bm(), mc.field_71441_e, client);
            GuiScreen gui = mc.field_71462_r;
            assertTrue(gui instanceof GuiXylophone);

            // Clicks 1 pixel inside the corner of button 2. The button list is copied first
            // because a click may change it.
            for (GuiButton b : new ArrayList<>(Host.buttons(gui)))
                if (b.field_146127_k == 2) Host.input(gui, "func_73864_a", b.field_146128_h + 1, b.field_146129_i + 1, 0);
            // The keyboard origin is derived from the screen size: a 220-wide panel is centred and
            // a margin of 10 added. For a width of 420, left is (420 - 220) / 2 + 10 = 110.
            int left = (gui.field_146294_l - 220) / 2 + 10, low = gui.field_146295_m / 2 - 46;
            // Clicks inside key column 3, with columns 8 pixels apart.
            Host.input(gui, "func_73864_a", left + 8 * 3 + 1, low + 3 + 1, 0);

            EntityItemNote note = null;
            for (Object o : Launch.world.field_72996_f)
                if (o instanceof EntityItemNote && ((EntityItemNote) o).func_92059_d().func_77960_j() == 3 + 25 * 2) note = (EntityItemNote) o;
            assertNotNull(note);
            // A played note costs the server player 20 mana.
            assertEquals(mana - 20, ExtendedProperties.For(player).getCurrentMana(), 0.001);
            // Removes the note, so the entity count taken below starts without it.
            Launch.world.func_72900_e(note);

            ExtendedProperties.For(player).setCurrentMana(0);
            int entities = Launch.world.field_72996_f.size();
            // With no mana left, the same key press spawns no entity.
            Host.input(gui, "func_73864_a", left + 8 * 3 + 1, low + 3 + 1, 0);
            assertEquals(entities, Launch.world.field_72996_f.size());
        } finally {
            // Restores the shared state even when an assertion fails, so later tests see their own
            // client and screen.
            mc.field_71439_g = oldClient;
            FMLEventChannel.sendingPlayer = oldSender;
            mc.field_71462_r = oldScreen;
        }
    }

    @Test
    public void droppedNoteCannotBePickedUpOrHurtAndVanishesInHalfASecond() {
        // Drops a note item with damage 7 from the player.
        player.func_70099_a(new ItemStack(PGItems.note, 1, 7), 0);
        EntityItemNote note = null;
        for (Object o : Launch.world.field_72996_f)
            if (o instanceof EntityItemNote && !((EntityItemNote) o).field_70128_L) note = (EntityItemNote) o;
        assertNotNull(note);
        assertEquals(7, note.func_92059_d().func_77960_j());

        // A collision with the player must not pick the note up, so inventory slot 1 stays empty.
        note.func_70100_b_(player);
        assertNull(player.field_71071_by.field_70462_a[1]);
        assertFalse(note.func_70097_a(DamageSource.field_76377_j, 100));
        // Ten ticks are half a second at 20 ticks per second, and after them the note must be
        // dead.
        for (int i = 0; i < 10; i++) note.func_70071_h_();
        assertTrue(note.field_70128_L);
        Launch.world.func_72900_e(note);
    }
}
