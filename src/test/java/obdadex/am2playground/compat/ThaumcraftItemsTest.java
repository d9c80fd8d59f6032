/*
 * Tests the Thaumcraft content on the started mod: the silver-moon rod turning the player's AM2
 * mana into wand vis, the entries the mod offers the GTNH wand registry, crafting a spell into and
 * out of the spell focus, casting through the focus with vis, and the cycle packet. Helpers build
 * wands from a rod and a cap, spell stacks from arrays of part names, focus stacks holding a
 * spell, and the sum of a wand's vis. Shared flags and fields that the tests change are restored
 * in finally blocks.
 */
package obdadex.am2playground.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.gtnh.thaumcraft.PGWandRegistry;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.PGNetHandler;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import com.gtnewhorizons.tcwands.api.GTTier;
import com.gtnewhorizons.tcwands.api.TCWandAPI;
import com.gtnewhorizons.tcwands.api.wrappers.CapWrapper;
import com.gtnewhorizons.tcwands.api.wrappers.WandWrapper;

import cpw.mods.fml.common.network.FMLEventChannel;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.wands.ItemFocusBasic;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.wands.ItemWandCasting;

/** J39, J40: the wand rods and caps (+ GTNH wand registry), the spell focus, its crafting recipes and packet 7. */
public class ThaumcraftItemsTest {

    /**
     * The wand item, cast once so the tests can call its rod, cap and vis methods on any wand
     * stack.
     */
    private static final ItemWandCasting WAND = (ItemWandCasting) ConfigItems.itemWandCasting;

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /**
     * A new wand stack with the given rod and cap and no stored vis.
     */
    private static ItemStack wand(WandRod rod, WandCap cap) {
        ItemStack wand = new ItemStack(WAND);
        WAND.setRod(wand, rod);
        WAND.setCap(wand, cap);
        return wand;
    }

    /**
     * groups[0] is passed as the last argument of createSpellStack, and each later array becomes
     * one entry of the group list, in order; spell({"Heal"},{"Self"},{"Touch"}) so has two groups,
     * Self then Touch.
     */
    private static ItemStack spell(String[]... groups) {
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> g = new ArrayList<>();
        for (int i = 1; i < groups.length; i++) g.add(PGSpellInstances.spell(groups[i]));
        return SpellUtils.instance.createSpellStack(g, PGSpellInstances.spell(groups[0]));
    }

    private static ItemStack focusWith(ItemStack spell) {
        ItemStack focus = new ItemStack(ThaumcraftCompat.focusSpell);
        ItemFocusSpell.addSpell(focus, spell);
        return focus;
    }

    /**
     * Sum of vis over all primal aspects; the asserts below count six of them, as in 6 * 75.
     */
    private static int vis(ItemStack wand) {
        int sum = 0;
        for (Aspect a : Aspect.getPrimalAspects()) sum += WAND.getVis(wand, a);
        return sum;
    }

    @Test
    public void silverMoonRodRechargesVisFromManaEveryFortyTicks() {
        assertSame(ThaumcraftCompat.wandRodSilverMoon, WandRod.rods.get("silverMoon"));
        assertSame(PGItems.wandRod, WandRod.rods.get("silverMoon").getItem().func_77973_b());
        assertEquals(0.75f, WandCap.caps.get("sun").getBaseCostModifier(), 0);
        EntityPlayerMP p = Host.newPlayer("rodUser");
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setMagicLevel(10);
        props.setCurrentMana(500);
        ItemStack wand = wand(ThaumcraftCompat.wandRodSilverMoon, ThaumcraftCompat.wandCapSun);

        // With this tick count set to 41 the update adds no vis, and with 40 it recharges, which
        // matches the forty-tick interval in the test's name.
        p.field_70173_aa = 41;
        WAND.func_77663_a(wand, Launch.world, p, 0, true);
        assertEquals(0, vis(wand));
        p.field_70173_aa = 40;
        WAND.func_77663_a(wand, Launch.world, p, 0, true);
        for (Aspect a : Aspect.getPrimalAspects()) assertEquals(100, WAND.getVis(wand, a));
        // Worked numbers: six aspects of 100 vis each at the sun cap's 0.75 cost 6 * 75 = 450
        // mana, which leaves 50 of the 500.
        assertEquals(500 - 6 * 75, props.getCurrentMana(), 1e-3);

        // Caps not of this mod pay the full 100 a step; the recharge stops when mana runs short.
        ItemStack iron = wand(ThaumcraftCompat.wandRodSilverMoon, ConfigItems.WAND_CAP_IRON);
        // With an iron cap each step costs the full 100 mana, so 250 mana pays two steps, giving
        // 200 vis and leaving 50; the second update finds 50, less than a step, and the vis stays
        // 200.
        props.setCurrentMana(250);
        WAND.func_77663_a(iron, Launch.world, p, 0, true);
        assertEquals(200, vis(iron));
        assertEquals(50, props.getCurrentMana(), 1e-3);
        WAND.func_77663_a(iron, Launch.world, p, 0, true);
        assertEquals(200, vis(iron));

        // A nearly full wand takes only what fits, and pays for that share.
        ItemStack full = wand(ThaumcraftCompat.wandRodSilverMoon, ThaumcraftCompat.wandCapSun);
        // Each aspect is filled to 20 short of the maximum, so the wand takes 6 * 20 = 120 vis,
        // and at the sun cap's 0.75 that costs 6 * 15 = 90 mana.
        for (Aspect a : Aspect.getPrimalAspects()) WAND.storeVis(full, a, WAND.getMaxVis(full) - 20);
        props.setCurrentMana(500);
        WAND.func_77663_a(full, Launch.world, p, 0, true);
        assertEquals(6 * WAND.getMaxVis(full), vis(full));
        assertEquals(500 - 6 * 15, props.getCurrentMana(), 1e-3);
    }

