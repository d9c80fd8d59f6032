/*
 * Checks, through JUnit, what each of a set of spell components does when AM2's SpellHelper
 * applies a one-stage spell to an entity or a block, then asserts health, potion effects, blocks,
 * mana, power, chat and travel data. Host.start runs once before any test, and Host.spell and
 * Host.spawn build the spell stacks and place entities. Most tests make their own World for
 * dimension 0. The dimension-transfer tests also use the server's dimension worlds, so they remove
 * the entities they send there. Random outcomes are pinned by putting a seeded Random into the
 * world before the hit.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.Host.spell;
import static obdadex.am2playground.Host.spawn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.Host;
import obdadex.am2playground.entities.EntitySpellNote;
import obdadex.am2playground.event.EventFactory;
import obdadex.am2playground.items.PGItems;

import am2.AMCore;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.blocks.BlocksCommonProxy;
import am2.blocks.tileentities.TileEntityManaBattery;
import am2.buffs.BuffEffect;
import am2.buffs.BuffList;
import am2.entities.EntityManaVortex;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.power.PowerNodeRegistry;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.api.potions.PotionFluxTaint;
import thaumcraft.common.Thaumcraft;

/** J11-J16: the damage, utility and travel components, NovaVortex, Maximization, Song (+ Note, EntitySpellNote). */
public class ComponentsTest {

