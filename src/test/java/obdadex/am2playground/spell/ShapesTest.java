/*
 * Exercises the shape parts in live worlds. Each test casts stage 0 through applyStackStage, then
 * moves time forward either by ticking the world or by posting LivingUpdateEvents straight to the
 * bus. It then checks missiles, health, mana, chat lines or stored contingencies. Missile
 * directions are read back from the world's entity list and sorted, so spawn order does not
 * matter. The contingency tests take players from Host.newPlayer and place their pigs at far-off x
 * positions of their own instead of building a fresh world.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.Host.spell;
import static obdadex.am2playground.Host.spawn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obdadex.am2playground.Host;
import obdadex.am2playground.entities.EntityDummySpellEffect;
import obdadex.am2playground.entities.EntitySpellMissile;
import obdadex.am2playground.utils.PGUtils;

import am2.api.events.ManaCostEvent;
import am2.api.spell.enums.SpellCastResult;
import am2.buffs.BuffList;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** J6-J10: the shapes Multiply, Formation, Missile (+ EntitySpellMissile), Contingency_Tick/Delay (+ ClearContingency), They and Distant. */
public class ShapesTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }


    private static EntityPlayerMP player(World w, String name) {
        return spawn(w, new EntityPlayerMP(w, name), 0.5, 64, 0.5);
    }

    private static EntityPig pig(World w, double x, double y, double z) {
        return spawn(w, new EntityPig(w), x, y, z);
    }

    /**
     * ticks goes through as the last argument. The Formation test treats 71999 as held for no time
     * and 71949 as held 50 ticks, so the time held is 71999 minus this value.
     */
    private static SpellCastResult cast(ItemStack stack, EntityLivingBase caster, EntityLivingBase target, int ticks) {
        return SpellHelper.instance.applyStackStage(stack, caster, target, caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, 0, caster.field_70170_p, false, false, ticks);
    }

    private static List<EntitySpellMissile> missiles(World w) {
        List<EntitySpellMissile> l = new ArrayList<>();
        // Collects every missile, so tests that expect a single one read index 0 of a fresh world.
        for (Object o : w.field_72996_f) if (o instanceof EntitySpellMissile) l.add((EntitySpellMissile) o);
        return l;
    }

    /** Sorted headings of the missiles in the world, in Minecraft's yaw (a caster facing yaw y fires at -y). */
    private static float[] headings(World w) {
        List<EntitySpellMissile> l = missiles(w);
        float[] yaws = new float[l.size()];
        for (int i = 0; i < yaws.length; i++) yaws[i] = -l.get(i).field_70177_z;
        // Sorted ascending, so the expected arrays list headings from lowest to highest.
        Arrays.sort(yaws);
        return yaws;
    }

    private static void assertHp(float health, EntityLivingBase e) {
        assertEquals(health, e.func_110143_aJ(), 0.001f);
    }

    private static String chat(EntityPlayerMP p) {
        // All messages received so far come back in one string, so a contains check also passes on
        // an earlier message. For that reason the silent case in distantRefusesWithoutAUsableMark
        // compares counts instead.
        return p.chatMessages.toString();
    }

    private static void tick(World w, int n) {
        // Each pass is one world update.
        for (int i = 0; i < n; i++) w.func_72939_s();
    }

    @Test
    public void multiplyFansTheNextStageOutAroundTheCastersFacing() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbMultiply");
        // With no Prosperity, Multiply makes three casts of the rest of the spell, each spawning a
        // missile.
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Multiply", "Missile", "MagicDamage"), p, null, 0));
        // TK distance 8: one cast 48 degrees to each side and one ahead
        assertArrayEquals(new float[] {-48, 0, 48}, headings(w), 0.01f);
        assertEquals(0, p.field_70177_z, 0);
        // the next stage keeps the struck face: bedrock's void resource drops above the block
        w.func_147449_b(8, 64, 8, Blocks.field_150357_h);
        SpellHelper.instance.applyStackStage(spell("Multiply", "Touch", "VoidDamage"), p, null, 8.5, 64.5, 8.5, 1, w, false, false, 0);
        // Each dropped item must stand at 65.5, one block above the 64.5 the stage was applied at.
        for (Object o : w.field_72996_f) if (o instanceof EntityItem) assertEquals(65.5, ((EntityItem) o).field_70163_u, 1e-9);

        // two Prosperity: 4 procs, two casts per side
        World w2 = new World(0, false);
        EntityPlayerMP p2 = player(w2, "tbMultiply2");
        p2.field_70177_z = 90;
        cast(spell("Multiply", "Prosperity", "Prosperity", "Missile", "MagicDamage"), p2, null, 0);
        // side = 144 * (1 - 1.5^-3) / 3 = 144 * 0.7037 / 3 ≈ 33.78 degrees. With -1 and 1 in place
        // of the 3s, the same expression gives 48, the spacing of the first cast.
        float side = (float) (144 * (1 - Math.pow(1.5, -3)) / 3);
        assertArrayEquals(new float[] {90 - 2 * side, 90 - side, 90, 90 + side, 90 + 2 * side}, headings(w2), 0.01f);
        // p2's facing of 90 is kept after the cast.
        assertEquals(90, p2.field_70177_z, 0);
    }

    @Test
    public void formationCastsInARingThatTurnsWithTheTimeHeld() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbFormation");
        // The caster's field_70125_A is set to 90. Every ring missile then reads -80 there, while
        // the caster keeps 90 and 0.
        p.field_70125_A = 90;
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Formation", "Missile", "MagicDamage"), p, null, 71999));
        // Held for no time, the two ring casts point at 0 and 180.
        assertArrayEquals(new float[] {0, 180}, headings(w), 0.01f);
        for (EntitySpellMissile m : missiles(w)) assertEquals(-80, m.field_70125_A, 0.01f);
        assertEquals(0, p.field_70177_z, 0);
        assertEquals(90, p.field_70125_A, 0);

        // held 50 ticks: the ring has turned 360 * 50 / 200 / 2 = 45 degrees
        World w2 = new World(0, false);
        EntityPlayerMP p2 = player(w2, "tbFormation2");
        cast(spell("Formation", "Missile", "MagicDamage"), p2, null, 71949);
        // After the 45 degrees of turn, the pair sits at -135 and 45.
        assertArrayEquals(new float[] {-135, 45}, headings(w2), 0.01f);

        // Formation takes back the tenth that AM2 1.6.7 adds for AugmentedCasting: the same turn
        World w3 = new World(0, false);
        EntityPlayerMP p3 = player(w3, "tbFormation3");
        PGUtils.learnSkill(p3, SkillManager.instance.getSkill("AugmentedCasting"));
        cast(spell("Formation", "Missile", "MagicDamage"), p3, null, 71949);
        assertArrayEquals(new float[] {-135, 45}, headings(w3), 0.01f);

        // the ring's casts target the caster itself: a Heal on a caster at full health fails everywhere
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(spell("Formation", "Touch", "Heal"), p, null, 0));
    }

    @Test
    public void missileFliesToTheFirstLivingEntityAndCastsOnIt() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbMissile");
        // The pig is six blocks along z and one block up from the caster, in the missile's path.
        EntityPig pig = pig(w, 0.5, 65, 6.5);
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Missile", "MagicDamage"), p, null, 0));
        EntitySpellMissile m = missiles(w).get(0);
        // Unmodified, the missile's three motion fields give a magnitude of 1.0, so eight ticks
        // cover the six blocks.
        assertEquals(1.0, Math.sqrt(m.field_70159_w * m.field_70159_w + m.field_70181_x * m.field_70181_x + m.field_70179_y * m.field_70179_y), 1e-6);
        tick(w, 8);
        // MagicDamage 6, halved for a magic level 0 caster
        assertHp(7, pig);
        // The caster is not hit by its own missile.
        assertHp(20, p);
        assertTrue(m.field_70128_L);
        assertTrue(missiles(w).isEmpty());

        // on the client the shape succeeds without a missile
        World client = new World(0, true);
        EntityPlayerMP c = player(client, "tbMissileClient");
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Missile", "MagicDamage"), c, null, 0));
        assertTrue(missiles(client).isEmpty());

        // a missile ends with its shooter
        cast(spell("Missile", "MagicDamage"), p, null, 0);
        // Setting field_70128_L on the shooter is enough for one tick to leave no missile.
        p.field_70128_L = true;
        tick(w, 1);
        assertTrue(missiles(w).isEmpty());
    }

    @Test
    public void missileBouncesOffBlocksThenHitsThem() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbBounce");
        // Stone four blocks along z and one up, in the missile's path.
        w.func_147449_b(0, 65, 4, Blocks.field_150348_b);
        cast(spell("Missile", "Bounce", "VoidDamage"), p, null, 0);
        EntitySpellMissile m = missiles(w).get(0);
        // One Bounce gives a count of 2.
        assertEquals(2, m.getBounces());
        tick(w, 4);
        assertEquals(1, m.getBounces());
        // After the first bounce the count is 1 and field_70179_y is -0.8: the 1.0 reversed and
        // scaled by 0.8.
        assertEquals(-0.8, m.field_70179_y, 1e-6);
        assertSame(Blocks.field_150348_b, w.func_147439_a(0, 65, 4));

        // without bounces the block takes the stage: VoidDamage clears it
        cast(spell("Missile", "VoidDamage"), p, null, 0);
        tick(w, 4);
        // Without Bounce the missile applies VoidDamage to the stone, which leaves field_150350_a
        // there.
        assertSame(Blocks.field_150350_a, w.func_147439_a(0, 65, 4));
    }

    @Test
    public void missilePiercesHomesAndIsReflected() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbPierce");
        EntityPig pig = pig(w, 0.5, 65, 6.5);
        cast(spell("Missile", "Piercing", "MagicDamage"), p, null, 0);
        EntitySpellMissile m = missiles(w).get(0);
        // Piercing gives one pierce.
        assertEquals(1, m.getNumPierces());
        int t = 0;
        while (pig.func_110143_aJ() == 10 && t++ < 10) tick(w, 1);
        assertHp(7, pig);
        // The first hit uses up the pierce instead of the missile.
        assertFalse(m.field_70128_L);
        assertEquals(0, m.getNumPierces());
        // a later touch of the same pig spends the missile without a second hit
        tick(w, 10);
        assertTrue(m.field_70128_L);
        assertHp(7, pig);

        // homing range 4 by default: a pig off the line of flight is found and hit
        World w2 = new World(0, false);
        EntityPlayerMP p2 = player(w2, "tbHoming");
        // This pig stands 2.5 blocks to the side of the x = 0.5 line the missile flies along,
        // inside the homing range of 4.
        EntityPig aside = pig(w2, 3.0, 65, 5.0);
        cast(spell("Missile", "MagicDamage"), p2, null, 0);
        assertEquals(4, missiles(w2).get(0).getHomingRange());
        tick(w2, 12);
        assertHp(7, aside);

        // spell reflect turns the missile back on its shooter and is used up
        World w3 = new World(0, false);
        EntityPlayerMP p3 = player(w3, "tbReflect");
        EntityPig mirror = pig(w3, 0.5, 65, 6.5);
        // Gives the pig spellReflect for 100 ticks at amplifier 0.
        mirror.func_70690_d(new PotionEffect(BuffList.spellReflect.field_76415_H, 100, 0));
        cast(spell("Missile", "MagicDamage"), p3, null, 0);
        tick(w3, 16);
        // The pig stays at 10 and the reflect effect is spent, while the shooter drops from 20 to
        // 17, the same 3 the pig in the first world lost.
        assertHp(10, mirror);
        assertFalse(mirror.func_82165_m(BuffList.spellReflect.field_76415_H));
        assertHp(17, p3);
    }

    /**
     * The contingency checks depend on this counter. The Delay test shows its count rising only
     * when the counter is a multiple of 20.
     */
    private static void update(EntityLivingBase e, int ticksExisted) {
        e.field_70173_aa = ticksExisted;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(e));
    }

    @Test
    public void contingencyTickCastsEveryUpdateWhileTheCasterCanPay() {
        EntityPlayerMP p = Host.newPlayer("tbTick");
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setCurrentMana(500);
        p.func_70606_j(6);
        // Casting only stores the Heal, so health stays at 6 until the first update.
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Contingency_Tick", "Self", "Heal"), p, null, 0));
        assertNotNull(PGUtils.getIfHasContingency(props, PGUtils.TICK));
        assertHp(6, p);

        update(p, 1);
        // The first update heals 6 to 10 and charges 112.5, leaving the contingency in place.
        assertHp(10, p);
        // Heal 225 mana, halved by Self
        assertEquals(387.5f, props.getCurrentMana(), 0.01f);
        assertNotNull(PGUtils.getIfHasContingency(props, PGUtils.TICK));

        // mana short of the cost: the contingency fires a last time for free and is gone
        props.setCurrentMana(112.5f);
        update(p, 2);
        assertHp(14, p);
        assertEquals(112.5f, props.getCurrentMana(), 0.01f);
        assertNull(PGUtils.getIfHasContingency(props, PGUtils.TICK));
        // With nothing stored, a later update heals no more.
        update(p, 3);
        assertHp(14, p);
    }

    @Test
    public void contingencyDelayFiresOnTheTargetAfterItsDelay() {
        EntityPlayerMP p = Host.newPlayer("tbDelay");
        EntityPig pig = pig(p.field_70170_p, 3001.5, 64, 0.5);
        pig.func_70606_j(2);
        // With a target, the contingency is stored on the pig, not on the caster.
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Contingency_Delay", "Self", "Heal"), p, pig, 0));
        ExtendedProperties props = ExtendedProperties.For(pig);
        ItemStack stored = PGUtils.getIfHasContingency(props, PGUtils.DELAY);
        // the delay is kept as the stored stack's repair cost, the count as its damage
        assertEquals(5, stored.func_82838_A());
        assertNull(PGUtils.getIfHasContingency(ExtendedProperties.For(p), PGUtils.DELAY));

        // Tick 21 is not a multiple of 20, so the count stays 0. Ticks 20 to 100 raise it to 5
        // without firing.
        update(pig, 21);
        assertEquals(0, stored.func_77960_j());
        for (int i = 1; i <= 5; i++) {
            update(pig, 20 * i);
            assertEquals(i, stored.func_77960_j());
        }
        assertHp(2, pig);
        // Tick 120 fires the heal, from 2 to 6, and the contingency is gone.
        update(pig, 120);
        assertHp(6, pig);
        assertNull(PGUtils.getIfHasContingency(props, PGUtils.DELAY));

        // Duration modifiers lengthen the delay (5 + 1.5, rounded); without a target the caster keeps it
        cast(spell("Contingency_Delay", "Duration", "Self", "Heal"), p, null, 0);
        assertEquals(7, PGUtils.getIfHasContingency(ExtendedProperties.For(p), PGUtils.DELAY).func_82838_A());
        // Clearing the caster's stored delay leaves no contingency on this player after the test.
        PGUtils.clearContingencies(ExtendedProperties.For(p));
        p.field_70170_p.func_72900_e(pig);
    }

    @Test
    public void clearContingencyRemovesWhatIsStoredOnTheTarget() {
        EntityPlayerMP p = Host.newPlayer("tbClear");
        EntityPig pig = pig(p.field_70170_p, 3011.5, 64, 0.5);
        // Both kinds are stored on the pig.
        cast(spell("Contingency_Tick", "Self", "Heal"), p, pig, 0);
        cast(spell("Contingency_Delay", "Self", "Heal"), p, pig, 0);
        ExtendedProperties props = ExtendedProperties.For(pig);
        assertTrue(PGUtils.hasContingency(props));

        ItemStack clear = spell("Touch", "ClearContingency");
        assertEquals(SpellCastResult.SUCCESS, cast(clear, p, pig, 0));
        assertFalse(PGUtils.hasContingency(props));
        assertNull(PGUtils.getIfHasContingency(props, PGUtils.TICK));
        assertNull(PGUtils.getIfHasContingency(props, PGUtils.DELAY));
        // nothing left to clear, and nothing to clear on an item
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(clear, p, pig, 0));
        EntityItem item = new EntityItem(p.field_70170_p, 3011.5, 64, 0.5, new ItemStack(Items.field_151034_e));
        // Called directly on an item entity, the effect reports false.
        assertFalse(PGSpells.clearContingency.applyEffectEntity(clear, p.field_70170_p, p, item));
        p.field_70170_p.func_72900_e(pig);
    }

    @Test
    public void theyCastsTheNextStageFromEveryOtherLivingEntity() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbThey");
        // Another player 500 blocks one way and a pig 500 the other, so distance does not limit
        // They.
        EntityPlayerMP other = spawn(w, new EntityPlayerMP(w, "tbThem"), 500.5, 64, 0.5);
        EntityPig pig = pig(w, -500.5, 64, 0.5);
        spawn(w, new EntityItem(w, 0, 64, 0, new ItemStack(Items.field_151034_e)), 0.5, 64, 3.5);
        ItemStack they = spell("They", "Self", "MagicDamage");
        assertEquals(SpellCastResult.SUCCESS, cast(they, p, null, 0));
        // The caster is spared at 20. The other player drops from 20 to 17 and the pig from 10 to
        // 7, 3 each.
        assertHp(20, p);
        assertHp(17, other);
        assertHp(7, pig);

        // the mana cost of a They spell is raised a thousandfold
        ManaCostEvent e = new ManaCostEvent(they, p, 40, 10);
        MinecraftForge.EVENT_BUS.post(e);
        assertEquals(40000, e.manaCost, 0.01f);

        World alone = new World(0, false);
        EntityPlayerMP solo = player(alone, "tbAlone");
        // With no other living entity in the world, the cast is MALFORMED_SPELL_STACK.
        assertEquals(SpellCastResult.MALFORMED_SPELL_STACK, cast(they, solo, null, 0));
    }

    @Test
    public void distantCastsAtThePlayersMark() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbDistant");
        EntityPig pig = pig(w, 40.5, 64, 40.5);
        // The mark is set at the pig, 0.2 above its feet, in dimension 0.
        ExtendedProperties.For(p).setMarkLocation(40.5, 64.2, 40.5, 0);
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Distant", "MagicDamage", "Missile", "MagicDamage"), p, null, 0));
        // The first MagicDamage lands on the pig at the mark.
        assertHp(7, pig);
        // the rest of the spell waits in an effect entity at the mark ...
        EntityDummySpellEffect ghost = null;
        // Keeps the last effect entity found, and the assertions expect exactly one.
        for (Object o : w.field_72996_f) if (o instanceof EntityDummySpellEffect) ghost = (EntityDummySpellEffect) o;
        assertEquals(40.5, ghost.field_70165_t, 1e-9);
        assertEquals(64.2, ghost.field_70163_u, 1e-5);
        // ... which casts it once from there, with the caster put back afterwards
        tick(w, 1);
        // After one tick the effect entity is flagged and the Missile stage has spawned from the
        // mark.
        assertTrue(ghost.field_70128_L);
        EntitySpellMissile m = missiles(w).get(0);
        assertEquals(40.34, m.field_70165_t, 1e-6);
        assertEquals(0.5, p.field_70165_t, 1e-9);
        assertEquals(64, p.field_70163_u, 1e-9);

        // TargetNonSolidBlocks skips entities and goes to the ground: VoidDamage clears the marked block
        w.func_147449_b(40, 64, 40, Blocks.field_150348_b);
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Distant", "TargetNonSolidBlocks", "VoidDamage"), p, null, 0));
        // The pig is not hit again, and the stone at the mark is cleared.
        assertHp(7, pig);
        assertSame(Blocks.field_150350_a, w.func_147439_a(40, 64, 40));
    }

    @Test
    public void distantRefusesWithoutAUsableMark() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbNoMark");
        ItemStack distant = spell("Distant", "MagicDamage");
        // With no mark at all, the cast fails with the noMark message.
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(distant, p, null, 0));
        assertTrue(chat(p).contains("am2.tooltip.noMark"));
        ExtendedProperties.For(p).setMarkLocation(10, 64, 10, -1);
        // The mark is in dimension -1 while the caster is in 0.
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(distant, p, null, 0));
        assertTrue(chat(p).contains("am2.tooltip.diffDimMark"));
        p.func_70690_d(new PotionEffect(BuffList.astralDistortion.field_76415_H, 100, 0));
        // Astral distortion refuses the cast.
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(distant, p, null, 0));
        assertTrue(chat(p).contains("am2.tooltip.cantTeleport"));
        // Removing the effect lets the next check reach the mark's own problem.
        p.func_82170_o(BuffList.astralDistortion.field_76415_H);
        // a mark below the world: not loaded, refused silently
        ExtendedProperties.For(p).setMarkLocation(10, -10, 10, 0);
        // Counting messages proves nothing new was said, which a contains check could not.
        int said = p.chatMessages.size();
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(distant, p, null, 0));
        assertEquals(said, p.chatMessages.size());
        // only players have a mark
        EntityPig pig = pig(w, 5.5, 64, 5.5);
        // A pig caster fails, since only players have a mark.
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(distant, pig, null, 0));
    }
}
