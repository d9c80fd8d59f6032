/*
 * Checks Ars Magica 2 add-on talents, skill unlocks triggered by casting, and what a cast costs in
 * mana, burnout, LP and vis, all against a host started once per class. player() creates a
 * uniquely named server player with a given magic level and held item, and records it so the
 * @After hook can hand it back to its world once the test ends. cost() posts a ManaCostEvent
 * asking 100 mana and 40 burnout and reads back whatever the listeners left. cast() runs a spell
 * through SpellHelper with the player as caster at its own position, and use() calls an item's
 * right-click then its release. Tests that place blocks or change the global AM2 config undo this
 * in finally blocks, so a failed assert leaves nothing behind.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.Host.spell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.event.EventFactory;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.utils.PGUtils;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import am2.AMCore;
import am2.api.events.ManaCostEvent;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SkillTrees;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SpellHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.wands.ItemWandCasting;

/** J18-J20: the talents' effects, skills unlocked by casting, and what a cast costs in mana, burnout, LP and vis. */
public class SpellEventsTest {

    /**
     * Static so that names stay unique across every test of the class, because JUnit builds a new
     * instance, and with it a new players list, for each test.
     */
    private static int count;
    private final List<EntityPlayer> players = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @After
    public void removePlayers() {
        // Runs after every test, including failed ones, and calls func_72900_e on each recorded
        // player's own world.
        for (EntityPlayer p : players) p.field_70170_p.func_72900_e(p);
    }

    private EntityPlayerMP player(int level, ItemStack held) {
        // Pre-increment, so the first player of the run is "taSpell1".
        EntityPlayerMP p = Host.newPlayer("taSpell" + ++count);
        players.add(p);
        ExtendedProperties.For(p).setMagicLevelWithMana(level);
        // Writes the held stack straight into the slot at index field_70461_c of field_70462_a;
        // null leaves that slot empty. The cost tests depend on this slot, for example the bound
        // spellbook or the focused wand.
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = held;
        return p;
    }

    /** Mana cost and burnout after the ManaCostEvent AM2 posts for a spell asking 100 mana and 40 burnout. */
    private static float[] cost(EntityPlayer p, ItemStack spell) {
        // Listeners change manaCost and burnout in place, so the same event object is read back
        // after posting. A player with no modifiers gets {100, 40}, and one with arcane depth 100
        // gets {50, 30}.
        ManaCostEvent e = new ManaCostEvent(spell, p, 100, 40);
        MinecraftForge.EVENT_BUS.post(e);
        return new float[] {e.manaCost, e.burnout};
    }

    private static void cast(EntityPlayer p, ItemStack spell) {
        // The player is both caster and target, at its own coordinates in its own world; the
        // remaining arguments are passed as fixed values.
        SpellHelper.instance.applyStackStage(spell, p, null, p.field_70165_t, p.field_70163_u, p.field_70161_v, 0, p.field_70170_p, true, false, 0);
    }

    private static ItemStack grimoireWith(ItemStack spell) {
        ItemStack g = new ItemStack(PGItems.grimoire);
        // Only the first slot holds a spell; the rest of the array, sized by inventorySpellsSize,
        // stays null.
        ItemStack[] spells = new ItemStack[GrimoireSpellData.inventorySpellsSize];
        spells[0] = spell;
        GrimoireSpellData.updateInventory(g, spells);
        return g;
    }

    /** Right-click then release, as Minecraft uses an item. */
    private static void use(EntityPlayer p, ItemStack item) {
        item.func_77973_b().func_77659_a(item, p.field_70170_p, p);
        // Release follows right-click on the same stack, with 71990 passed as the last argument.
        item.func_77973_b().func_77615_a(item, p.field_70170_p, p, 71990);
    }

