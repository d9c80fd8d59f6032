/*
 * Checks the mod's Forge event handlers against a live game that Host.start brings up once per
 * class. The handlers covered are affinity perks on player ticks, the affinity ability, hits that
 * send targets to the Nether, kills by a life mage, the fire damage attribute, per-player data,
 * the ender position lock, Dispel on the Portal Demon and the BiblioCraft book list. Helpers build
 * players whose affinity depths are fractions of AffinityData.MAX_DEPTH, spawn pigs at a chosen x,
 * and collect entities inside an x range. Each test keeps to its own x band so that near counts
 * only its own entities. Tests that depend on chance swap the shared world's Random for a fixed
 * one and restore it in finally.
 */
package obdadex.am2playground.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.bibliocraft.BibliocraftCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.utils.MagicProperties;
import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.spell.SkillManager;
import am2.utility.EntityUtilities;

import jds.bibliocraft.Config;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** J53-J55: affinity perks, the other Forge handlers (fire damage, player data, ender lock, Dispel on the Portal Demon), BiblioCraft's books. */
public class HandlersTest {

    /**
     * Host.start must run before any test, because every test uses the one shared world and Host's
     * player factory.
     */
    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /**
     * Depths are fractions of MAX_DEPTH, so 1.0f sets the full depth and 0.4f sets forty percent
     * of it. When b is null the second affinity is skipped and depth2 is ignored.
     */
    private static EntityPlayerMP player(String name, double x, Affinity a, float depth, Affinity b, float depth2) {
        EntityPlayerMP p = Host.newPlayer(name);
        p.func_70107_b(x, 64, 0.5);
        AffinityData.For(p).setAffinityAndDepth(a, depth * AffinityData.MAX_DEPTH);
        if (b != null) AffinityData.For(p).setAffinityAndDepth(b, depth2 * AffinityData.MAX_DEPTH);
        return p;
    }

    /**
     * Spawns the pig in the given world at (x, 64, 0.5), which puts it on the same line as a
     * player built with the same x.
     */
    private static EntityPig pig(World w, double x) {
        EntityPig pig = new EntityPig(w);
        pig.func_70107_b(x, 64, 0.5);
        w.func_72838_d(pig);
        return pig;
    }

    /** A random source whose nextInt always gives n - 1 (high) or 0 (low). */
    private static Random fixed(boolean high) {
        return new Random() {
            @Override
            public int nextInt(int n) {
                // Only nextInt(int) is overridden, so only rolls made with nextInt are pinned. For
                // n = 10, high returns 9 and low returns 0. Other Random methods keep drawing real
                // values.
                return high ? n - 1 : 0;
            }
        };
    }

    // ---- J53: affinity perks

    @Test
    public void arcaneAffinityGivesABuffEvery200Ticks() {
        World server = Launch.world;
        Random old = server.field_73012_v;
        server.field_73012_v = fixed(true); // the last weight in the table: true sight
        try {
            // A freshly built player is on a tick where the perk fires. offTick below moves its
            // counter to 7 to show that other ticks give nothing.
            EntityPlayerMP p = player("tfArcane", 1000.5, Affinity.ARCANE, 1.0f, null, 0);
            p.func_70071_h_();
            assertNotNull(p.func_70660_b(BuffList.trueSight));
            // The buff must outlast 2400 ticks, so it is still active well past the next 200-tick
            // grant.
            assertTrue(p.func_70660_b(BuffList.trueSight).func_76459_b() > 2400);

            // Depth 0.4 is too shallow for the perk, even on a firing tick.
            EntityPlayerMP weak = player("tfArcane2", 1000.5, Affinity.ARCANE, 0.4f, null, 0);
            weak.func_70071_h_();
            EntityPlayerMP offTick = player("tfArcane3", 1000.5, Affinity.ARCANE, 1.0f, null, 0);
            offTick.field_70173_aa = 7;
            offTick.func_70071_h_();
            assertNull(weak.func_70660_b(BuffList.trueSight));
            assertNull(offTick.func_70660_b(BuffList.trueSight));
        } finally {
            server.field_73012_v = old;
        }
    }

    @Test
    public void deepAirAffinityLetsThePlayerFly() {
        // Depth 0.95 grants flight at speed 0.10, but 0.9 does not, so the threshold lies above
        // 0.9 and at or below 0.95.
        EntityPlayerMP p = player("tfAir", 1100.5, Affinity.AIR, 0.95f, null, 0);
        p.func_70071_h_();
        assertTrue(p.field_71075_bZ.field_75101_c);
        assertEquals(0.10f, p.field_71075_bZ.func_75093_a(), 1e-6);

        EntityPlayerMP q = player("tfAir2", 1100.5, Affinity.AIR, 0.9f, null, 0);
        q.func_70071_h_();
        assertFalse(q.field_71075_bZ.field_75101_c);
    }