    @Test
    public void gtnhWandRegistryOffersTheCoresAndCapsOfTheLoadedMods() {
        // The list sizes are recorded so that only the entries this register() call appends are
        // read back.
        assertTrue(TCWandAPI.registries.contains(PGWandRegistry.INSTANCE));
        int wands = TCWandAPI.wands.size(), caps = TCWandAPI.caps.size();
        PGWandRegistry.INSTANCE.register();
        List<String> names = new ArrayList<>();
        for (WandWrapper w : TCWandAPI.wands.subList(wands, TCWandAPI.wands.size())) names.add(w.name + " " + w.cost + " " + w.craftCost + " " + w.tier);
        // Each wand is written as name, cost, craft cost and tier, in the order of registration.
        assertEquals(List.of("silverMoon 125 20 IV", "witchMoon 135 20 IV", "illusion 2000 100 UV"), names);
        List<String> capNames = new ArrayList<>();
        for (CapWrapper c : TCWandAPI.caps.subList(caps, TCWandAPI.caps.size())) capNames.add(c.name + " " + c.cost);
        assertEquals(List.of("sun 7", "illusion 14"), capNames);

        // Both flags are saved and restored in finally, so the other tests keep the loaded state.
        boolean forbidden = Compat.forbiddenLoaded, kami = Compat.ttkamiLoaded;
        try {
            Compat.forbiddenLoaded = false;
            Compat.ttkamiLoaded = false;
            wands = TCWandAPI.wands.size();
            caps = TCWandAPI.caps.size();
            PGWandRegistry.INSTANCE.register();
            // With both flags off, register() adds only one wand, at tier IV, and one cap, so the
            // other two wands and the other cap depend on those flags.
            assertEquals(1, TCWandAPI.wands.size() - wands);
            assertEquals(GTTier.IV, TCWandAPI.wands.get(wands).tier);
            assertEquals(1, TCWandAPI.caps.size() - caps);
        } finally {
            Compat.forbiddenLoaded = forbidden;
            Compat.ttkamiLoaded = kami;
        }
    }

    @Test
    public void spellGoesIntoTheFocusAndComesBackOutAtTheWorkbench() {
        EntityPlayerMP p = Host.newPlayer("focusCrafter");
        // The player's own inventory container; the test puts stacks straight into its grid slots
        // and takes the result with a click on slot 0, which leaves the crafted stack for reading
        // back from the player's inventory.
        ContainerPlayer c = (ContainerPlayer) p.field_71069_bz;
        ItemStack spell = spell(new String[] { "Self", "Heal" });
        c.field_75181_e.func_70299_a(0, new ItemStack(ThaumcraftCompat.focusSpell));
        c.field_75181_e.func_70299_a(3, spell);
        c.func_75144_a(0, 0, 0, p);
        ItemStack filled = p.field_71071_by.func_70445_o();
        assertSame(ThaumcraftCompat.focusSpell, filled.func_77973_b());
        // The spell read back out of the crafted focus must equal the spell that went in.
        assertTrue(ItemStack.func_77989_b(spell, ItemFocusSpell.getSpell(filled)));
        // A spell stack renamed "100% Fire" shows that name in the focus's display name.
        ItemStack named = focusWith(spell(new String[] { "Self", "Heal" }).func_151001_c("100% Fire"));
        assertTrue(named.func_77973_b().func_77653_i(named).contains("100% Fire"));
        // The craft used up both ingredients, so slots 0 and 3 are empty afterwards.
        assertNull(c.field_75181_e.func_70301_a(0));
        assertNull(c.field_75181_e.func_70301_a(3));

        // The held stack is cleared first, so the next click can take the new result.
        p.field_71071_by.func_70437_b(null);
        // A filled focus alone in the grid crafts into an empty focus and leaves the spell stack
        // behind in slot 1.
        c.field_75181_e.func_70299_a(1, filled);
        c.func_75144_a(0, 0, 0, p);
        ItemStack emptied = p.field_71071_by.func_70445_o();
        assertSame(ThaumcraftCompat.focusSpell, emptied.func_77973_b());
        assertFalse(ItemFocusSpell.hasSpell(emptied));
        assertTrue(ItemStack.func_77989_b(spell, c.field_75181_e.func_70301_a(1)));

        // A filled focus takes no second spell; an empty one alone, or a filled one with anything else, makes nothing.
        p.field_71071_by.func_70437_b(null);
        c.field_75181_e.func_70299_a(1, null);
        c.field_75181_e.func_70299_a(0, focusWith(spell));
        c.field_75181_e.func_70299_a(3, spell(new String[] { "Touch", "Heal" }));
        // The result slot stays empty for a filled focus with a second spell, and also for an
        // empty focus alone.
        assertNull(c.field_75179_f.func_70301_a(0));
        c.field_75181_e.func_70299_a(3, null);
        c.field_75181_e.func_70299_a(0, new ItemStack(ThaumcraftCompat.focusSpell));
        assertNull(c.field_75179_f.func_70301_a(0));
        c.field_75181_e.func_70299_a(0, null);
    }