    @Test
    public void talentsChangeRegenMaxManaAffinityGainsAndCost() {
        // Four level-0 players, each differing from the plain one by a single talent.
        EntityPlayerMP plain = player(0, null), arch = player(0, null), atronach = player(0, null), channels = player(0, null);
        PGUtils.learnSkill(arch, PGSpells.manaRegenArch);
        PGUtils.learnSkill(atronach, PGSpells.atronach);
        PGUtils.learnSkill(channels, PGSpells.etheriumChannels);

        // Without the talent the regeneration value passes through unchanged.
        assertEquals(100, EventFactory.onManaRegen_SkillData(plain, 100));
        AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.SkillData(arch, 100);
        // Forge's post returns true when a listener cancels the event, so the regeneration arch
        // both cancels it and lowers regenTicks from 100 to 45.
        assertTrue(MinecraftForge.EVENT_BUS.post(e));
        assertEquals(45, e.regenTicks);

        // Atronach: ten times the mana, but no regeneration outside liquid etherium.
        assertEquals(5000f, EventFactory.onGetMana(atronach, 500), 1e-3);
        assertEquals(500f, EventFactory.onGetMana(plain, 500), 1e-3);
        // Integer.MAX_VALUE as the regen interval means the Atronach never regenerates here, while
        // the plain player keeps 100.
        assertEquals(Integer.MAX_VALUE, EventFactory.onManaRegen_End(atronach, 100));
        assertEquals(100, EventFactory.onManaRegen_End(plain, 100));

        // The same increment of 10 gives different depths per talent: 0.15 for the Atronach, and
        // for Etherium Channels 0.10 in fire but 0.20 in arcane.
        AffinityData.For(atronach).incrementAffinity(Affinity.FIRE, 10);
        AffinityData.For(channels).incrementAffinity(Affinity.FIRE, 10);
        AffinityData.For(channels).incrementAffinity(Affinity.ARCANE, 10);
        assertEquals(0.15f, AffinityData.For(atronach).getAffinityDepth(Affinity.FIRE), 1e-5);
        assertEquals(0.10f, AffinityData.For(channels).getAffinityDepth(Affinity.FIRE), 1e-5);
        assertEquals(0.20f, AffinityData.For(channels).getAffinityDepth(Affinity.ARCANE), 1e-5);

        ItemStack s = spell("Self", "Regeneration");
        // From the 100 asked, the Atronach pays 95, Etherium Channels 75 and the plain player the
        // full 100.
        assertEquals(95f, cost(atronach, s)[0], 1e-3);
        assertEquals(75f, cost(channels, s)[0], 1e-3);
        assertEquals(100f, cost(plain, s)[0], 1e-3);
    }

    @Test
    public void etheriumInjectionRegeneratesManaInsideLiquidEtherium() {
        // Coordinates far from the others, so the placed etherium touches no other test.
        int x = 7100, z = 7100;
        EntityPlayerMP injected = player(0, null), channels = player(0, null), dry = player(0, null);
        for (EntityPlayerMP p : new EntityPlayerMP[] {injected, channels, dry}) {
            PGUtils.learnSkill(p, PGSpells.etheriumInjection);
            PGUtils.learnSkill(p, PGSpells.atronach);
        }
        PGUtils.learnSkill(channels, PGSpells.etheriumChannels);
        EntityPlayerMP untaught = player(0, null);
        PGUtils.learnSkill(untaught, PGSpells.atronach);
        // Two stacked blocks at y 64 and 65; players placed at y 64 stand fully inside them.
        Launch.world.func_147449_b(x, 64, z, BlocksCommonProxy.liquidEssence);
        Launch.world.func_147449_b(x, 65, z, BlocksCommonProxy.liquidEssence);
        try {
            for (EntityPlayerMP p : new EntityPlayerMP[] {injected, channels, untaught}) p.func_70107_b(x + 0.5, 64, z + 0.5);
            // Ten blocks away from the pool, so this player has the talents but no etherium.
            dry.func_70107_b(x + 10.5, 64, z + 0.5);
            for (EntityPlayerMP p : new EntityPlayerMP[] {injected, channels, untaught, dry}) {
                // The last ground position is cleared first, so what the update sets can be told
                // apart from an earlier value.
                AffinityData.For(p).setLastGroundPosition(null);
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
            }
            PotionEffect regen = injected.func_70660_b(BuffList.manaRegen);
            // Injection alone gives manaRegen at amplifier 0 for 20 ticks and no clarity. Adding
            // Etherium Channels raises this to amplifier 1 for 200 ticks and adds clarity.
            assertEquals(0, regen.func_76458_c());
            assertEquals(20, regen.func_76459_b());
            assertFalse(injected.func_82165_m(BuffList.clarity.field_76415_H));
            // Only a player with Injection gets a ground position set (x 0.0); the untaught one
            // keeps null.
            assertEquals(0.0, AffinityData.For(injected).getLastGroundPosition().x, 0);
            assertEquals(1, channels.func_70660_b(BuffList.manaRegen).func_76458_c());
            assertEquals(200, channels.func_70660_b(BuffList.manaRegen).func_76459_b());
            assertTrue(channels.func_82165_m(BuffList.clarity.field_76415_H));
            assertFalse(dry.func_82165_m(BuffList.manaRegen.field_76415_H));
            assertFalse(untaught.func_82165_m(BuffList.manaRegen.field_76415_H));
            assertNull(AffinityData.For(untaught).getLastGroundPosition());

            // Atronach regenerates only there, at a tenth of the speed when fully immersed.
            assertEquals(1000, EventFactory.onManaRegen_End(injected, 100));
            assertEquals(Integer.MAX_VALUE, EventFactory.onManaRegen_End(untaught, 100));
            assertEquals(Integer.MAX_VALUE, EventFactory.onManaRegen_End(dry, 100));
            // With the upper block gone only partial immersion remains: (1 + 1/8) / 1.62 ≈ 0.6944.
            Launch.world.func_147468_f(x, 65, z);
            assertEquals((1 + 1 / 8.0) / 1.62, PGUtils.insideLiquidEtherium(injected), 1e-4);
        } finally {
            // Both blocks are removed even if an assert failed, so the world is restored.
            Launch.world.func_147468_f(x, 64, z);
            Launch.world.func_147468_f(x, 65, z);
        }
    }