    @Test
    public void lightningAbilityBuffsAndStrikes() {
        EntityPlayerMP p = player("tfLightning", 1200.5, Affinity.LIGHTNING, 0.75f, null, 0);
        // The handler is called directly rather than through a key press. Depth 0.75 is enough,
        // and it applies the two potion amplifiers (99 and 9), a third effect, the configured
        // ender ability cooldown and one lightning bolt.
        EventFactory.onAffinityAbility(AffinityData.For(p), p, null, false);
        assertEquals(99, p.func_70660_b(Potion.field_76424_c).func_76458_c());
        assertEquals(9, p.func_70660_b(Potion.field_76429_m).func_76458_c());
        assertNotNull(p.func_70660_b(Potion.field_76441_p));
        assertEquals(AMCore.config.getEnderAffinityAbilityCooldown(), AffinityData.For(p).getCooldown());
        // The band 1200..1201 holds only this player's column, so exactly one bolt means one
        // strike.
        List<Entity> bolts = near(p.field_70170_p, EntityLightningBolt.class, 1200, 1201);
        assertEquals(1, bolts.size());
        // The bolt lands at the player's y minus its height, not at its feet.
        assertEquals(p.field_70163_u - p.field_70131_O, bolts.get(0).field_70163_u, 1e-6);

        // Depth 0.7 fails where 0.75 succeeded: no speed effect and no bolt in its own band around
        // 1210.5.
        EntityPlayerMP q = player("tfLightning2", 1210.5, Affinity.LIGHTNING, 0.7f, null, 0);
        EventFactory.onAffinityAbility(AffinityData.For(q), q, null, false);
        assertNull(q.func_70660_b(Potion.field_76424_c));
        assertTrue(near(q.field_70170_p, EntityLightningBolt.class, 1209, 1211).isEmpty());
    }

    /**
     * Scans every loaded entity linearly and compares only x, with both bounds inclusive. Tests
     * therefore stay apart by using distinct x bands.
     */
    private static List<Entity> near(World w, Class<?> type, double x0, double x1) {
        List<Entity> out = new ArrayList<>();
        for (Object o : w.field_72996_f)
            if (type.isInstance(o) && ((Entity) o).field_70165_t >= x0 && ((Entity) o).field_70165_t <= x1) out.add((Entity) o);
        return out;
    }

    @Test
    public void fireAndEnderHitsSendTheTargetToTheNether() {
        // With both Fire and Ender at 0.75, a 1-point hit moves the pig to dimension -1 and
        // divides its x by 8, so 1600.5 becomes 200.0625.
        EntityPlayerMP p = player("tfNether", 1600.5, Affinity.FIRE, 0.75f, Affinity.ENDER, 0.75f);
        EntityPig pig = pig(p.field_70170_p, 1600.5);
        pig.func_70097_a(DamageSource.func_76365_a(p), 1);
        assertEquals(-1, pig.field_71093_bK);
        assertEquals(1600.5 / 8, pig.field_70165_t, 1e-6);

        // With Ender at only 0.5 the same hit leaves the pig in dimension 0.
        EntityPlayerMP q = player("tfNether2", 1700.5, Affinity.FIRE, 0.75f, Affinity.ENDER, 0.5f);
        EntityPig other = pig(q.field_70170_p, 1700.5);
        other.func_70097_a(DamageSource.func_76365_a(q), 1);
        assertEquals(0, other.field_71093_bK);
    }

    @Test
    public void lifeAffinityTurnsKillsIntoSummonsOrHealing() {
        World w = Launch.world;
        Random old = w.field_73012_v;
        w.field_73012_v = fixed(false); // the 70% roll succeeds
        try {
            EntityPlayerMP p = player("tfLife", 1800.5, Affinity.LIFE, 1.0f, null, 0);
            EntityPig pig = pig(w, 1800.5);
            // 100 damage kills the pig outright. At full Life depth with the roll pinned low, the
            // kill leaves a second pig in the band.
            pig.func_70097_a(DamageSource.func_76365_a(p), 100);
            List<Entity> pigs = near(w, EntityPig.class, 1800, 1801);
            // The killed pig is dropped from the list, so what remains is the summon alone.
            pigs.remove(pig);
            assertEquals(1, pigs.size());
            EntityPig summon = (EntityPig) pigs.get(0);
            // The summon's owner is the player's entity id, and its max health exceeds that of an
            // ordinary pig.
            assertEquals(p.func_145782_y(), EntityUtilities.getOwner(summon));
            assertTrue(summon.func_110138_aP() > pig.func_110138_aP());

            EntityPlayerMP q = player("tfLife2", 1900.5, Affinity.LIFE, 0.7f, null, 0);
            pig(w, 1900.5).func_70097_a(DamageSource.func_76365_a(q), 100);
            // below 0.9 a kill makes the life mage sick instead (nausea II, hunger, mining fatigue, weakness)
            assertEquals(1, q.func_70660_b(Potion.field_76431_k).func_76458_c());
            assertNotNull(q.func_70660_b(Potion.field_76438_s));
            assertNotNull(q.func_70660_b(Potion.field_76419_f));
            assertNotNull(q.func_70660_b(Potion.field_76437_t));
            // Only the dead pig is in this band, so a shallow life mage gets no summon.
            assertEquals(1, near(w, EntityPig.class, 1900, 1901).size());
        } finally {
            w.field_73012_v = old;
        }
    }