    /**
     * Runs once for the class because every test relies on the host set up by Host.start, such as
     * the server worlds, registries and the client Minecraft instance.
     */
    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }


    /**
     * Spawns a named player at y 64 and z 0.5, so tests space their entities apart only along x.
     */
    private static EntityPlayerMP player(World w, String name, double x) {
        return spawn(w, new EntityPlayerMP(w, name), x, 64, 0.5);
    }

    /**
     * Spawns a pig at y 64; unlike player, both x and z are chosen by the caller.
     */
    private static EntityPig pig(World w, double x, double z) {
        return spawn(w, new EntityPig(w), x, 64, z);
    }

    private static void assertHp(float health, EntityLivingBase e) {
        // A tolerance of 0.001 absorbs float rounding in derived values such as the Song damage of
        // 10 - 0.125 * 2.2.
        assertEquals(health, e.func_110143_aJ(), 0.001f);
    }

    /** Amplifier and duration of the entity's effect of that potion. */
    private static int[] effect(EntityLivingBase e, Potion potion) {
        // Throws a NullPointerException if the entity has no such effect, so callers use it only
        // where the effect must exist.
        PotionEffect pe = e.func_70660_b(potion);
        return new int[] {pe.func_76458_c(), pe.func_76459_b()};
    }

    private static double[] pos(Entity e) {
        return new double[] {e.field_70165_t, e.field_70163_u, e.field_70161_v};
    }

    /** AM2 applying a stage to an entity: the stage's components' applyEffectEntity. */
    private static boolean hit(ItemStack stack, EntityLivingBase caster, Entity target) {
        // Passes 0 and false for AM2's trailing arguments and turns the result into a boolean, so
        // a refused or failed cast shows up as false.
        return SpellHelper.instance.applyStageToEntity(stack, caster, target.field_70170_p, target, 0, false) == SpellCastResult.SUCCESS;
    }

    /** AM2 applying a stage to a block: the stage's components' applyEffectBlock. */
    private static boolean hitBlock(ItemStack stack, EntityLivingBase caster, int x, int y, int z, int side) {
        // The hit point is always the centre of the block's top, x + 0.5, y + 1, z + 0.5,
        // whichever side is given; a note cast on a block at y 64 therefore sits at y 65.
        return SpellHelper.instance.applyStageToGround(stack, caster, caster.field_70170_p, x, y, z, side, x + 0.5, y + 1, z + 0.5, 0, false) == SpellCastResult.SUCCESS;
    }

    private static int[] travel(ItemStack spell) {
        // Reads the int array stored under travelData inside the stack's spellMetadata compound; a
        // spell with nothing bound reads as an empty array, as the other spell in the
        // CrossDimensionalIntervention test shows.
        return spell.func_77978_p().func_74775_l("spellMetadata").func_74759_k("travelData");
    }

    private static <T> List<T> all(World w, Class<T> c) {
        List<T> l = new ArrayList<>();
        // Skips entities whose field_70128_L is set, so entities removed by a hit or by ticking no
        // longer count, and keeps world list order, which tests index into with get(0) or get(2).
        for (Object o : w.field_72996_f) if (c.isInstance(o) && !((Entity) o).field_70128_L) l.add(c.cast(o));
        return l;
    }

    private static String chat(EntityPlayerMP p) {
        // Joins every message the player has received, so contains checks see the whole chat
        // history rather than only the last line.
        return p.chatMessages.toString();
    }

    @Test
    public void voidDamageHurtsThroughEverythingAndVoidsBlocks() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbVoid", 0.5);
        EntityPlayerMP t = player(w, "tbVoided", 3.5);
        ItemStack v = spell("Touch", "VoidDamage");
        // The target stands 3 blocks from the caster; Touch hits it anyway because hit applies the
        // stage directly.
        assertTrue(hit(v, p, t));
        // 14, halved once for the level 0 caster
        assertHp(13, t);

        w.func_147449_b(5, 64, 5, Blocks.field_150348_b);
        // A struck ordinary block is removed, and a second hit on the now empty spot fails.
        assertTrue(hitBlock(v, p, 5, 64, 5, 1));
        assertSame(Blocks.field_150350_a, w.func_147439_a(5, 64, 5));
        assertFalse(hitBlock(v, p, 5, 64, 5, 1));
        // bedrock stays and yields a void resource beside the struck face
        w.func_147449_b(8, 64, 8, Blocks.field_150357_h);
        assertTrue(hitBlock(v, p, 8, 64, 8, 1));
        assertSame(Blocks.field_150357_h, w.func_147439_a(8, 64, 8));
        // Takes the only EntityItem in this fresh world, the drop from the bedrock hit; its y of
        // 65.5 is half a block above the top face of the block at 64.
        EntityItem drop = all(w, EntityItem.class).get(0);
        assertSame(PGItems.resource, drop.func_92059_d().func_77973_b());
        assertEquals(65.5, drop.field_70163_u, 1e-9);
    }

    @Test
    public void randomDamageRollsItsDamageAndCost() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbRandom", 0.5);
        EntityPig pig = pig(w, 3.5, 0.5);
        ItemStack r = spell("Touch", "RandomDamage");
        // Seed 0 fixes the roll so the expected health can be computed exactly: 0.5 + 7 *
        // 1.1752649 is about 8.727, halved to about 4.364, leaving the pig at about 5.636.
        w.field_73012_v = new Random(0);
        // a Gaussian roll of 1.18: 7 * (1.2 * 1.18 - 0.2) + 0.5, halved for the level 0 caster
        assertTrue(hit(r, p, pig));
        assertHp(10 - 0.5f * (0.5f + 7 * 1.1752649f), pig);
        // a negative roll and a lost coin toss: nobody is hurt
        EntityPig spared = pig(w, 6.5, 0.5);
        // Seeds 1 and 6 both give a negative roll; they differ only in the coin toss, so the first
        // misses everyone and the second hurts the caster.
        w.field_73012_v = new Random(1);
        assertFalse(hit(r, p, spared));
        assertHp(10, spared);
        assertHp(20, p);
        // a negative roll and a won coin toss: the caster is hurt by the roll's size
        w.field_73012_v = new Random(6);
        assertTrue(hit(r, p, spared));
        // With seed 6 the caster loses 7 * 0.85666865, about 5.997, with no halving, ending near
        // 14.003.
        assertHp(20 - 7 * 0.85666865f, p);
        // the affinity and its shift need no client world
        WorldClient client = Minecraft.func_71410_x().field_71441_e;
        // The client world is cleared to show both affinity calls work without one, and is
        // restored in finally so later tests still find it.
        Minecraft.func_71410_x().field_71441_e = null;
        try {
            assertEquals(1, PGSpells.randomDamage.getAffinity().size());
            assertTrue(PGSpells.randomDamage.getAffinityShift(Affinity.NONE) >= 0.005f);
        } finally {
            Minecraft.func_71410_x().field_71441_e = client;
        }
        // Twenty calls sample the random mana cost, and each one must fall in 110 inclusive to 330
        // exclusive.
        for (int i = 0; i < 20; i++) {
            float cost = PGSpells.randomDamage.manaCost(p);
            assertTrue(cost >= 110 && cost < 330);
        }
    }

    @Test
    public void outerDamageGrowsWithTheTargetsWarpAndWeakens() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbOuter", 0.5);
        EntityPlayerMP warped = player(w, "tbWarped", 3.5);
        // Sticky and permanent warp of 4 each feed the damage formula, giving 6 + 0.5 * 4 = 8,
        // halved to 4, so 20 drops to 16.
        Thaumcraft.proxy.playerKnowledge.addWarpSticky("tbWarped", 4);
        Thaumcraft.proxy.playerKnowledge.addWarpPerm("tbWarped", 4);
        ItemStack o = spell("Touch", "OuterDamage");
        assertTrue(hit(o, p, warped));
        // (6 + 0.5 * sqrt(4 + 3 * 4)) halved for the level 0 caster
        assertHp(16, warped);
        assertTrue(warped.func_70644_a(Potion.field_76437_t));
        EntityPig pig = pig(w, 6.5, 0.5);
        assertTrue(hit(o, p, pig));
        // A pig carries no warp, so it takes 6 halved to 3, going from 10 to 7.
        assertHp(7, pig);
        // a hit that does not land leaves no debuff
        EntityPlayerMP creative = player(w, "tbOuterCreative", 9.5);
        // Setting field_75102_a on the player's field_71075_bZ makes the hit fail, and with it the
        // debuff.
        creative.field_71075_bZ.field_75102_a = true;
        assertFalse(hit(o, p, creative));
        assertFalse(creative.func_70644_a(Potion.field_76437_t));
    }

    @Test
    public void bloodDevastationBleedsNetworksOrHealthIntoTheCastersNetwork() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbBloodCaster", 0.5);
        // The caster's maximum orb is set to tier 1, since a caster with no orb gains no essence,
        // as the last case shows.
        SoulNetworkHandler.setMaxOrbToMax("tbBloodCaster", 1);
        EntityPlayerMP donor = player(w, "tbBloodDonor", 3.5);
        SoulNetworkHandler.addCurrentEssenceToMaximum("tbBloodDonor", 1000, 5000);
        ItemStack b = spell("Touch", "BloodDevastation");
        assertTrue(hit(b, p, donor));
        // The donor's 1000 essence loses 200, which goes to the caster, while its health stays at
        // 20; the debuff is amplifier 2 for 60.
        assertEquals(800, SoulNetworkHandler.getCurrentEssence("tbBloodDonor"));
        assertHp(20, donor);
        assertEquals(200, SoulNetworkHandler.getCurrentEssence("tbBloodCaster"));
        assertArrayEquals(new int[] {2, 60}, effect(donor, Potion.field_76437_t));

        // no network to bleed: the health pays, at 200 LP a point
        EntityPig pig = pig(w, 6.5, 0.5);
        assertTrue(hit(b, p, pig));
        // The pig's 2 points of health, 10 down to 8, are worth 2 * 200 = 400 LP, so the caster
        // goes from 200 to 600.
        assertHp(8, pig);
        assertEquals(600, SoulNetworkHandler.getCurrentEssence("tbBloodCaster"));
        // a caster without an orb gains nothing
        EntityPlayerMP orbless = player(w, "tbBloodOrbless", 9.5);
        // The orbless player still drains the pig from 8 to 6, but its own network stays at 0.
        assertTrue(hit(b, orbless, pig));
        assertHp(6, pig);
        assertEquals(0, SoulNetworkHandler.getCurrentEssence("tbBloodOrbless"));
    }

    @Test
    public void fluxDiseaseInfectsLivingTargetsOnTheServer() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbFlux", 0.5);
        EntityPig pig = pig(w, 3.5, 0.5);
        assertTrue(hit(spell("Touch", "FluxDisease"), p, pig));
        assertArrayEquals(new int[] {0, 200}, effect(pig, PotionFluxTaint.instance));
        EntityPig strong = pig(w, 6.5, 0.5);
        assertTrue(hit(spell("Touch", "FluxDisease", "Duration", "BuffPower"), p, strong));
        // The Duration and BuffPower modifiers move the effect from amplifier 0 for 200 to
        // amplifier 1 for 300.
        assertArrayEquals(new int[] {1, 300}, effect(strong, PotionFluxTaint.instance));

        EntityItem item = spawn(w, new EntityItem(w, 0, 0, 0, new ItemStack(Items.field_151034_e)), 9.5, 64, 0.5);
        // The component is called directly here, so an item entity, which is not living, can be
        // tested without a stage and is refused.
        assertFalse(PGSpells.fluxDisease.applyEffectEntity(spell("Touch", "FluxDisease"), w, p, item));
        // A World built with true for its second argument is refused, and its pig is left without
        // the effect.
        World client = new World(0, true);
        EntityPig far = pig(client, 3.5, 0.5);
        assertFalse(PGSpells.fluxDisease.applyEffectEntity(spell("Touch", "FluxDisease"), client, p, far));
        assertNull(far.func_70660_b(PotionFluxTaint.instance));
    }

    @Test
    public void debugReportsWhatItHitsInChat() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbDebug", 0.5);
        EntityPig pig = pig(w, 3.5, 0.5);
        ItemStack d = spell("Touch", "Debug");
        assertTrue(hit(d, p, pig));
        String said = chat(p);
        // The entity report carries the class name, the entity id and its x position, and it names
        // a translation key offering more detail instead of including NBT.
        assertTrue(said, said.contains("EntityPig[") && said.contains("id=" + pig.func_145782_y()) && said.contains("x=3.5"));
        assertTrue(said, said.contains("am2pg.chatmsg.debugmore") && !said.contains("NBT="));
        // After func_70095_a(true) on the caster, the same hit adds the target's NBT compound to
        // the report.
        p.func_70095_a(true);
        assertTrue(hit(d, p, pig));
        assertTrue(chat(p).contains("NBT={"));

        w.func_147465_d(4, 64, 6, Blocks.field_150467_bQ, 4, 3);
        assertTrue(hitBlock(d, p, 4, 64, 6, 1));
        // Index 2 is the third message, after the two entity reports, so this report is the block
        // one, with name, meta and coordinates.
        String block = p.chatMessages.get(2).func_150260_c();
        assertTrue(block, block.contains("name=" + Blocks.field_150467_bQ.func_149732_F()) && block.contains(",meta=4") && block.contains(",x=4,y=64,z=6"));

        // no report for a caster that is not a player, though the hit counts
        assertTrue(hit(d, pig, p));
        // The pig-cast hit succeeds, yet the count stays at three, so no message reached the
        // player target.
        assertEquals(3, p.chatMessages.size());
    }

    @Test
    public void triggerRightClicksForThePlayer() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbTrigger", 0.5);
        w.func_147465_d(2, 64, 2, Blocks.field_150471_bO, 3, 3);
        ItemStack t = spell("Touch", "Trigger");
        assertTrue(hitBlock(t, p, 2, 64, 2, 1));
        // The block's metadata goes from 3 to 11, which is 3 with bit 8 set, after a player caster
        // triggers it.
        assertEquals(11, w.func_72805_g(2, 64, 2));
        EntityPig pig = pig(w, 3.5, 0.5);
        w.func_147465_d(3, 64, 3, Blocks.field_150471_bO, 3, 3);
        // A pig caster is refused and leaves the second block's metadata at 3; a target at y 300
        // is refused too.
        assertFalse(hitBlock(t, pig, 3, 64, 3, 1));
        assertEquals(3, w.func_72805_g(3, 64, 3));
        assertFalse(hitBlock(t, p, 3, 300, 3, 1));
        // only mobs are right-clicked
        EntityPlayerMP other = player(w, "tbTriggered", 5.5);
        assertFalse(hit(t, p, other));
        assertFalse(hit(t, pig, pig));
    }

    @Test
    public void repairMendsHeldAndWornItemsAndAnvils() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbRepair", 0.5);
        // The sword starts at damage 10 and the helmet at damage 2.
        ItemStack sword = new ItemStack(Items.field_151040_l, 1, 10), helmet = new ItemStack(PGItems.sunstoneAlloyArmorSet[0], 1, 2);
        p.func_70062_b(0, sword);
        p.func_70062_b(4, helmet);
        assertTrue(hit(spell("Touch", "Repair"), p, p));
        // One plain repair takes 3 damage, from 10 to 7 on the sword, while the helmet only goes
        // from 2 to 0, so it cannot drop below zero.
        assertEquals(7, sword.func_77960_j());
        assertEquals(0, helmet.func_77960_j());
        // Healing doubles the repair
        assertTrue(hit(spell("Touch", "Repair", "Healing"), p, p));
        // With Healing the sword drops 6, from 7 to 1; once the sword is reset to 0 the repair
        // finds nothing to mend and fails.
        assertEquals(1, sword.func_77960_j());
        sword.func_77964_b(0);
        assertFalse(hit(spell("Touch", "Repair"), p, p));
        // a mob's own equipment
        EntityPig pig = pig(w, 3.5, 0.5);
        ItemStack tusk = new ItemStack(Items.field_151040_l, 1, 5);
        pig.func_70062_b(0, tusk);
        assertTrue(hit(spell("Touch", "Repair"), p, pig));
        // The pig's held sword goes from 5 to 2 by the same 3 points, so equipment of a non-player
        // target is mended too.
        assertEquals(2, tusk.func_77960_j());

        // anvils lose one stage of damage (meta >> 2) and keep their facing (the low two bits)
        w.func_147465_d(6, 64, 6, Blocks.field_150467_bQ, 11, 3);
        assertTrue(hitBlock(spell("Touch", "Repair"), p, 6, 64, 6, 1));
        // Meta 11 is binary 1011, damage stage 2 and facing 3; one stage off gives binary 0111,
        // which is 7.
        assertEquals(7, w.func_72805_g(6, 64, 6));
        w.func_72921_c(6, 64, 6, 3, 3);
        // At meta 3 the damage stage is already 0, so the hit fails; a block that is not an anvil
        // fails as well.
        assertFalse(hitBlock(spell("Touch", "Repair"), p, 6, 64, 6, 1));
        w.func_147449_b(7, 64, 7, Blocks.field_150348_b);
        assertFalse(hitBlock(spell("Touch", "Repair"), p, 7, 64, 7, 1));
    }

    @Test
    public void manaConductionGivesManaToEntitiesAndPowerNodes() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbConduct", 0.5);
        EntityPlayerMP t = player(w, "tbConducted", 3.5);
        ExtendedProperties from = ExtendedProperties.For(p), to = ExtendedProperties.For(t);
        from.setCurrentMana(500);
        to.setCurrentMana(100);
        ItemStack c = spell("Touch", "ManaConduction");
        assertTrue(hit(c, p, t));
        // 400 mana moves, leaving the caster at 100 and the target at 500; after that the same hit
        // is refused.
        assertEquals(500, to.getCurrentMana(), 0.01f);
        assertEquals(100, from.getCurrentMana(), 0.01f);
        assertFalse(hit(c, p, t));

        // into a power node: at most 250 mana, as 25 neutral power, charged at ten mana per power
        TileEntityManaBattery node = new TileEntityManaBattery();
        w.func_147455_a(5, 64, 5, node);
        from.setCurrentMana(500);
        assertTrue(hitBlock(c, p, 5, 64, 5, 1));
        // From 500 mana the caster gives 250, which becomes 25 neutral power at ten mana per
        // power, leaving it at 250.
        assertEquals(25, PowerNodeRegistry.For(w).getPower(node, PowerTypes.NEUTRAL), 0.001f);
        assertEquals(500 - 25 * 10, from.getCurrentMana(), 0.01f);
        // No node sits at 6,64,6, so the block hit fails.
        assertFalse(hitBlock(c, p, 6, 64, 6, 1));
    }

    @Test
    public void manaDrainTakesManaFromPowerNodes() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbDrain", 0.5);
        ExtendedProperties props = ExtendedProperties.For(p);
        // 420 mana leaves the caster 80 short of the 500 it ends at, so 8 power is taken.
        props.setCurrentMana(420);
        TileEntityManaBattery node = new TileEntityManaBattery();
        w.func_147455_a(5, 64, 5, node);
        PowerNodeRegistry power = PowerNodeRegistry.For(w);
        // The node starts with 12 neutral power; 12 - 8 leaves 4.
        power.setPower(node, PowerTypes.NEUTRAL, 12);
        ItemStack drain = PGSpellInstances.touchManaDrain;
        // The component is looked up by name from SkillManager and cast, since the hook is given
        // the component itself.
        ISpellComponent manaDrain = (ISpellComponent) SkillManager.instance.getSkill("ManaDrain");
        // AM2's block hit, patched to ask first: the drain is handled here and AM2's own effect is skipped
        assertTrue(EventFactory.onSpellHitBlockPre(manaDrain, drain, p, w, 5, 64, 5, 1, 5.5, 65, 5.5));
        // 80 mana missing: 8 power taken
        assertEquals(500, props.getCurrentMana(), 0.01f);
        assertEquals(4, power.getPower(node, PowerTypes.NEUTRAL), 0.001f);
        // a full caster, another component or a block that is no node: left to AM2
        assertFalse(EventFactory.onSpellHitBlockPre(manaDrain, drain, p, w, 5, 64, 5, 1, 5.5, 65, 5.5));
        props.setCurrentMana(0);
        // Each false call leaves mana and power as they were, which the last two asserts confirm.
        assertFalse(EventFactory.onSpellHitBlockPre(PGSpells.manaConduction, drain, p, w, 5, 64, 5, 1, 5.5, 65, 5.5));
        assertFalse(EventFactory.onSpellHitBlockPre(manaDrain, drain, p, w, 6, 64, 6, 1, 6.5, 65, 6.5));
        assertEquals(0, props.getCurrentMana(), 0.01f);
        assertEquals(4, power.getPower(node, PowerTypes.NEUTRAL), 0.001f);
    }

    @Test
    public void netherInterventionSendsLivingTargetsToDimensionOne() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbNether", 0.5);
        EntityPig pig = pig(w, 3.5, 0.5);
        ItemStack n = spell("Touch", "NetherIntervention");
        assertTrue(hit(n, p, pig));
        // The transfer is queued during the hit and only happens when the deferred queue is run.
        AMCore.proxy.runDeferredDimensionTransfers();
        WorldServer end = MinecraftServer.func_71276_C().func_71218_a(1);
        assertEquals(1, pig.field_71093_bK);
        assertSame(end, pig.field_70170_p);
        assertTrue(end.field_72996_f.contains(pig));
        // The pig is removed from the shared dimension 1 world so later tests do not find it
        // there.
        end.func_72900_e(pig);

        World there = new World(1, false);
        EntityPlayerMP arrived = player(there, "tbNetherArrived", 0.5);
        // A target already in dimension 1 is refused and told so by chat.
        assertFalse(hit(n, p, arrived));
        assertTrue(chat(arrived).contains("am2pg.chatmsg.ni_already"));
        EntityPlayerMP distorted = player(w, "tbNetherDistorted", 6.5);
        distorted.func_70690_d(new PotionEffect(BuffList.astralDistortion.field_76415_H, 100, 0));
        // The queue size is taken before the hit to show the distorted target is not queued,
        // though the hit counts as a success.
        int queued = AMCore.proxy.deferredDimensionTransfers.size();
        assertTrue(hit(n, p, distorted));
        assertTrue(chat(distorted).contains("am2pg.chatmsg.astraldistoration"));
        assertEquals(queued, AMCore.proxy.deferredDimensionTransfers.size());
    }

    @Test
    public void crossDimensionalInterventionTravelsToWhereTheSpellWasBound() {
        ItemStack cdi = spell("Touch", "CrossDimensionalIntervention");
        // a spell item lying in the nether records where it lies, once
        WorldServer nether = MinecraftServer.func_71276_C().func_71218_a(-1);
        // Coordinates are floored, so 10.7, 70.2 and -5.3 give 10, 70 and -6, and the item is
        // removed right after spawning.
        nether.func_72900_e(spawn(nether, new EntityItem(nether, 0, 0, 0, cdi), 10.7, 70.2, -5.3));
        assertArrayEquals(new int[] {-1, 10, 70, -6}, travel(cdi));
        // A second spawn at another place keeps the first binding, showing the data is written
        // only once.
        nether.func_72900_e(spawn(nether, new EntityItem(nether, 0, 0, 0, cdi), 100.5, 80, 100.5));
        assertArrayEquals(new int[] {-1, 10, 70, -6}, travel(cdi));
        // or in a player's inventory, where the player is; other spells are not bound
        World w = new World(0, false);
        EntityPlayerMP p = spawn(w, new EntityPlayerMP(w, "tbDrift"), 20.5, 64, -30.5);
        ItemStack carried = spell("Touch", "CrossDimensionalIntervention"), other = spell("Touch", "MagicDamage");
        p.field_71071_by.func_70299_a(5, carried);
        p.field_71071_by.func_70299_a(6, other);
        // Posting the update event binds the carried spell to the player's floored position in
        // dimension 0: 20.5, 64 and -30.5 become 20, 64 and -31.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
        assertArrayEquals(new int[] {0, 20, 64, -31}, travel(carried));
        assertEquals(0, travel(other).length);

        EntityPig pig = pig(w, 3.5, 0.5);
        assertTrue(hit(cdi, p, pig));
        assertSame(nether, pig.field_70170_p);
        // The pig lands at the centre of the bound block, 10.5, 70.5, -5.5, in the nether world.
        assertArrayEquals(new double[] {10.5, 70.5, -5.5}, pos(pig), 1e-9);
        nether.func_72900_e(pig);

        // refusals, each told to a player target
        EntityPlayerMP local = player(w, "tbDriftLocal", 6.5);
        // The carried spell is bound to dimension 0, where the target already is, so it is
        // refused.
        assertFalse(hit(carried, p, local));
        assertTrue(chat(local).contains("am2pg.chatmsg.cdi_already"));
        assertFalse(hit(spell("Touch", "CrossDimensionalIntervention"), p, local));
        assertTrue(chat(local).contains("am2pg.chatmsg.cdi_failed"));
        ItemStack nowhere = spell("Touch", "CrossDimensionalIntervention");
        NBTTagCompound unknown = new NBTTagCompound();
        // Dimension 77 is written as the binding to reach the unknown-dimension refusal.
        unknown.func_74783_a("travelData", new int[] {77, 0, 64, 0});
        nowhere.func_77978_p().func_74782_a("spellMetadata", unknown);
        assertFalse(hit(nowhere, p, local));
        assertTrue(chat(local).contains("am2pg.chatmsg.cdi_unknown"));
        local.func_70690_d(new PotionEffect(BuffList.astralDistortion.field_76415_H, 100, 0));
        assertFalse(hit(cdi, p, local));
        assertTrue(chat(local).contains("am2pg.chatmsg.astraldistoration"));
        // The distorted target's world is unchanged, so the refusal moved nothing.
        assertSame(w, local.field_70170_p);
    }

    @Test
    public void novaVortexSummonsAManaVortexBesideTheHit() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbNova", 0.5);
        ItemStack n = spell("Touch", "NovaVortex");
        assertTrue(hitBlock(n, p, 4, 64, 4, 1));
        // Side 1 puts the vortex one block above the struck block at 4.5, 65.5, 4.5, and side 4
        // one block toward lower x at 3.5, 64.5, 4.5.
        assertTrue(hitBlock(n, p, 4, 64, 4, 4));
        List<EntityManaVortex> v = all(w, EntityManaVortex.class);
        assertEquals(2, v.size());
        assertArrayEquals(new double[] {4.5, 65.5, 4.5}, pos(v.get(0)), 1e-9);
        assertArrayEquals(new double[] {3.5, 64.5, 4.5}, pos(v.get(1)), 1e-9);
        EntityPig pig = pig(w, 8.5, 0.5);
        pig.field_70159_w = pig.field_70181_x = pig.field_70179_y = 0.2;
        assertTrue(hit(n, p, pig));
        // The entity hit also stops the pig, zeroing all three motion values, which were set to
        // 0.2.
        assertArrayEquals(new double[] {0, 0, 0}, new double[] {pig.field_70159_w, pig.field_70181_x, pig.field_70179_y}, 0);
        // Index 2 is the third vortex, the one from the entity hit, placed at the pig's x and z
        // with y 64.45.
        assertArrayEquals(new double[] {8.5, 64.45, 0.5}, pos(all(w, EntityManaVortex.class).get(2)), 1e-6);
    }

    @Test
    public void maximizationStrengthensAndLengthensActiveEffects() {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbMax", 0.5);
        EntityPig pig = pig(w, 3.5, 0.5);
        pig.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, 100, 0));
        pig.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, 9000, 3));
        pig.func_70690_d(BuffList.buffEffectFromPotionID(BuffList.manaRegen.field_76415_H, 100, 1));
        ItemStack m = spell("Touch", "Maximization");
        // The pig casts on itself here: the effect at amplifier 0 for 100 becomes amplifier 1 for
        // 600, while the one at amplifier 3 for 9000 stays the same.
        assertTrue(hit(m, pig, pig));
        assertArrayEquals(new int[] {1, 600}, effect(pig, Potion.field_76424_c));
        assertArrayEquals(new int[] {3, 9000}, effect(pig, Potion.field_76420_g));
        assertArrayEquals(new int[] {1, 600}, effect(pig, BuffList.manaRegen));
        // The boosted mana regeneration effect is still a BuffEffect, not a plain PotionEffect.
        assertTrue(pig.func_70660_b(BuffList.manaRegen) instanceof BuffEffect);

        // in an hourglass ritual with its reagent: an hour more per power step, the reagent used up
        EntityPig ritual = pig(w, 20.5, 20.5);
        ritual.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, 100, 0));
        // Chalk around the ritual pig at offsets from 20,20, with candles at the four diagonals,
        // forms the hourglass pattern.
        int[][] chalk = {{-1, -2}, {0, -2}, {1, -2}, {0, -1}, {0, 1}, {-1, 2}, {0, 2}, {1, 2}};
        for (int[] c : chalk) w.func_147449_b(20 + c[0], 64, 20 + c[1], BlocksCommonProxy.wizardChalk);
        for (int[] c : new int[][] {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}}) w.func_147449_b(20 + c[0], 64, 20 + c[1], BlocksCommonProxy.candle);
        // The reagent is an essence item with damage 11, laid inside the pattern.
        EntityItem essence = spawn(w, new EntityItem(w, 0, 0, 0, new ItemStack(ItemsCommonProxy.essence, 1, 11)), 21.5, 64, 21.5);
        assertTrue(hit(m, p, ritual));
        // In the ritual the effect reaches 4200, and the reagent entity is marked by field_70128_L
        // as gone.
        assertEquals(4200, ritual.func_70660_b(Potion.field_76424_c).func_76459_b());
        assertTrue(essence.field_70128_L);
    }

    @Test
    public void songLeavesANoteThatPlaysItsTunesAndLuresMobs() throws Exception {
        World w = new World(0, false);
        EntityPlayerMP p = player(w, "tbSong", 0.5);
        EntityPig listener = pig(w, 3.5, 8.5), far = pig(w, 3.5, 30.5), target = pig(w, 3.5, 0.5);
        ArrayList<KeyValuePair<ISpellPart, byte[]>> parts = PGSpellInstances.spell("Touch", "Song", "Damage");
        for (int meta : new int[] {12, 30}) {
            // Each note's metadata comes from a stack of Items.field_151007_F and a note item with
            // damage 12 or 30, so the song has two notes.
            byte[] data = PGSpells.note.getModifierMetadata(new ItemStack[] {new ItemStack(Items.field_151007_F), new ItemStack(PGItems.note, 1, meta)});
            parts.add(new KeyValuePair<ISpellPart, byte[]>(PGSpells.note, data));
        }
        ItemStack song = SpellUtils.instance.createSpellStack(parts);
        assertTrue(hit(song, p, target));
        EntitySpellNote note = all(w, EntitySpellNote.class).get(0);
        // The note entity appears at the target's exact position.
        assertArrayEquals(pos(target), pos(note), 1e-9);

        // One call of func_72939_s on the world runs the first note.
        w.func_72939_s();
        // the pig under the note takes 0.125 times the Damage modifier, the others turn to it
        assertHp(10 - 0.125f * 2.2f, target);
        assertSame(note, listener.func_70777_m());
        // The field is private to EntityLiving, so reflection checks that the listener's second
        // look target is the note too.
        Field looked = EntityLiving.class.getDeclaredField("field_70776_bF");
        looked.setAccessible(true);
        assertSame(note, looked.get(listener));
        // The pig at z 30.5 is left alone, while the one at z 8.5 turns to the note.
        assertNull(far.func_70777_m());
        assertHp(20, p);
        // the second note ten ticks later, then the song is over
        for (int i = 0; i < 10; i++) w.func_72939_s();
        assertFalse(note.field_70128_L);
        w.func_72939_s();
        assertTrue(note.field_70128_L);

        // without notes the song ends at once; on a block the note sits at the impact point
        assertTrue(hitBlock(spell("Touch", "Song"), p, 9, 64, 9, 1));
        EntitySpellNote mute = all(w, EntitySpellNote.class).get(0);
        // A note made by a block hit sits at y 65, the top of the struck block, and with no notes
        // one call removes it.
        assertEquals(65, mute.field_70163_u, 1e-9);
        w.func_72939_s();
        assertTrue(mute.field_70128_L);
    }
}