    @Test
    public void advancedSpellscribingAllowsOneMoreModifier() {
        EntityPlayerMP p = player(0, null);
        // Level 0 without the skill allows no modifier, the skill adds one, and level 45 brings
        // the total to 3.
        assertEquals(0, EventFactory.onCalcMaxModifiers(p.field_71071_by));
        PGUtils.learnSkill(p, PGSpells.advancedSpellscribing);
        assertEquals(1, EventFactory.onCalcMaxModifiers(p.field_71071_by));
        ExtendedProperties.For(p).setMagicLevel(45);
        assertEquals(3, EventFactory.onCalcMaxModifiers(p.field_71071_by));
    }

    @Test
    public void castingManaDrainWithManaConductionUnlocksNovaVortex() {
        // Level 40 gives enough mana to pay for the spell, so only the spell's parts decide
        // whether the unlock happens.
        EntityPlayerMP p = player(40, null);
        cast(p, spell("Self", "ManaDrain", "ManaConduction"));
        assertTrue(PGUtils.isSkillKnown(p, PGSpells.novaVortex));
    }

    @Test
    public void unlocksNeedEveryPartInOneStageManaTheServerAndThePrimaryTree() {
        EntityPlayerMP split = player(40, null), poor = player(40, null), mods = player(40, null), half = player(40, null), heal = player(40, null);
        // Touch splits ManaDrain and ManaConduction into different stages, so they are not in one
        // stage together and nothing unlocks.
        cast(split, spell("Self", "ManaDrain", "Touch", "ManaConduction"));
        assertFalse(PGUtils.isSkillKnown(split, PGSpells.novaVortex));
        // With 1 mana the cast cannot be paid, and no unlock follows.
        ExtendedProperties.For(poor).setCurrentMana(1);
        cast(poor, spell("Self", "ManaDrain", "ManaConduction"));
        assertFalse(PGUtils.isSkillKnown(poor, PGSpells.novaVortex));
        // Modifiers count by what they modify; one damage type alone unlocks RandomDamage.
        cast(mods, spell("Self", "Bless", "Curse", "BuffPower", "Duration"));
        assertTrue(PGUtils.isSkillKnown(mods, PGSpells.maximization));
        cast(half, spell("Self", "Bless", "Curse", "BuffPower", "FireDamage"));
        assertFalse(PGUtils.isSkillKnown(half, PGSpells.maximization));
        assertTrue(PGUtils.isSkillKnown(half, PGSpells.randomDamage));
        cast(heal, spell("Self", "Heal"));
        assertFalse(PGUtils.isSkillKnown(heal, PGSpells.randomDamage));

        Minecraft mc = Minecraft.func_71410_x();
        // A client-side player casting the same spell gets no unlock; only the server-side casts
        // above unlocked.
        EntityClientPlayerMP client = new EntityClientPlayerMP(mc.field_71441_e, "taSpellClient");
        ExtendedProperties.For(client).setMagicLevelWithMana(40);
        cast(client, spell("Self", "ManaDrain", "ManaConduction"));
        assertFalse(PGUtils.isSkillKnown(client, PGSpells.novaVortex));

        // With a secondary tier cap only skills of the player's primary tree unlock.
        int cap = AMCore.config.skillTreeSecondaryTierCap;
        try {
            // A cap of 0 lets only the primary tree unlock: with Offense as primary tree the
            // player gets novaVortex, with Defense it does not.
            AMCore.config.skillTreeSecondaryTierCap = 0;
            EntityPlayerMP defense = player(40, null), offense = player(40, null);
            SkillData.For(defense).setPrimaryTree(SkillTrees.Defense);
            SkillData.For(offense).setPrimaryTree(SkillTrees.Offense);
            cast(defense, spell("Self", "ManaDrain", "ManaConduction"));
            cast(offense, spell("Self", "ManaDrain", "ManaConduction"));
            assertFalse(PGUtils.isSkillKnown(defense, PGSpells.novaVortex));
            assertTrue(PGUtils.isSkillKnown(offense, PGSpells.novaVortex));
        } finally {
            AMCore.config.skillTreeSecondaryTierCap = cap;
        }
    }

