/*
 * Runs rune stone and Portal Demon checks in private World instances, each with a seeded Random,
 * so ticking and random choices stay apart from other tests. Helpers place players and demons at y
 * 64 and z 0.5 at a given x and add them to the world. tick() advances the world one tick per
 * step, and entities() lists the live entities of a type that are still present. Each test builds
 * its own world with its own seed, then checks targeting, spinning waves, damage caps and healing,
 * saving, dimension changes, drops and the conditions that hold a wave back.
 */
package obdadex.am2playground.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.Host;
import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.bloodmagic.IDemonSummon.DemonElement;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.items.PGItems;

import WayofTime.alchemicalWizardry.ModItems;
import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon.EntityMinorDemonGruntEarth;

import am2.blocks.BlocksCommonProxy;
import am2.bosses.BossActions;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

/** J42, J43: the rune stone block, and the Portal Demon boss with its AI ticking and hit in a world. */
public class EntitiesTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /** A server world of its own (dimension 0), so ticking it touches no other test's entities. */
    private static World world(long seed) {
        World w = new World(0, false);
        // Seeding the world's random makes spin waves, grunt spawns and drops repeat from run to
        // run.
        w.field_73012_v = new Random(seed);
        return w;
    }

    private static EntityPlayerMP player(World w, String name, double x) {
        EntityPlayerMP p = new EntityPlayerMP(w, name);
        p.func_70107_b(x, 64, 0.5);
        w.func_72838_d(p);
        return p;
    }

    private static EntityPortalDemon demon(World w, double x, DemonElement element) {
        EntityPortalDemon d = new EntityPortalDemon(w);
        d.setElement(element);
        d.func_70107_b(x, 64, 0.5);
        w.func_72838_d(d);
        return d;
    }

    private static void tick(World w, int ticks) {
        for (int i = 0; i < ticks; i++) w.func_72939_s();
    }

    private static List<Entity> entities(World w, Class<?> type) {
        List<Entity> out = new ArrayList<>();
        for (Object o : w.field_72996_f)
            if (type.isInstance(o) && !((Entity) o).field_70128_L) out.add((Entity) o);
        return out;
    }

    @Test
    public void runeStoneIsRegisteredInTheArsMagicaTabAndDropsItself() {
        Block rune = Block.registeredBlocks().get("am2pg:runeStone");
        assertSame(PGBlocks.runeStone, rune);
        assertSame(BlocksCommonProxy.blockTab, rune.func_149708_J());
        assertNotNull(GameRegistry.findItem(AM2PG.MODID, "runeStone"));
        // Hardness 2.0, read without a world because the arguments are null and zeros.
        assertEquals(2.0f, rune.func_149712_f(null, 0, 0, 0), 0);
        List<String> icons = new ArrayList<>();
        // Icon registration is captured through a lambda; it must ask exactly once, for
        // "am2pg:runeStone".
        rune.func_149651_a(name -> { icons.add(name); return null; });
        assertEquals(List.of("am2pg:runeStone"), icons);

        World w = world(1);
        EntityPlayerMP p = player(w, "teRune", 0.5);
        w.func_147449_b(3, 64, 0, rune);
        // The player harvests the placed block, and exactly one dropped item must map back to the
        // rune stone.
        rune.func_149636_a(w, p, 3, 64, 0, 0);
        List<Entity> drops = entities(w, EntityItem.class);
        assertEquals(1, drops.size());
        assertSame(rune, Block.func_149634_a(((EntityItem) drops.get(0)).func_92059_d().func_77973_b()));
    }

    @Test
    public void portalDemonTargetsSpinsHurtsAndSummonsGruntsOfItsElement() {
        World w = world(43);
        EntityPlayerMP p = player(w, "teDemon", 0.5);
        EntityPortalDemon d = demon(w, 3.5, DemonElement.Earth);
        // 81 ticks take in spin ticks 0, 40 and 80.
        tick(w, 81);

        assertSame(p, d.func_70638_az());
        assertEquals(BossActions.SPINNING, d.getCurrentAction());
        // three waves (spin ticks 0, 40, 80), each costing the demon 5 health
        assertEquals(105f, d.func_110143_aJ(), 0.001f);
        assertTrue(p.func_110143_aJ() < p.func_110138_aP());
        assertTrue(p.func_70644_a(PlayerSacrificeHandler.soulFrayId));
        // The player must have effect field_76437_t at amplifier 2.
        assertEquals(2, p.func_70660_b(Potion.field_76437_t).func_76458_c());
        List<Entity> grunts = entities(w, WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon.EntityMinorDemonGrunt.class);
        assertFalse(grunts.isEmpty());
        for (Entity g : grunts) {
            // Each grunt's name must be the MinorDemonGrunt or MinorDemonGruntGuardian variant
            // ending in Earth, matching the demon's element.
            assertTrue(EntityList.func_75621_b(g), EntityList.func_75621_b(g).matches("AWWayofTime\\.MinorDemonGrunt(Guardian)?Earth"));
            assertTrue(((net.minecraft.entity.EntityLivingBase) g).func_70644_a(Potion.field_76426_n));
            // Grunts appear within one block of the demon's x of 3.5.
            assertEquals(3.5, g.field_70165_t, 1.0);
            // equipment slot 1 is the feet, 4 the head; armour type 0 is the helmet, 3 the boots
            for (int i = 1; i < 5; i++) {
                ItemStack a = ((net.minecraft.entity.EntityLivingBase) g).func_71124_b(i);
                if (a != null) assertEquals(4 - i, ((ItemArmor) a.func_77973_b()).field_77881_a);
            }
        }
        // grown to full size, anchored where it was placed
        assertEquals(1f, d.getScale(), 0.01f);
        assertEquals(3.5, d.field_70165_t, 0);
        assertEquals(64, d.field_70163_u, 0);
    }

    @Test
    public void portalDemonHitsAreCappedMagicHealsAndItIgnoresPetsAndIsRemovedByTheWoodenLeg() {
        World w = world(2);
        EntityPlayerMP p = player(w, "teHit", 0.5);
        EntityPortalDemon d = demon(w, 2.5, DemonElement.Fire);

        // capped at 8, then armour 4 of 25 takes its share
        assertTrue(d.func_70097_a(DamageSource.func_76365_a(p), 50));
        // 50 damage is capped at 8, and armour 4 of 25 lets 21/25 through: 8 × 21 / 25 = 6.72,
        // leaving 113.28. Hurt resistance is then 40 ticks.
        assertEquals(120f - 8 * 21 / 25f, d.func_110143_aJ(), 0.001f);
        assertEquals(40, d.field_70172_ad);
        // Magic damage of 6 is refused but heals the demon by 6, to 119.28.
        assertFalse(d.func_70097_a(DamageSource.field_76376_m, 6));
        assertEquals(126f - 8 * 21 / 25f, d.func_110143_aJ(), 0.001f);
        float health = d.func_110143_aJ();

        EntityWolf wolf = new EntityWolf(w);
        // A wolf's attack is refused and leaves health unchanged.
        assertFalse(d.func_70097_a(DamageSource.func_76358_a(wolf), 5));
        assertEquals(health, d.func_110143_aJ(), 0);

        // touching it hurts while it is above 24 health, and always pushes away at speed 0.25
        d.func_70100_b_(p);
        // The player, at a smaller x, loses 1 health and is pushed along x at −0.25.
        assertEquals(19f, p.func_110143_aJ(), 0.001f);
        assertEquals(-0.25, p.field_70159_w, 1e-6);
        // At 20 health the demon is below the 24 limit, so touching hurts no one; q, at the same x
        // but larger z, is pushed +0.25 along z.
        d.func_70606_j(20);
        EntityPlayerMP q = player(w, "teHit2", 2.5);
        q.field_70161_v = 4.5;
        d.func_70100_b_(q);
        assertEquals(q.func_110138_aP(), q.func_110143_aJ(), 0);
        assertEquals(0.25, q.field_70179_y, 1e-6);

        // A creative player holding the wooden leg in slot 0 removes the demon; the hit itself
        // returns false.
        p.field_71075_bZ.field_75098_d = true;
        p.func_70062_b(0, new ItemStack(ItemsCommonProxy.woodenLeg));
        assertFalse(d.func_70097_a(DamageSource.func_76365_a(p), 1));
        assertTrue(d.field_70128_L);
    }

    @Test
    public void portalDemonKeepsItsAnchorAndElementThroughSavingAndLeavesWithItsDimension() {
        World w = world(3);
        EntityPortalDemon d = demon(w, 7.5, DemonElement.Wind);
        // A few ticks first, so the saved tag holds a scale after growth has begun.
        tick(w, 6);
        NBTTagCompound tag = new NBTTagCompound();
        d.func_70014_b(tag);

        EntityPortalDemon loaded = new EntityPortalDemon(w);
        loaded.func_70037_a(tag);
        assertEquals(DemonElement.Wind, loaded.getElement());
        assertEquals(d.getScale(), loaded.getScale(), 0);
        // The loaded demon carries both spellReflect and astralDistortion from loading alone.
        assertTrue(loaded.func_82165_m(BuffList.spellReflect.field_76415_H));
        assertTrue(loaded.func_82165_m(BuffList.astralDistortion.field_76415_H));
        // Moved away on purpose: one tick snaps it back to its saved anchor at 7.5, 64.
        loaded.func_70107_b(20, 80, 20);
        w.func_72838_d(loaded);
        tick(w, 1);
        assertEquals(7.5, loaded.field_70165_t, 0);
        assertEquals(64, loaded.field_70163_u, 0);

        // A world for dimension −1; one update there kills the demon.
        World nether = new World(-1, false);
        nether.func_72838_d(loaded);
        loaded.func_70071_h_();
        assertTrue(loaded.field_70128_L);
    }

    @Test
    public void portalDemonDropsTheWhiteOrbToPlayerKillsAndTheBloodShardWhenWeakened() {
        World w = world(4);
        EntityPlayerMP p = player(w, "teDrop", 0.5);
        EntityPortalDemon weak = demon(w, 100.5, DemonElement.Ice);
        // Effect field_76437_t at amplifier 2 with 1 health counts as weakened, so a player's kill
        // drops both the white orb resource and the blood shard.
        weak.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 100, 2));
        weak.func_70606_j(1);
        weak.func_70097_a(DamageSource.func_76365_a(p), 5);
        List<Item> dropped = droppedItems(w);
        assertTrue(dropped.contains(PGItems.resource));
        assertTrue(dropped.contains(ModItems.demonBloodShard));

        World w2 = world(5);
        EntityPortalDemon other = demon(w2, 100.5, DemonElement.Ice);
        other.func_70606_j(1);
        // A kill by a non-player source drops no white orb.
        other.func_70097_a(DamageSource.field_76377_j, 5);
        assertFalse(droppedItems(w2).contains(PGItems.resource));
    }

    private static List<Item> droppedItems(World w) {
        List<Item> items = new ArrayList<>();
        for (Entity e : entities(w, EntityItem.class)) items.add(((EntityItem) e).func_92059_d().func_77973_b());
        return items;
    }

    @Test
    public void demonWavesWaitForFewerThanFiveGruntsForHealthAboveTheFloorAndForNoSilence() {
        World w = world(6);
        player(w, "teWave", 0.5);
        EntityPortalDemon crowded = demon(w, 3.5, DemonElement.Earth);
        // Five Earth grunts already stand near the first demon, which must hold its wave back.
        for (int i = 0; i < 5; i++) {
            EntityMinorDemonGruntEarth g = new EntityMinorDemonGruntEarth(w);
            g.func_70107_b(6.5, 64, 0.5);
            w.func_72838_d(g);
        }
        EntityPortalDemon low = demon(w, 300.5, DemonElement.Earth);
        // 23 health is below the floor, so this demon stays idle.
        low.func_70606_j(23);
        EntityPortalDemon silenced = demon(w, 600.5, DemonElement.Earth);
        silenced.func_70690_d(new PotionEffect(BuffList.silence.field_76415_H, 200, 0));
        tick(w, 3);
        assertTrue(crowded.getCurrentAction() != BossActions.SPINNING);
        // No further grunts were added while the crowded demon waited.
        assertEquals(5, entities(w, EntityMinorDemonGruntEarth.class).size());
        assertEquals(BossActions.IDLE, low.getCurrentAction());
        assertEquals(BossActions.IDLE, silenced.getCurrentAction());
    }
}
