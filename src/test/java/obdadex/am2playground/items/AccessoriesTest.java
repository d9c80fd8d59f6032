/*
 * Drives the mod's accessories through each host API: Baubles slots set with func_70299_a and
 * advanced with tick, the Aether accessory inventory, Travellers' Gear slots, Blood Magic's soul
 * network and armour upgrade hook, and Thaumcraft's vis discount and warp. Each test uses a player
 * with its own name because soul network owners and warp values are keyed by name. The helpers
 * cast the Baubles inventory, read a current attribute value, and seed magic level and burnout.
 * Tests that change global state restore it in finally: the client screen and server player, the
 * held shift key and Compat.aetherLoaded.
 */
package obdadex.am2playground.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.event.EventFactory;
import obdadex.am2playground.guis.GuiRecursionRing;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.utils.MagicProperties;
import obdadex.am2playground.utils.PGUtils;

import am2.api.ArsMagicaApi;
import am2.api.spell.enums.Affinity;
import am2.armor.ArmorHelper;
import am2.buffs.BuffList;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;

import WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import baubles.api.BaublesApi;
import baubles.api.IBauble;
import baubles.common.container.InventoryBaubles;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.items.wands.ItemWandCasting;

/** J30-J38: the accessories through their Baubles, Aether and Travellers' Gear callbacks, the recursion ring's GUI, the burnout sigil. */
public class AccessoriesTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    private static InventoryBaubles baubles(EntityPlayer p) {
        return (InventoryBaubles) BaublesApi.getBaubles(p);
    }

    private static float attr(EntityPlayer p, IAttribute a) {
        return (float) p.func_110148_a(a).func_111126_e();
    }

    /**
     * Sets magic level 10 and then the given fatigue, which is the burnout each test expects the
     * item to pay off.
     */
    private static ExtendedProperties props(EntityPlayer p, float fatigue) {
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setMagicLevel(10);
        props.setCurrentFatigue(fatigue);
        return props;
    }

    @Test
    public void moonlightCloakKeepsItsWearerInvisible() {
        EntityPlayerMP p = Host.newPlayer("cloakWearer");
        ItemStack cloak = new ItemStack(PGItems.moonlightCloak);
        // Equipping the cloak in slot 0 makes the wearer invisible at once, without waiting for a
        // tick.
        baubles(p).func_70299_a(0, cloak);
        assertTrue(p.func_82150_aj());
        // After invisibility is cleared by hand, a single worn tick restores it.
        p.func_82142_c(false);
        baubles(p).tick();
        assertTrue(p.func_82150_aj());
        // Curing with this item leaves the invisibility potion in place, so that cure does not
        // strip the cloak's effect.
        p.curePotionEffects(new ItemStack(Items.field_151117_aB));
        assertTrue(p.func_70644_a(Potion.field_76441_p));
        // Emptying the slot ends the invisibility.
        baubles(p).func_70299_a(0, null);
        assertFalse(p.func_82150_aj());

        // In the Aether it is a cape, ticked by the player's update.
        EntityPlayerMP q = Host.newPlayer("cloakAether");
        // The Aether API reports the cloak as a cape, and placing it in accessory slot 1 is enough
        // for the player's own update to apply it.
        assertEquals(AccessoryType.CAPE, AetherAPI.instance().getAccessory(cloak).getAccessoryType());
        AetherAPI.get(q).getAccessoryInventory().func_70299_a(1, new ItemStack(PGItems.moonlightCloak));
        q.func_70071_h_();
        assertTrue(q.func_82150_aj());
        assertTrue(q.func_70644_a(Potion.field_76441_p));

        // With shift held the tooltip names the Baubles key, here bound to a mouse button.
        ClientRegistry.registerKeyBinding(new KeyBinding("Baubles Inventory", -98, "key.categories.inventory"));
        List<String> tip = new ArrayList<>();
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        // Shift is released in finally so that no later test sees a held key.
        try { cloak.func_77973_b().func_77624_a(cloak, q, tip, false); } finally { Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false); }
        // The tooltip gets the untranslated key, so the check compares against the raw string.
        assertTrue(tip.toString(), tip.contains("botania.baubletooltip"));
    }

    @Test
    public void hellRingAddsFireDamageWhileWornAndTakesItBack() {
        EntityPlayerMP p = Host.newPlayer("hellRingWearer");
        ItemStack ring = new ItemStack(PGItems.hellRing);
        // Wearing the ring gives fire damage 1 and stores BaubleEffectUUID in the stack's tag,
        // which identifies the modifier to remove later.
        baubles(p).func_70299_a(1, ring);
        assertEquals(1, attr(p, PGUtils.fireDamage), 0);
        assertTrue(ring.func_77978_p().func_74764_b("BaubleEffectUUID"));
        // A ring whose tag holds no UUID takes nothing away when unequipped.
        ItemStack tagged = new ItemStack(PGItems.hellRing);
        tagged.func_77966_a(Enchantment.field_77334_n, 1);
        ((IBauble) PGItems.hellRing).onUnequipped(tagged, p);
        assertEquals(1, attr(p, PGUtils.fireDamage), 0);
        // Removing the real ring takes its own modifier back, leaving 0.
        baubles(p).func_70299_a(1, null);
        assertEquals(0, attr(p, PGUtils.fireDamage), 0);

        // Fire Aspect II gives 3, each fire damage imbuement adds 3 to the factor: 3 * 4.
        ItemStack strong = new ItemStack(PGItems.hellRing);
        strong.func_77966_a(Enchantment.field_77334_n, 2);
        ArmorHelper.imbueArmor(strong, PGImbuements.fireDamage.getID(), true);
        // The stronger ring goes in slot 2 after the first one is removed, so the 12 comes from
        // this ring alone.
        baubles(p).func_70299_a(2, strong);
        assertEquals(12, attr(p, PGUtils.fireDamage), 0);
        baubles(p).func_70299_a(2, null);

        // Held in hand, its fixed modifier counts as a weapon's.
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = new ItemStack(PGItems.hellRing);
        // One player update with the ring in the selected hotbar slot is enough to apply its fixed
        // value of 1.
        p.func_70071_h_();
        assertEquals(1, attr(p, PGUtils.fireDamage), 0);
    }

    @Test
    public void temporalGuardianSavesItsWearerFromDeathOnce() {
        EntityPlayerMP p = Host.newPlayer("guarded");
        // Equipping sets isGuarded immediately, and the first worn tick adds the temporal anchor.
        baubles(p).func_70299_a(0, new ItemStack(PGItems.temporalGuardian));
        assertTrue(MagicProperties.get(p).isGuarded);
        baubles(p).tick();
        PotionEffect anchor = p.func_70660_b(BuffList.temporalAnchor);
        assertNotNull(anchor);
        // The anchor has no curative items, so no curing item can remove it.
        assertTrue(anchor.getCurativeItems().isEmpty());

        // 100 points of damage would kill, but the guardian leaves health at max and uses up the
        // guard.
        p.func_70097_a(DamageSource.field_76380_i, 100);
        assertEquals(p.func_110138_aP(), p.func_110143_aJ(), 0);
        assertFalse(MagicProperties.get(p).isGuarded);
        // The next worn tick arms the guard again, so "once" means once per tick while the
        // guardian is worn.
        baubles(p).tick();
        assertTrue(MagicProperties.get(p).isGuarded);

        // Unequipping clears both the flag and the anchor.
        baubles(p).func_70299_a(0, null);
        assertFalse(MagicProperties.get(p).isGuarded);
        assertFalse(p.func_70644_a(BuffList.temporalAnchor));
    }

    @Test
    public void temporalGuardianKillsAWearerCarryingEmptyGlass() {
        EntityPlayerMP p = Host.newPlayer("glassCarrier");
        ItemStack guardian = new ItemStack(PGItems.temporalGuardian);
        baubles(p).func_70299_a(0, guardian);
        // The item in inventory slot 20 makes the next worn tick kill the wearer: dead flag set,
        // health 0, guard cleared.
        p.field_71071_by.field_70462_a[20] = new ItemStack(Items.field_151069_bo);
        baubles(p).tick();
        assertTrue(p.field_70128_L);
        assertEquals(0, p.func_110143_aJ(), 0);
        assertFalse(MagicProperties.get(p).isGuarded);

        // Another damage of the same item is not empty glass; a mob is judged by what it holds.
        EntityPig pig = new EntityPig(Launch.world);
        // Damage value 3 of this item does not count, so the pig survives and gets the anchor. The
        // plain item (damage 0) kills it.
        pig.func_70062_b(0, new ItemStack(Items.field_151133_ar, 1, 3));
        ((baubles.api.IBauble) PGItems.temporalGuardian).onWornTick(guardian, pig);
        assertFalse(pig.field_70128_L);
        assertTrue(pig.func_70644_a(BuffList.temporalAnchor));
        pig.func_70062_b(0, new ItemStack(Items.field_151133_ar));
        ((baubles.api.IBauble) PGItems.temporalGuardian).onWornTick(guardian, pig);
        assertTrue(pig.field_70128_L);
    }

    @Test
    public void temporalAnchorIsSetOnTheFirstTickAndAgainWhileSneaking() {
        EntityPlayerMP p = Host.newPlayer("anchored");
        baubles(p).func_70299_a(0, new ItemStack(PGItems.temporalGuardian));
        // The anchor is set at 1000.5 on the first tick, is not renewed at 1010.5, is reset at
        // 1020.5 while sneaking, and is not renewed at 1030.5.
        for (double x : new double[] { 1000.5, 1010.5, 1020.5, 1030.5 }) {
            p.func_70107_b(x, 64, 0.5);
            p.func_70095_a(x == 1020.5);
            baubles(p).tick();
            p.func_70071_h_();
        }
        // Once it is no longer renewed, the anchor runs out and puts the wearer back where it was last set.
        p.func_70095_a(false);
        // The loop runs at most 25 updates and stops as soon as the anchor is gone, then the
        // player must be back at 1020.5.
        for (int i = 0; i < 25 && p.func_70644_a(BuffList.temporalAnchor); i++) p.func_70071_h_();
        assertFalse(p.func_70644_a(BuffList.temporalAnchor));
        assertEquals(1020.5, p.field_70165_t, 1e-6);
    }

    @Test
    public void recursionRingGuiStoresARingThatIsEquippedThroughIt() {
        EntityPlayerMP p = Host.newPlayer("ringKeeper");
        Minecraft mc = Minecraft.func_71410_x();
        // The client player's held stack, its slot 10 and the controller's server player are saved
        // here, because the test changes them and the finally block puts them back.
        EntityPlayer client = mc.field_71439_g;
        EntityPlayer oldServer = mc.field_71442_b.serverPlayer;
        int held = client.field_71071_by.field_70461_c;
        ItemStack oldHeld = client.field_71071_by.field_70462_a[held], oldTen = client.field_71071_by.field_70462_a[10];
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        try {
            // Pointing the controller at p routes the GUI's clicks to this test's server player.
            mc.field_71442_b.serverPlayer = p;
            p.field_71071_by.field_70461_c = held;
            p.field_71071_by.field_70462_a[held] = ring;
            p.field_71071_by.field_70462_a[10] = new ItemStack(PGItems.hellRing);
            // The client inventory mirrors the server one, so what the screen shows matches the
            // slots being clicked.
            client.field_71071_by.field_70462_a[held] = ring.func_77946_l();
            client.field_71071_by.field_70462_a[10] = new ItemStack(PGItems.hellRing);

            // Using the ring while sneaking returns the same stack and opens both the container
            // and its screen.
            p.func_70095_a(true);
            assertSame(ring, ring.func_77973_b().func_77659_a(ring, Launch.world, p));
            assertTrue(p.field_71070_bA instanceof ContainerRecursionRing);
            assertTrue(mc.field_71462_r instanceof GuiRecursionRing);
            GuiRecursionRing gui = (GuiRecursionRing) mc.field_71462_r;
            // The screen is 176 by 130 and centred. The first click lands 2 pixels inside the slot
            // that holds index 10 (column 1, y 49) and picks up the hell ring. The second click
            // drops it into the ring's first slot at y 16, and Escape closes the screen.
            int left = (gui.field_146294_l - 176) / 2, top = (gui.field_146295_m - 130) / 2;
            Host.input(gui, "func_73864_a", left + 8 + 18 + 2, top + 49 + 2, 0);
            Host.input(gui, "func_73864_a", left + 8 + 2, top + 16 + 2, 0);
            Host.input(gui, "func_73869_a", (char) 0, Keyboard.KEY_ESCAPE);
        } finally {
            client.field_71071_by.field_70462_a[held] = oldHeld;
            client.field_71071_by.field_70462_a[10] = oldTen;
            // Closes any screen the test left open and resets the client's open container, so
            // later tests start at the plain inventory.
            if (mc.field_71462_r != null) mc.func_147108_a(null);
            client.field_71070_bA = client.field_71069_bz;
            mc.field_71442_b.serverPlayer = oldServer;
        }
        assertNull(mc.field_71462_r);
        assertSame(p.field_71069_bz, p.field_71070_bA);
        // After closing, inventory index 10 is empty and the ring's stored slot 0 holds the hell
        // ring. The session hash is cleared as well.
        assertNull(p.field_71071_by.field_70462_a[10]);
        assertSame(PGItems.hellRing, InventoryRecursionRing.getItemFromNBT(ring, 0).func_77973_b());
        assertNull(PGUtils.getSessionHash(ring));

        // Worn, it passes its equip on to the rings it holds.
        boolean aether = Compat.aetherLoaded;
        try {
            // With Aether support switched off, equipping goes through Baubles alone. The worn
            // recursion ring then applies the fire damage of the hell ring stored inside it.
            Compat.aetherLoaded = false;
            baubles(p).func_70299_a(1, p.field_71071_by.field_70462_a[held]);
            assertEquals(1, attr(p, PGUtils.fireDamage), 0);
        } finally {
            Compat.aetherLoaded = aether;
        }
    }

    @Test
    public void recursionRingSlotsTakeOnlyOtherRingsAndTheOpenRingStaysPut() {
        EntityPlayerMP p = Host.newPlayer("ringRules");
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        p.field_71071_by.field_70461_c = 2;
        p.field_71071_by.field_70462_a[2] = ring;
        // Using the ring without sneaking opens nothing; the player keeps its own inventory
        // container.
        ring.func_77973_b().func_77659_a(ring, Launch.world, p);
        assertSame(p.field_71069_bz, p.field_71070_bA);

        p.func_70095_a(true);
        // While sneaking, this call opens the ring's container and marks the stack with a session
        // hash.
        ring.func_77973_b().func_77615_a(ring, Launch.world, p, 0);
        ContainerRecursionRing c = (ContainerRecursionRing) p.field_71070_bA;
        assertNotNull(PGUtils.getSessionHash(ring));
        // Slot 0 refuses non-rings, refuses the open ring's own stack, and accepts the aspect ring
        // or another recursion ring.
        assertFalse(c.func_75139_a(0).func_75214_a(new ItemStack(PGItems.moonlightCloak)));
        assertFalse(c.func_75139_a(0).func_75214_a(new ItemStack(Items.field_151055_y)));
        assertFalse(c.func_75139_a(0).func_75214_a(ring));
        assertTrue(c.func_75139_a(0).func_75214_a(new ItemStack(PGItems.aspectRing)));
        assertTrue(c.func_75139_a(0).func_75214_a(new ItemStack(PGItems.recursionRing)));
        // The click targets the container slot holding the open ring (hotbar index 2), so the
        // cursor stays empty and the ring stays where it is.
        c.func_75144_a(36 + 2, 0, 0, p);
        assertNull(p.field_71071_by.func_70445_o());
        assertSame(ring, p.field_71071_by.field_70462_a[2]);

        // Ticked in the inventory, it keeps its mark only while its own container is open.
        ring.func_77973_b().func_77663_a(ring, Launch.world, p, 2, true);
        assertNotNull(PGUtils.getSessionHash(ring));
        assertTrue(c.func_75145_c(p));
        p.field_71071_by.field_70461_c = 3;
        assertFalse(c.func_75145_c(p));
        // Once the container is closed, the next inventory tick removes the mark.
        p.field_71070_bA = p.field_71069_bz;
        ring.func_77973_b().func_77663_a(ring, Launch.world, p, 2, false);
        assertNull(PGUtils.getSessionHash(ring));
    }

    @Test
    public void bloodAmuletPaysBurnoutWithLifeEssenceOrHealth() {
        EntityPlayerMP p = Host.newPlayer("amuletBleeder");
        ItemStack amulet = new ItemStack(PGItems.bloodAmulet);
        // Wearing the amulet binds it to the wearer's name and adds 100 to maximum burnout.
        baubles(p).func_70299_a(0, amulet);
        assertEquals("amuletBleeder", SoulNetworkHandler.getOwnerName(amulet));
        assertEquals(100, attr(p, ArsMagicaApi.maxBurnoutBonus), 0);

        // Adds 1000 LP with a cap of 10000 to the network before fatigue is seeded.
        SoulNetworkHandler.addCurrentEssenceToMaximum("amuletBleeder", 1000, 10000);
        ExtendedProperties props = props(p, 3);
        // One tick clears fatigue 3 for 75 LP (1000 - 925), which is 25 LP per point of burnout,
        // and adds the burnout reduction buff.
        baubles(p).tick();
        assertEquals(0, props.getCurrentFatigue(), 0);
        assertEquals(925, SoulNetworkHandler.getCurrentEssence("amuletBleeder"));
        assertTrue(p.func_70644_a(BuffList.burnoutReduction));

        // Without LP every 20th tick costs a point of health for a point of burnout; creative costs no health.
        SoulNetworkHandler.syphonFromNetwork("amuletBleeder", 925);
        props.setCurrentFatigue(2);
        // Tick 21 is not a multiple of 20, so nothing is taken. Tick 40 trades 1 health for 1
        // burnout.
        p.field_70173_aa = 21;
        baubles(p).tick();
        assertEquals(2, props.getCurrentFatigue(), 0);
        p.field_70173_aa = 40;
        baubles(p).tick();
        assertEquals(1, props.getCurrentFatigue(), 0);
        assertEquals(p.func_110138_aP() - 1, p.func_110143_aJ(), 0);
        // In creative mode the same exchange clears the last point of burnout without costing
        // health.
        p.field_71075_bZ.field_75098_d = true;
        baubles(p).tick();
        assertEquals(0, props.getCurrentFatigue(), 0);
        assertEquals(p.func_110138_aP() - 1, p.func_110143_aJ(), 0);
        // Below one point the fallback clears the rest for 1 health and then takes no more.
        p.field_71075_bZ.field_75098_d = false;
        props.setCurrentFatigue(0.5f);
        // At tick 60 the 0.5 remaining is cleared for 1 health. At tick 80, with no burnout left,
        // no health is taken, so health stays at max - 2.
        p.field_70173_aa = 60;
        baubles(p).tick();
        assertEquals(0, props.getCurrentFatigue(), 0);
        p.field_70173_aa = 80;
        baubles(p).tick();
        assertEquals(p.func_110138_aP() - 2, p.func_110143_aJ(), 0);

        // Unequipping removes the 100 burnout bonus.
        baubles(p).func_70299_a(0, null);
        assertEquals(0, attr(p, ArsMagicaApi.maxBurnoutBonus), 0);

        // Right-clicked, it binds to the user and raises the owner's orb tier to 1; as armour upgrade it clears burnout.
        EntityPlayerMP q = Host.newPlayer("amuletClicker");
        ItemStack other = new ItemStack(PGItems.bloodAmulet);
        other.func_77973_b().func_77659_a(other, Launch.world, q);
        assertEquals("amuletClicker", SoulNetworkHandler.getOwnerName(other));
        assertEquals(1, SoulNetworkHandler.getCurrentMaxOrb("amuletClicker"));
        ExtendedProperties qp = props(q, 5);
        ((ArmourUpgrade) PGItems.bloodAmulet).onArmourUpdate(Launch.world, q, other);
        assertEquals(0, qp.getCurrentFatigue(), 0);
    }

    @Test
    public void warpAmuletTurnsWholeHundredsOfBurnoutIntoWarp() {
        EntityPlayerMP p = Host.newPlayer("warpWearer");
        // The amulet adds 100 to maximum burnout and makes the sanity bar visible.
        baubles(p).func_70299_a(0, new ItemStack(PGItems.warpAmulet));
        assertEquals(100, attr(p, ArsMagicaApi.maxBurnoutBonus), 0);
        assertTrue(EventFactory.canSeeSanityBar(p));
        ExtendedProperties props = props(p, 99);
        // Fatigue 99 is below a whole hundred, so it stays and no warp is added.
        baubles(p).tick();
        assertEquals(99, props.getCurrentFatigue(), 0);
        assertEquals(0, Thaumcraft.proxy.playerKnowledge.getWarpTemp("warpWearer"));
        // 250 holds two whole hundreds, giving 2 temporary warp, and the remaining 50 is cleared
        // along with them.
        props.setCurrentFatigue(250);
        baubles(p).tick();
        assertEquals(0, props.getCurrentFatigue(), 0);
        assertEquals(2, Thaumcraft.proxy.playerKnowledge.getWarpTemp("warpWearer"));
        assertTrue(p.func_70644_a(BuffList.burnoutReduction));
        baubles(p).func_70299_a(0, null);
        assertEquals(0, attr(p, ArsMagicaApi.maxBurnoutBonus), 0);
        assertFalse(EventFactory.canSeeSanityBar(p));
    }

    @Test
    public void aspectRingDiscountsVisByTheWearersAffinities() {
        EntityPlayerMP p = Host.newPlayer("aspectWearer");
        // With Fire at depth 50 and Water at depth 4, the ring gives discounts of 6 and 1. With no
        // ring worn, the discount is 0.
        AffinityData.For(p).setAffinityAndDepth(Affinity.FIRE, 50);
        AffinityData.For(p).setAffinityAndDepth(Affinity.WATER, 4);
        assertEquals(0, ItemWandCasting.getTotalVisDiscount(p, Aspect.FIRE));
        baubles(p).func_70299_a(1, new ItemStack(PGItems.aspectRing));
        assertEquals(6, ItemWandCasting.getTotalVisDiscount(p, Aspect.FIRE));
        assertEquals(1, ItemWandCasting.getTotalVisDiscount(p, Aspect.WATER));
    }

    @Test
    public void arcaneTitleFromLootCarriesOneOfTheRandomTitles() {
        List<String> allowed = new ArrayList<>();
        for (String t : new String[] { "arcaneProtector", "lunarLancer", "solarWarrior", "arsMage", "anInfinitieWizard", "eternalSorcerer" })
            allowed.add("am2pg.tgtitle." + t);
        // Twenty seeds of stronghold library loot are checked. Every title stack found must carry
        // one of the six title keys.
        for (int seed = 0; seed < 20; seed++) {
            for (WeightedRandomChestContent c : ChestGenHooks.getInfo("strongholdLibrary").getItems(new Random(seed))) {
                if (c.field_76297_b.func_77973_b() != PGItems.arcaneTitle) continue;
                assertTrue(allowed.contains(c.field_76297_b.func_77978_p().func_74779_i("title")));
            }
        }
        List<ItemStack> tab = new ArrayList<>();
        // The creative tab lists 9 titles, and the last one is a key outside the loot list. The
        // titles go to Travellers' Gear slot 3.
        PGItems.arcaneTitle.func_150895_a(PGItems.arcaneTitle, null, tab);
        assertEquals(9, tab.size());
        assertEquals("am2pg.tgtitle.kgk", tab.get(8).func_77978_p().func_74779_i("title"));
        assertEquals(3, ((travellersgear.api.ITravellersGear) PGItems.arcaneTitle).getSlot(tab.get(0)));
    }

    @Test
    public void burnoutSigilPaysBurnoutWithLifeEssenceUntilItRunsDry() {
        EntityPlayerMP p = Host.newPlayer("sigilUser");
        ItemStack sigil = new ItemStack(PGItems.burnoutSigil);
        // The first use binds the sigil to the user and sets its damage value to 1. A second use
        // while sneaking leaves it at 1.
        sigil.func_77973_b().func_77659_a(sigil, Launch.world, p);
        assertEquals("sigilUser", SoulNetworkHandler.getOwnerName(sigil));
        assertEquals(1, sigil.func_77960_j());
        p.func_70095_a(true);
        sigil.func_77973_b().func_77659_a(sigil, Launch.world, p);
        assertEquals(1, sigil.func_77960_j());

        // With 100 LP, one inventory tick lowers fatigue from 4 to 2 and drains the network to 0,
        // which is 50 LP per point.
        SoulNetworkHandler.addCurrentEssenceToMaximum("sigilUser", 100, 10000);
        ExtendedProperties props = props(p, 4);
        sigil.func_77973_b().func_77663_a(sigil, Launch.world, p, 0, false);
        assertEquals(2, props.getCurrentFatigue(), 1e-4);
        assertEquals(0, SoulNetworkHandler.getCurrentEssence("sigilUser"));
        assertEquals(1, sigil.func_77960_j());
        // With no LP left the tick clears nothing and drops the damage value to 0.
        sigil.func_77973_b().func_77663_a(sigil, Launch.world, p, 0, false);
        assertEquals(2, props.getCurrentFatigue(), 1e-4);
        assertEquals(0, sigil.func_77960_j());

        // Socketed in bound armour it clears burnout outright.
        ((ArmourUpgrade) PGItems.burnoutSigil).onArmourUpdate(Launch.world, p, sigil);
        // As an armour upgrade it clears the remaining 2 points and adds the burnout reduction
        // buff, even with the network empty.
        assertEquals(0, props.getCurrentFatigue(), 0);
        assertTrue(p.func_70644_a(BuffList.burnoutReduction));
    }
}