    @Test
    public void grimoireHalvesTheCostAndABoundOnePaysTenfoldInLifeEssence() {
        EntityPlayerMP p = player(10, null);
        ItemStack grimoire = grimoireWith(spell("Self", "Regeneration"));
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = grimoire;
        ExtendedProperties ep = ExtendedProperties.For(p);
        // Mana is sampled after the grimoire is placed, so the difference counts only the cast.
        float mana = ep.getCurrentMana();
        use(p, grimoire);
        assertTrue(p.func_82165_m(BuffList.manaRegen.field_76415_H));
        // Casting from the grimoire costs 25 mana, and burnout becomes 67 × 1.2 = 80.4.
        assertEquals(25f, mana - ep.getCurrentMana(), 1e-3);
        assertEquals(67f * 1.2f, ep.getCurrentFatigue(), 1e-3);

        EntityPlayerMP b = player(40, null);
        ItemStack bound = ItemGrimoire.setBound(grimoireWith(spell("Self", "Regeneration")), true);
        b.field_71071_by.field_70462_a[b.field_71071_by.field_70461_c] = bound;
        // A first right-click binds the grimoire to this player, which the owner check below
        // confirms.
        bound.func_77973_b().func_77659_a(bound, b.field_70170_p, b);
        String owner = SoulNetworkHandler.getOwnerName(bound);
        assertEquals(b.func_70005_c_(), owner);
        // Fills the owner's network with 1000 LP, up to a maximum of 1000.
        SoulNetworkHandler.addCurrentEssenceToMaximum(owner, 1000, 1000);
        ExtendedProperties bp = ExtendedProperties.For(b);
        float boundMana = bp.getCurrentMana();
        use(b, bound);
        assertTrue(b.func_82165_m(BuffList.manaRegen.field_76415_H));
        // The cast takes 500 LP, leaves mana untouched, and cuts burnout to 80.4 × 0.15 = 12.06.
        assertEquals(500, SoulNetworkHandler.getCurrentEssence(owner));
        // The LP pays instead of the mana.
        assertEquals(boundMana, bp.getCurrentMana(), 1e-3);
        assertEquals(67f * 1.2f * 0.15f, bp.getCurrentFatigue(), 1e-3);
        // Without the LP the cast is cancelled.
        SoulNetworkHandler.syphonFromNetwork(owner, 200);
        // The buff is removed first, so that its absence afterwards shows the cast was cancelled.
        b.func_82170_o(BuffList.manaRegen.field_76415_H);
        use(b, bound);
        assertFalse(b.func_82165_m(BuffList.manaRegen.field_76415_H));
        // A cancelled cast takes no LP and adds no burnout.
        assertEquals(300, SoulNetworkHandler.getCurrentEssence(owner));
        assertEquals(67f * 1.2f * 0.15f, bp.getCurrentFatigue(), 1e-3);
    }

