/*
 * Checks how the modifier parts change a spell. Each test builds spell stacks from part names with
 * Host.spell and measures the result in one of three ways: it casts stage 0 and reads health or
 * the spawned missile, it asks SpellUtils for one attribute's modified value, or it reads the mana
 * cost SpellUtils computes for the stack and caster. Each test makes its own worlds or players
 * under its own name. The class depends on Host.start having run once first.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.Host.spell;
import static obdadex.am2playground.Host.spawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import obdadex.am2playground.Host;
import obdadex.am2playground.entities.EntitySpellMissile;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.modifiers.Homing;
import obdadex.am2playground.spell.modifiers.Note;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.common.Thaumcraft;

/** J17: the modifiers Sacrament, ManaReduction, Tortoise, Nolla, Diabolic, Ethereal, Level, Homing, Note and EldritchMind. */
public class ModifiersTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }


    /**
     * Every player from this helper stands at the same point of its world. The name matters where
     * state is keyed by it, as with the warp added by name in eldritchMindGrowsWithTheCastersWarp.
     */
    private static EntityPlayerMP player(World w, String name) {
        return spawn(w, new EntityPlayerMP(w, name), 0.5, 64, 0.5);
    }

    private static EntityPig pig(World w, double x, double y, double z) {
        return spawn(w, new EntityPig(w), x, y, z);
    }

    /**
     * Casts stage 0 from the caster's own coordinates and world. The last argument is 0, the same
     * slot ShapesTest's cast fills with its ticks. The target may be null when the shape finds its
     * own.
     */
    private static SpellCastResult cast(ItemStack stack, EntityLivingBase caster, EntityLivingBase target) {
        return SpellHelper.instance.applyStackStage(stack, caster, target, caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, 0, caster.field_70170_p, false, false, 0);
    }

    /** What AM2 makes of the stack's stage 0 modifiers for one attribute, added to 0. */
    private static double added(ItemStack stack, EntityLivingBase caster, World w, SpellModifiers m) {
        // The null is the target, so these values come from the caster and world alone. The world
        // is passed apart from the caster's own, so one player can be read in several dimensions.
        return SpellUtils.instance.getModifiedDouble_Add(0, stack, caster, null, w, 0, m);
    }

    private static float manaCost(ItemStack stack, EntityLivingBase caster) {
        return SpellUtils.instance.getSpellRequirements(stack, caster).manaCost;
    }

    private static EntitySpellMissile missile(World w) {
        // Returns the first missile in the world's entity list, or null if none spawned. Each test
        // here casts at most one missile per world, so first means only.
        for (Object o : w.field_72996_f) if (o instanceof EntitySpellMissile) return (EntitySpellMissile) o;
        return null;
    }

    @Test
    public void sacramentMultipliesTheSpellAndItsCost() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbSacrament");
        EntityPlayerMP t = spawn(w, new EntityPlayerMP(w, "tbSacrificed"), 3.5, 64, 0.5);
        // The second player stands three blocks from the caster and takes the hit: health 20 less
        // (6 + 25) / 2 = 15.5 leaves 4.5.
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Touch", "MagicDamage", "Sacrament"), p, t));
        // (6 + 25) halved for the level 0 caster
        assertEquals(4.5f, t.func_110143_aJ(), 0.001f);
        assertEquals(80, manaCost(spell("Touch", "MagicDamage"), p), 0.01f);
        // One Sacrament raises 80 twentyfold to 1600, but a second copy only doubles that to 3200.
        assertEquals(1600, manaCost(spell("Touch", "MagicDamage", "Sacrament"), p), 0.01f);
        assertEquals(3200, manaCost(spell("Touch", "MagicDamage", "Sacrament", "Sacrament"), p), 0.01f);
    }

    @Test
    public void manaReductionHalvesTheCostPerCopy() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbThrifty");
        // Each copy halves the cost again: 80 / 2 = 40 for one, and 80 / 2 / 2 / 2 = 10 for three.
        assertEquals(40, manaCost(spell("Touch", "MagicDamage", "ManaReduction"), p), 0.01f);
        assertEquals(10, manaCost(spell("Touch", "MagicDamage", "ManaReduction", "ManaReduction", "ManaReduction"), p), 0.01f);
    }

    @Test
    public void tortoiseSlowsMissilesAndLengthensDurations() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbTortoise");
        ItemStack slow = spell("Missile", "Tortoise", "MagicDamage");
        cast(slow, p, null);
        EntitySpellMissile m = missile(w);
        // SPEED 1 + 0.75, then less 0.75 and times 0.75
        assertEquals(0.75, Math.sqrt(m.field_70159_w * m.field_70159_w + m.field_70181_x * m.field_70181_x + m.field_70179_y * m.field_70179_y), 1e-6);
        assertEquals(12, SpellUtils.instance.getModifiedDouble_Mul(1, slow, p, null, w, 0, SpellModifiers.DURATION), 1e-6);
        // multiplied speeds are left alone
        assertEquals(0.75, SpellUtils.instance.getModifiedDouble_Mul(1, slow, p, null, w, 0, SpellModifiers.SPEED), 1e-6);
        // AugmentedCasting makes the tortoise a tenth stronger, after AM2 1.6.7's tenth more speed
        PGUtils.learnSkill(p, SkillManager.instance.getSkill("AugmentedCasting"));
        // This overload takes the attribute first and no base. The expectation traces as 1.75 *
        // 1.1 = 1.925, less 0.825 is 1.1, times 0.825 is 0.9075.
        assertEquals((1.75 * 1.1 - 0.825) * 0.825, SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.SPEED, slow, p, null, w, 0), 1e-6);
    }

    @Test
    public void nollaTakesTheDurationAway() {
        EntityPlayerMP p = Host.newPlayer("tbNolla");
        ItemStack stack = spell("Contingency_Delay", "Nolla", "Self", "Heal");
        // From a base of 5, both the additive and the multiplicative read give exactly 0, hence
        // the zero tolerance.
        assertEquals(0, SpellUtils.instance.getModifiedDouble_Add(5, stack, p, null, p.field_70170_p, 0, SpellModifiers.DURATION), 0);
        assertEquals(0, SpellUtils.instance.getModifiedDouble_Mul(5, stack, p, null, p.field_70170_p, 0, SpellModifiers.DURATION), 0);
        // a delayed contingency without delay fires at its first check
        p.func_70606_j(10);
        cast(stack, p, null);
        ExtendedProperties props = ExtendedProperties.For(p);
        // The stored stack's repair cost holds the delay, which is 0 here after Nolla.
        assertEquals(0, PGUtils.getIfHasContingency(props, PGUtils.DELAY).func_82838_A());
        // Setting the tick counter and posting the update event runs the contingency check without
        // ticking a world.
        p.field_70173_aa = 20;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
        // Health 10 becomes 14 on this first check, and the contingency is gone once it has fired.
        assertEquals(14, p.func_110143_aJ(), 0.001f);
        assertNull(PGUtils.getIfHasContingency(props, PGUtils.DELAY));
    }

    @Test
    public void diabolicAndEtherealDependOnTheDimension() {
        // The caster lives in over, but added passes each world explicitly, so the world argument
        // alone decides the dimension these reads see.
        World over = new World(0, false), nether = new World(-1, false), end = new World(1, false);
        EntityPlayerMP p = player(over, "tbDimensions");
        ItemStack diabolic = spell("Touch", "MagicDamage", "Diabolic"), ethereal = spell("Touch", "MagicDamage", "Ethereal");
        // Diabolic changes DAMAGE and RANGE only in nether, while over and end both give 2.0.
        // Ethereal's DAMAGE differs in all three worlds, and its RANGE only in nether.
        assertEquals(2.0, added(diabolic, p, over, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(33.3, added(diabolic, p, nether, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(2.0, added(diabolic, p, end, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(2.0, added(diabolic, p, over, SpellModifiers.RANGE), 1e-4);
        assertEquals(9.5, added(diabolic, p, nether, SpellModifiers.RANGE), 1e-4);
        assertEquals(2.0, added(diabolic, p, end, SpellModifiers.RANGE), 1e-4);
        assertEquals(3.0, added(ethereal, p, over, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(22.5, added(ethereal, p, nether, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(28.0, added(ethereal, p, end, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(6.0, added(ethereal, p, over, SpellModifiers.RANGE), 1e-4);
        assertEquals(8.5, added(ethereal, p, nether, SpellModifiers.RANGE), 1e-4);
        assertEquals(6.0, added(ethereal, p, end, SpellModifiers.RANGE), 1e-4);
    }

    @Test
    public void levelGrowsWithMagicAndExperienceLevels() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbLevel");
        ItemStack level = spell("Touch", "MagicDamage", "Level");
        ExtendedProperties.For(p).setMagicLevel(10);
        p.field_71068_ca = 30;
        // At magic level 10 and field_71068_ca 30, range is 1.5 * 1.5 = 2.25 and damage is 1.5 *
        // 3.3 * 0.22 * 1.5 ≈ 1.6335.
        assertEquals(1.5 * (0.5 + 1.0), added(level, p, w, SpellModifiers.RANGE), 1e-4);
        assertEquals(1.5 * 3.3 * 0.22 * 1.5, added(level, p, w, SpellModifiers.DAMAGE), 1e-4);
        ExtendedProperties.For(p).setMagicLevel(40);
        p.field_71068_ca = 0;
        // At magic level 40 and field_71068_ca 0: 0.0005 * 1600 = 0.8, plus 0.235 is 1.035, and
        // times 3.3 is 3.4155.
        assertEquals(3.3 * (0.0005 * 1600 + 0.235), added(level, p, w, SpellModifiers.DAMAGE), 1e-4);
        EntityPig pig = pig(w, 3.5, 64, 0.5);
        // For a pig caster only the base terms remain: range 0.5, and damage 3.3 * 0.22 = 0.726.
        assertEquals(0.5, added(level, pig, w, SpellModifiers.RANGE), 1e-4);
        assertEquals(3.3 * 0.22, added(level, pig, w, SpellModifiers.DAMAGE), 1e-4);
    }

    @Test
    public void homingIsArsMagicasOwnInThisBuild() {
        // TCLProject has a Homing modifier: the mod uses it and leaves its own unregistered
        assertSame(SkillManager.instance.getModifier(20), PGSpells.homing);
        assertSame(PGSpells.homing, SkillManager.instance.getSkill("Homing"));
        assertFalse(PGSpells.homing instanceof Homing);
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbHoming");
        cast(spell("Missile", "Homing", "MagicDamage"), p, null);
        // A Homing missile carries range 8, where missilePiercesHomesAndIsReflected finds 4
        // without the modifier.
        assertEquals(8, missile(w).getHomingRange());
    }

    @Test
    public void noteCarriesItsPitchAndInstrument() {
        // The recipe items are field_151007_F and a PGItems.note stack with damage 30, and that
        // damage becomes the first metadata byte.
        byte[] data = PGSpells.note.getModifierMetadata(new ItemStack[] {new ItemStack(Items.field_151007_F), new ItemStack(PGItems.note, 1, 30)});
        assertEquals(30, data[0]);
        assertNull(PGSpells.note.getModifierMetadata(new ItemStack[] {new ItemStack(Items.field_151007_F), new ItemStack(Items.field_151034_e)}));
        // The expectations follow 2^(k / 12 - 1). k = 24 gives 2.0, and null metadata gives 0.5 as
        // k = 0 would. Byte 30 gives the value for k = 5, about 0.667.
        assertEquals(Math.pow(2, 5 / 12.0 - 1), PGSpells.note.getModifier(PGUtils.SOUND, null, null, null, data), 1e-6);
        assertEquals(0.5, PGSpells.note.getModifier(PGUtils.SOUND, null, null, null, null), 1e-6);
        assertEquals(2.0, PGSpells.note.getModifier(PGUtils.SOUND, null, null, null, new byte[] {24}), 1e-6);
        String[] instruments = {"note.harp", "note.bd", "note.snare", "note.hat", "note.bassattack", "note.harp"};
        // Bytes 3, 28, 53, 78, 103 and 128 go to six instruments. The cast turns 128 into -128,
        // which maps to note.harp like 3 does, and null metadata maps there too.
        for (int i = 0; i < instruments.length; i++) assertEquals(instruments[i], Note.getInstrument(new byte[] {(byte) (25 * i + 3)}));
        assertEquals("note.harp", Note.getInstrument((byte[]) null));
    }

    @Test
    public void eldritchMindGrowsWithTheCastersWarp() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbEldritch");
        // Warp is added under the player's name, so these strings must match the name given to
        // player(): 10 permanent, 5 sticky and 5 temporary.
        Thaumcraft.proxy.playerKnowledge.addWarpPerm("tbEldritch", 10);
        Thaumcraft.proxy.playerKnowledge.addWarpSticky("tbEldritch", 5);
        Thaumcraft.proxy.playerKnowledge.addWarpTemp("tbEldritch", 5);
        ItemStack mind = spell("Touch", "MagicDamage", "EldritchMind");
        assertNotNull(SkillManager.instance.getSkill("EldritchMind"));
        double warp = Math.sqrt(0.7);
        // Every expectation scales by sqrt(0.7) ≈ 0.8367. Damage, for example, is 2.4 * (0.5 + 2 *
        // 0.8367) ≈ 5.216, and radius is 1.5 + 3 * 0.8367 ≈ 4.01.
        assertEquals(2.4 * (0.5 + 2 * warp), added(mind, p, w, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(5.0 * (0.5 + 2 * warp), SpellUtils.instance.getModifiedDouble_Mul(1, mind, p, null, w, 0, SpellModifiers.DURATION), 1e-4);
        assertEquals(1.5 + 3 * warp, added(mind, p, w, SpellModifiers.RADIUS), 1e-4);
        assertEquals(1.6 + 3 * warp, added(mind, p, w, SpellModifiers.RANGE), 1e-4);
        EntityPig pig = pig(w, 3.5, 64, 0.5);
        // The pig was given no warp and gets just the bases, 2.4 and 1.5.
        assertEquals(2.4, added(mind, pig, w, SpellModifiers.DAMAGE), 1e-4);
        assertEquals(1.5, added(mind, pig, w, SpellModifiers.RADIUS), 1e-4);
    }
}