    // ---- J54: other Forge handlers

    @Test
    public void fireDamageAttributeAddsAFireHit() {
        EntityPlayerMP p = Host.newPlayer("tfFire");
        // The player's fire damage attribute is set to 4 before it strikes with 2 points of
        // damage.
        p.func_110148_a(PGUtils.fireDamage).func_111128_a(4);
        EntityPig pig = pig(p.field_70170_p, 2000.5);
        pig.func_70097_a(DamageSource.func_76365_a(p), 2);
        // The pig hit without fire ends at 8, that is 10 - 2, so 10 - 2 - 4 = 4 here shows the
        // attribute's 4 added as a separate hit.
        assertEquals(4, pig.func_110143_aJ(), 1e-4);

        // a hit with no attacking entity gets no fire
        EntityPig other = pig(p.field_70170_p, 2010.5);
        other.func_70097_a(DamageSource.field_76377_j, 2);
        assertEquals(8, other.func_110143_aJ(), 1e-4);
    }

    @Test
    public void constructedPlayersGetTheModsData() {
        // Building a player is enough to attach MagicProperties and the fire damage attribute,
        // with both flags starting false.
        EntityPlayerMP p = Host.newPlayer("tfData");
        MagicProperties m = MagicProperties.get(p);
        assertNotNull(m);
        assertFalse(m.isEnderPosLocked || m.isGuarded);
        assertNotNull(p.func_110148_a(PGUtils.fireDamage));
        // a pig gets the attribute but not the player data
        EntityPig pig = pig(p.field_70170_p, 2100.5);
        assertNotNull(pig.func_110148_a(PGUtils.fireDamage));
        assertNull(MagicProperties.get(pig));
    }

    @Test
    public void lockedPlayersKeepTheirEnderPosition() {
        EntityPlayerMP p = Host.newPlayer("tfEnder");
        // The handler returns false for an unlocked player and true once isEnderPosLocked is set.
        assertFalse(EventFactory.onEnderAffinityChangePos(p));
        MagicProperties.get(p).isEnderPosLocked = true;
        assertTrue(EventFactory.onEnderAffinityChangePos(p));
    }

    @Test
    public void dispelBanishesThePortalDemon() {
        EntityPlayerMP p = Host.newPlayer("tfDispel");
        World w = p.field_70170_p;
        ItemStack spell = new ItemStack(ItemsCommonProxy.spell);
        EntityPortalDemon demon = new EntityPortalDemon(w);
        demon.func_70107_b(2200.5, 64, 0.5);
        w.func_72838_d(demon);
        // A FireDamage hit leaves the demon alive, so it is Dispel specifically that banishes it.
        EventFactory.onSpellHitEntityPre((ISpellComponent) SkillManager.instance.getSkill("FireDamage"), spell, w, p, demon);
        assertFalse(demon.field_70128_L);
        EventFactory.onSpellHitEntityPre((ISpellComponent) SkillManager.instance.getSkill("Dispel"), spell, w, p, demon);
        assertTrue(demon.field_70128_L);
    }

    // ---- J55: BiblioCraft

    @Test
    public void bibliocraftAllowsTheGrimoireOnce() {
        // Config's static fields are global to the game, so they are saved here and restored in
        // finally for later tests.
        String allowed = Config.allowedBooks;
        String[] books = Config.books;
        try {
            assertTrue(ArrayUtils.contains(Config.books, "grimoire"));
            // The grimoire is appended once, after a comma, to the list the game started with.
            assertTrue(Config.allowedBooks.endsWith(",grimoire"));
            // The file on disk must hold the same adjusted list as memory, so the change is
            // persisted and not only kept in memory.
            Configuration saved = new Configuration(new File("config", "BiblioCraft.cfg"));
            assertEquals(Config.allowedBooks, saved.get("general", "AllowedBooks", "").getString());
            // a later start with the adjusted list adds nothing
            BibliocraftCompat.bibliocraft();
            // Running the compat step again leaves the list unchanged, so no second ",grimoire" is
            // appended.
            assertEquals(allowed, Config.allowedBooks);
        } finally {
            Config.allowedBooks = allowed;
            Config.books = books;
        }
    }
}