    @Test
    public void heldGearAffinityAndBuffsChangeTheCostAm2Asks() {
        ItemStack s = spell("Self", "Regeneration");
        float[] c = cost(player(0, new ItemStack(PGItems.boundSpellbook)), s);
        // Holding the bound spellbook turns 100 mana into 2000 and 40 burnout into 6; soul fray
        // raises the mana to 20000.
        assertEquals(2000f, c[0], 1e-2);
        assertEquals(6f, c[1], 1e-3);
        EntityPlayerMP frayed = player(0, new ItemStack(PGItems.boundSpellbook));
        frayed.func_70690_d(new PotionEffect(PlayerSacrificeHandler.soulFrayId.field_76415_H, 100, 0));
        assertEquals(20000f, cost(frayed, s)[0], 1e-1);
        // Bound and focus casting skip the arcane reduction.
        EntityPlayerMP arcaneBound = player(0, new ItemStack(PGItems.boundSpellbook));
        AffinityData.For(arcaneBound).setAffinityAndDepth(Affinity.ARCANE, 100);
        // Full arcane depth changes nothing for bound casting: the cost stays 2000.
        assertEquals(2000f, cost(arcaneBound, s)[0], 1e-2);
        ItemStack wand = new ItemStack(ConfigItems.itemWandCasting);
        PGUtils.setFocusToWand(wand, new ItemStack(ThaumcraftCompat.focusSpell));
        EntityPlayerMP focus = player(0, wand);
        AffinityData.For(focus).setAffinityAndDepth(Affinity.ARCANE, 100);
        // With a spell focus in the held wand, full arcane depth still leaves 100. Vis exhaustion
        // at amplifier 2 raises this to 250.
        assertEquals(100f, cost(focus, s)[0], 1e-3);
        focus.func_70690_d(new PotionEffect(ThaumcraftCompat.visExhaust().field_76415_H, 100, 2));
        assertEquals(250f, cost(focus, s)[0], 1e-3);

        EntityPlayerMP arcane = player(0, null), weak = player(0, null);
        AffinityData.For(arcane).setAffinityAndDepth(Affinity.ARCANE, 100);
        AffinityData.For(weak).setAffinityAndDepth(Affinity.ARCANE, 20);
        c = cost(arcane, s);
        // Without gear, arcane depth 100 gives 50 mana and 30 burnout, while depth 20 gives no
        // reduction.
        assertEquals(50f, c[0], 1e-3);
        assertEquals(30f, c[1], 1e-3);
        assertEquals(100f, cost(weak, s)[0], 1e-3);

        EntityPlayerMP clear = player(0, null), clearest = player(0, null);
        clear.func_70690_d(new PotionEffect(BuffList.clarity.field_76415_H, 100, 0));
        clearest.func_70690_d(new PotionEffect(BuffList.clarity.field_76415_H, 100, 5));
        c = cost(clear, s);
        // Clarity at amplifier 0 gives 75 mana and 35 burnout; at amplifier 5 the mana cost is 0
        // and burnout is 20.
        assertEquals(75f, c[0], 1e-3);
        assertEquals(35f, c[1], 1e-3);
        c = cost(clearest, s);
        assertEquals(0f, c[0], 1e-3);
        assertEquals(20f, c[1], 1e-3);

        // Each stage of shape They multiplies the cost again; a dead caster's cost is left alone.
        EntityPlayerMP plain = player(0, null);
        // The wide tolerance of 1 allows for float rounding at this size.
        assertEquals(100000f, cost(plain, spell("They", "Regeneration"))[0], 1f);
        // Marking the caster dead leaves the "They" spell at the 100 asked.
        plain.field_70128_L = true;
        assertEquals(100f, cost(plain, spell("They", "Regeneration"))[0], 1e-3);
    }