    @Test
    public void spellFocusCastsItsSpellWithTheWandsVisInsteadOfMana() {
        EntityPlayerMP p = Host.newPlayer("focusCaster");
        ExtendedProperties.For(p).setMagicLevel(10);
        ExtendedProperties.For(p).setCurrentMana(0);
        // Health is set to 10 so that a heal shows as a rise above 10.
        p.func_70606_j(10);
        ItemFocusBasic focusItem = (ItemFocusBasic) ThaumcraftCompat.focusSpell;
        ItemStack wand = wand(ThaumcraftCompat.wandRodSilverMoon, ThaumcraftCompat.wandCapSun);
        PGUtils.setFocusToWand(wand, focusWith(spell(new String[] { "Self", "Heal" })));
        // The wand goes into the selected hotbar slot, where the player holds it.
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = wand;

        // With no vis the release casts nothing.
        focusItem.onFocusRightClick(wand, Launch.world, p, null);
        // The right click starts the player using the wand even with no vis stored.
        assertSame(wand, p.func_71011_bu());
        focusItem.onPlayerStoppedUsingFocus(wand, Launch.world, p, 10);
        assertEquals(10, p.func_110143_aJ(), 0);

        // 5000 of each aspect; after the release, health has risen and vis has fallen while mana
        // stays 0, so the spell was paid for from the wand.
        for (Aspect a : Aspect.getPrimalAspects()) WAND.storeVis(wand, a, 5000);
        focusItem.onPlayerStoppedUsingFocus(wand, Launch.world, p, 10);
        assertTrue(p.func_110143_aJ() > 10);
        assertTrue(vis(wand) < 6 * 5000);
        assertEquals(0, ExtendedProperties.For(p).getCurrentMana(), 0);

        // A channeled spell is cast on every tick of use, not on release.
        float health = p.func_110143_aJ();
        int before = vis(wand);
        PGUtils.setFocusToWand(wand, focusWith(spell(new String[] { "Channel", "Heal" })));
        // A release with the Channel spell leaves health unchanged, while a single tick of use
        // heals and costs vis.
        focusItem.onPlayerStoppedUsingFocus(wand, Launch.world, p, 10);
        assertEquals(health, p.func_110143_aJ(), 0);
        focusItem.onUsingFocusTick(wand, p, 1);
        assertTrue(p.func_110143_aJ() > health);
        assertTrue(vis(wand) < before);
    }

    @Test
    public void cyclePacketMovesTheHeldFocusSpellToTheNextShapeGroup() {
        EntityPlayerMP p = Host.newPlayer("focusCycler");
        ItemStack wand = wand(ThaumcraftCompat.wandRodSilverMoon, ThaumcraftCompat.wandCapSun);
        PGUtils.setFocusToWand(wand, focusWith(spell(new String[] { "Heal" }, new String[] { "Self" }, new String[] { "Touch" })));
        ItemStack empty = wand(ThaumcraftCompat.wandRodSilverMoon, ThaumcraftCompat.wandCapSun);
        PGUtils.setFocusToWand(empty, new ItemStack(ThaumcraftCompat.focusSpell));
        p.field_71071_by.field_70462_a[0] = wand;
        p.field_71071_by.field_70462_a[1] = empty;
        // The shared sending player is swapped in so that the packet handler treats p as the
        // sender, and it is put back in finally.
        EntityPlayerMP sender = FMLEventChannel.sendingPlayer;
        try {
            FMLEventChannel.sendingPlayer = p;
            // The held slot is switched between the two sends: the first cycles the wand with a
            // spell, the second the wand whose focus is empty.
            p.field_71071_by.field_70461_c = 0;
            PGNetHandler.sendCycleSpell((short) 1);
            p.field_71071_by.field_70461_c = 1;
            PGNetHandler.sendCycleSpell((short) 1);
        } finally {
            FMLEventChannel.sendingPlayer = sender;
        }
        ItemStack cycled = ItemFocusSpell.getSpell(PGUtils.getFocusFromWand(wand));
        // The spell moved to shape group 1, while the empty focus is still on its wand and still
        // holds no spell.
        assertEquals(1, SpellUtils.instance.getShapeGroup(cycled));
        assertNotNull(PGUtils.getFocusFromWand(empty));
        assertFalse(ItemFocusSpell.hasSpell(PGUtils.getFocusFromWand(empty)));
    }
}