    @Test
    public void focusCastsArePaidInVisAndDistortedKnowledgeTurnsBurnoutIntoWarp() {
        ItemFocusSpell item = (ItemFocusSpell) ThaumcraftCompat.focusSpell;
        // Runs the same cast with and without the distortedKnowledge upgrade; only the warp gain
        // may differ between the two.
        for (boolean distorted : new boolean[] {true, false}) {
            ItemStack focus = new ItemStack(item);
            ItemFocusSpell.addSpell(focus, spell("Self", "Regeneration", "Bless"));
            if (distorted) item.applyUpgrade(focus, ItemFocusSpell.distortedKnowledge);
            ItemStack wand = new ItemStack(ConfigItems.itemWandCasting);
            wand.func_77982_d(new NBTTagCompound());
            // The focus is written under the "focus" key of the wand's own tag rather than through
            // setFocusToWand.
            wand.func_77978_p().func_74782_a("focus", focus.func_77955_b(new NBTTagCompound()));
            ItemWandCasting w = (ItemWandCasting) ConfigItems.itemWandCasting;
            // 100000 of each primal aspect, so the wand can always pay.
            for (Aspect a : Aspect.getPrimalAspects()) w.storeVis(wand, a, 100000);
            EntityPlayerMP p = player(20, wand);
            // The caster's own cost: vis exhaustion raises it for a focus in the held wand.
            p.func_70690_d(new PotionEffect(ThaumcraftCompat.visExhaust().field_76415_H, 100, 0));
            // A copy is charged the focus's vis cost ahead of time, so after the real cast the
            // wand's vis must match the copy's. This shows the cast was paid in vis and nothing
            // more.
            ItemStack paid = wand.func_77946_l();
            ThaumcraftApiHelper.consumeVisFromWand(paid, p, item.getVisCost(focus, p), true, false);
            // Temporary warp is read before the cast, so only the change is compared.
            int warp = Thaumcraft.proxy.playerKnowledge.getWarpTemp(p.func_70005_c_());

            item.onPlayerStoppedUsingFocus(wand, p.field_70170_p, p, 0);
            assertTrue(p.func_82165_m(BuffList.manaRegen.field_76415_H));
            assertEquals(w.getAllVis(paid).visSize(), w.getAllVis(wand).visSize());
            // Burnout 67 + 100.5 gives three points of temporary warp.
            assertEquals(distorted ? 3 : 0, Thaumcraft.proxy.playerKnowledge.getWarpTemp(p.func_70005_c_()) - warp);
            // After the cast the spell's metadata has no "visMagic" key.
            assertFalse(PGUtils.getSpellMetadata(ItemFocusSpell.getSpell(focus)).func_74764_b("visMagic"));
        }
    }

    @Test
    public void arcaneSpellbookAddsATenthToTheNextSpellDamageOnly() {
        EntityPlayerMP p = player(10, new ItemStack(ItemsCommonProxy.arcaneSpellbook));
        EntityPlayerMP other = player(10, null);
        ItemStack s = spell("Self", "Regeneration");
        // Casting while holding the arcane spellbook primes a bonus for the next spell damage.
        cast(p, s);
        DamageSource byBookHolder = DamageSource.func_76365_a(p);
        // The first hit of 10 becomes 11; the second stays 10 because the bonus has been used.
        assertEquals(11f, EventFactory.attackSpecialPre(s, other, byBookHolder, 10f), 1e-4);
        assertEquals(10f, EventFactory.attackSpecialPre(s, other, byBookHolder, 10f), 1e-4);
        // After AM2's own multiplier a hit by the book holder is divided by the same tenth.
        assertEquals(10f, EventFactory.attackSpecialPost(s, other, byBookHolder, 11f), 1e-4);
        assertEquals(11f, EventFactory.attackSpecialPost(s, p, DamageSource.func_76365_a(other), 11f), 1e-4);
        ItemStack plain = spell("Self", "Regeneration");
        cast(other, plain);
        // A player without the book gets no bonus.
        assertEquals(10f, EventFactory.attackSpecialPre(plain, p, DamageSource.func_76365_a(other), 10f), 1e-4);
    }
}
