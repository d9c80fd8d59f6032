/*
 * Checks the mod's rituals in fresh worlds of a chosen dimension. castOnBlock and castOnEntity
 * reproduce the order in which AM2's spell code calls EventFactory's pre and post hooks around a
 * spell component. Each test builds a ritual shape with build, drops reagent items with drop and
 * casts. It then reads the result through items, spawned and block queries: whether the cast was
 * taken, what was made or summoned, and which items and blocks were used up. All helpers share the
 * ritual height Y. items only filters by x, so rituals sharing a world are placed 100 blocks apart
 * along x.
 */
package obdadex.am2playground.rituals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.bloodmagic.BloodMagicCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.event.EventFactory;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.MagicProperties;
import obdadex.am2playground.utils.PGUtils;

import WayofTime.alchemicalWizardry.ModItems;
import WayofTime.alchemicalWizardry.common.entity.mob.EntityBoulderFist;
import WayofTime.alchemicalWizardry.common.entity.mob.EntityEarthElemental;

import am2.RitualShapeHelper;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.entities.EntityHellCow;
import am2.entities.EntityThrownRock;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.lib.potions.PotionDeathGaze;

/** J44-J46: rituals run by ForgeEventHandler.preformRitual when AM2's patched SpellHelper posts EventFactory's spell-hit hooks. */
public class RitualsTest {

    /**
     * Every ritual and reagent sits at this height, and the spell's hit point is one block above
     * it.
     */
    private static final int Y = 64;

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    private static ISpellComponent am2(String name) {
        return (ISpellComponent) SkillManager.instance.getSkill(name);
    }

    private static ItemStack spell(ISpellComponent c) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> parts = new ArrayList<>();
        // Every test spell is a Touch shape followed by the component, both with empty metadata.
        parts.add(new KeyValuePair<>((ISpellPart) SkillManager.instance.getSkill("Touch"), new byte[0]));
        parts.add(new KeyValuePair<>(c, new byte[0]));
        return SpellUtils.instance.createSpellStack(parts);
    }

    /** AM2's patched applyStageToGround: the Pre hook (true = canceled, EFFECT_FAILED), the component, then the Post hook. */
    private static boolean castOnBlock(ISpellComponent c, EntityLivingBase caster, int x, int z, int side) {
        World w = caster.field_70170_p;
        ItemStack s = spell(c);
        // The hit point is the centre of the block's top face. A true result means the ritual took
        // the cast, so the component is skipped.
        if (EventFactory.onSpellHitBlockPre(c, s, caster, w, x, Y, z, side, x + .5, Y + 1, z + .5)) return true;
        c.applyEffectBlock(s, w, x, Y, z, side, x + .5, Y + 1, z + .5, caster);
        EventFactory.onSpellHitBlockPost(c, s, caster, w, x, Y, z, side, x + .5, Y + 1, z + .5);
        return false;
    }

    /** AM2's patched applyStageToEntity: the Pre hook first; a canceled one skips the component. */
    private static boolean castOnEntity(ISpellComponent c, EntityLivingBase caster, Entity target) {
        ItemStack s = spell(c);
        // Casts hit the given target directly, so a ritual that reacts to the target must find it
        // standing in its shape.
        if (EventFactory.onSpellHitEntityPre(c, s, caster.field_70170_p, caster, target)) return true;
        c.applyEffectEntity(s, caster.field_70170_p, caster, target);
        EventFactory.onSpellHitEntityPost(c, s, caster.field_70170_p, caster, target);
        return false;
    }

    private static EntityPlayerMP caster(int dimension, String name) {
        // A new world per caster keeps rituals of different tests and dimensions apart.
        World w = new World(dimension, false);
        EntityPlayerMP p = new EntityPlayerMP(w, name);
        w.func_72838_d(p);
        return p;
    }

    /** Lays the chalk and candles (and any core) of one orientation group of a ritual shape around (x, Y, z). */
    private static void build(World w, MultiblockStructureDefinition shape, int group, int x, int z, Block core) {
        // The core goes at the centre. The shape's blocks are placed at offsets from it.
        if (core != null) w.func_147449_b(x, Y, z, core);
        for (Map.Entry<List<Integer>, List<Block>> e : shape.getGroups().get(group).getAllowedBlocks().entrySet())
            w.func_147449_b(x + e.getKey().get(0), Y + e.getKey().get(1), z + e.getKey().get(2), e.getValue().get(0));
    }

    private static void drop(World w, int x, int z, ItemStack... stacks) {
        // Each stack is copied, so shared arrays such as boulderFist can be dropped at several
        // rituals.
        for (ItemStack s : stacks) w.func_72838_d(new EntityItem(w, x + 0.5, Y + 0.2, z + 0.5, s.func_77946_l()));
    }

    private static List<ItemStack> items(World w, int x, int z) {
        List<ItemStack> out = new ArrayList<>();
        for (Object o : w.field_72996_f)
            if (o instanceof EntityItem && !((EntityItem) o).field_70128_L && Math.abs(((EntityItem) o).field_70165_t - x - 0.5) < 3)
                out.add(((EntityItem) o).func_92059_d());
        return out;
    }

    private static <T> List<T> spawned(World w, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object o : w.field_72996_f)
            if (type.isInstance(o)) out.add(type.cast(o));
        return out;
    }

    private static ItemStack resource(ItemResource.Types t) {
        // The item damage of a resource is its enum ordinal.
        return new ItemStack(PGItems.resource, 1, t.ordinal());
    }

    @Test
    public void itemRitualsGiveTheHellScytheInTheNetherAndTheGrimoireInTheEnd() {
        EntityPlayerMP p = caster(-1, "teScythe");
        World w = p.field_70170_p;
        // In the Nether, orientation 0, with the core block this item ritual needs.
        build(w, PGRituals.callOfHell, 0, 0, 0, Blocks.field_150467_bQ);
        drop(w, 0, 0, ItemsCommonProxy.natureScytheEnchanted, resource(ItemResource.Types.sunstoneAlloy), new ItemStack(Items.field_151156_bN),
                new ItemStack(Items.field_151072_bj), new ItemStack(ItemsCommonProxy.essence, 1, 3));

        // true means the ritual took the cast.
        assertTrue(castOnBlock(am2("EnderIntervention"), p, 0, 0, 1));
        List<ItemStack> left = items(w, 0, 0);
        // Of the five dropped items only the scythe remains, so every reagent was used up.
        assertEquals(1, left.size());
        assertSame(PGItems.hellScythe, left.get(0).func_77973_b());
        EntityItem scythe = null;
        // Takes the last live item entity, which is the scythe.
        for (EntityItem e : spawned(w, EntityItem.class))
            if (!e.field_70128_L) scythe = e;
        // The scythe is spawned 1.5 above the ritual height.
        assertEquals(Y + 1.5, scythe.field_70163_u, 0);
        assertEquals(0, scythe.field_145804_b);
        // this ritual keeps its chalk and candles
        assertSame(BlocksCommonProxy.wizardChalk, w.func_147439_a(0, Y, -2));

        EntityPlayerMP e = caster(1, "teGrimoire");
        // In the End, orientation group 1 of descentOfTheEnd, with its own core block.
        build(e.field_70170_p, PGRituals.descentOfTheEnd, 1, 0, 0, Blocks.field_150381_bn);
        drop(e.field_70170_p, 0, 0, ItemsCommonProxy.arcaneSpellBookEnchanted, resource(ItemResource.Types.moonlightHide), new ItemStack(ItemsCommonProxy.essence, 1, 0),
                new ItemStack(ItemsCommonProxy.essence, 1, 9), new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(ItemsCommonProxy.rune, 1, 2),
                new ItemStack(ItemsCommonProxy.rune, 1, 16));
        assertTrue(castOnBlock(PGSpells.netherIntervention, e, 0, 0, 1));
        left = items(e.field_70170_p, 0, 0);
        assertEquals(1, left.size());
        assertSame(PGItems.grimoire, left.get(0).func_77973_b());
    }

    @Test
    public void summonsNeedTheNetherTheirCoreAndEveryReagentAndNothingElse() {
        EntityPlayerMP p = caster(-1, "teSummon");
        World w = p.field_70170_p;
        ISpellComponent ender = am2("EnderIntervention");
        // any orientation of the shape will do
        build(w, PGRituals.callOfHell, 1, 0, 0, Blocks.field_150480_ab);
        // Three reagents over this core call one Hell Cow, spawned 1.5 above the ritual height.
        drop(w, 0, 0, new ItemStack(Items.field_151116_aA), new ItemStack(Items.field_151082_bd), new ItemStack(ItemsCommonProxy.cowHorn));
        assertTrue(castOnBlock(ender, p, 0, 0, 1));
        assertEquals(1, spawned(w, EntityHellCow.class).size());
        assertEquals(Y + 1.5, spawned(w, EntityHellCow.class).get(0).field_70163_u, 0);

        ItemStack[] boulderFist = { new ItemStack(ItemsCommonProxy.essence, 1, 12), new ItemStack(ItemsCommonProxy.itemOre, 1, 16),
                new ItemStack(ItemsCommonProxy.essence, 1, 1), new ItemStack(Items.field_151082_bd), new ItemStack(Items.field_151103_aS) };
        // Orientation group 2, 100 blocks away, with the Blood Magic altar as core.
        build(w, PGRituals.callOfHell, 2, 100, 0, BloodMagicCompat.blockAltar);
        drop(w, 100, 0, boulderFist);
        assertTrue(castOnBlock(ender, p, 100, 0, 1));
        assertEquals(1, spawned(w, EntityBoulderFist.class).size());

        // a stack of two is split so that it counts as two reagents
        build(w, PGRituals.callOfHell, 3, 200, 0, BloodMagicCompat.blockAltar);
        drop(w, 200, 0, new ItemStack(ItemsCommonProxy.essence, 2, 1));
        assertTrue(castOnBlock(ender, p, 200, 0, 1));
        assertEquals(1, spawned(w, EntityEarthElemental.class).size());

        // one item too many, the wrong core block, or the overworld: nothing happens
        build(w, PGRituals.callOfHell, 0, 300, 0, BloodMagicCompat.blockAltar);
        drop(w, 300, 0, boulderFist);
        // One extra reagent beyond the five makes the ritual fail and leaves all six items lying.
        drop(w, 300, 0, new ItemStack(Items.field_151103_aS));
        assertFalse(castOnBlock(ender, p, 300, 0, 1));
        // The same reagents over a different core block also fail.
        build(w, PGRituals.callOfHell, 0, 400, 0, Blocks.field_150467_bQ);
        drop(w, 400, 0, boulderFist);
        assertFalse(castOnBlock(ender, p, 400, 0, 1));
        // The same core and reagents in the overworld fail too, and the five items stay there.
        EntityPlayerMP o = caster(0, "teSummonOver");
        build(o.field_70170_p, PGRituals.callOfHell, 0, 0, 0, BloodMagicCompat.blockAltar);
        drop(o.field_70170_p, 0, 0, boulderFist);
        assertFalse(castOnBlock(ender, o, 0, 0, 1));
        // Still only the first Boulder Fist, so none of the three failed casts summoned one.
        assertEquals(1, spawned(w, EntityBoulderFist.class).size());
        assertEquals(6, items(w, 300, 0).size());
        assertEquals(5, items(o.field_70170_p, 0, 0).size());
    }

    @Test
    public void damnedMobilizationOverTheAltarCallsThePortalDemonOrOnPeacefulItsLoot() {
        EntityPlayerMP p = caster(0, "tePortal");
        World w = p.field_70170_p;
        ItemStack[] reagents = { new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(ModItems.demonBloodShard), new ItemStack(ModItems.aether),
                new ItemStack(ModItems.incendium), new ItemStack(ModItems.aquasalus), new ItemStack(ModItems.terrae), new ItemStack(ModItems.tennebrae),
                new ItemStack(ModItems.sanctus) };
        build(w, PGRituals.callOfHell, 0, 0, 0, BloodMagicCompat.blockAltar);
        drop(w, 0, 0, reagents);
        // In the overworld, over the altar, with all eight reagents.
        assertTrue(castOnBlock(PGSpells.CDInvervention, p, 0, 0, 1));
        assertEquals(1, spawned(w, EntityPortalDemon.class).size());
        // All eight reagents are consumed.
        assertTrue(items(w, 0, 0).isEmpty());
        // the shape is used up, the altar stays
        assertSame(Blocks.field_150350_a, w.func_147439_a(0, Y, -2));
        assertSame(BloodMagicCompat.blockAltar, w.func_147439_a(0, Y, 0));

        // On peaceful difficulty the same ritual drops loot instead of summoning.
        w.field_73013_u = EnumDifficulty.PEACEFUL;
        build(w, PGRituals.callOfHell, 0, 100, 0, BloodMagicCompat.blockAltar);
        drop(w, 100, 0, reagents);
        assertTrue(castOnBlock(PGSpells.CDInvervention, p, 100, 0, 1));
        // Still one demon, the one from the first cast, so no second one was summoned.
        assertEquals(1, spawned(w, EntityPortalDemon.class).size());
        List<ItemStack> loot = items(w, 100, 0);
        // The loot is three stacks: the white orb, then two stacks of 5 with damage 28 and 29.
        assertEquals(3, loot.size());
        assertTrue(ItemStack.func_77989_b(PGItems.whiteOrbPortalDemon, loot.get(0)));
        assertEquals(28, loot.get(1).func_77960_j());
        assertEquals(5, loot.get(1).field_77994_a);
        assertEquals(29, loot.get(2).func_77960_j());
        assertEquals(5, loot.get(2).field_77994_a);
    }

    private static TileEntityBrewingStand stand(World w, int x, ItemStack... bottles) {
        // No core is passed. The tile entity is then read at the centre, where the brewing stand
        // must be.
        build(w, PGRituals.arcaneInfusion, 0, x, 0, null);
        TileEntityBrewingStand stand = (TileEntityBrewingStand) w.func_147438_o(x, Y, 0);
        // Fills the stand's slots in order, and null entries leave a slot empty.
        for (int i = 0; i < bottles.length; i++) stand.func_70299_a(i, bottles[i]);
        return stand;
    }

    private static List<PotionEffect> effects(ItemStack potion) {
        List<PotionEffect> l = Items.field_151068_bn.func_77832_l(potion);
        // A potion without effects can yield null, which is mapped to an empty list so callers can
        // iterate it.
        return l == null ? new ArrayList<>() : l;
    }

    @Test
    public void potionInfusionRewritesTheBottlesOnTheBrewingStand() {
        EntityPlayerMP p = caster(0, "teInfuse");
        World w = p.field_70170_p;
        ItemStack wart = new ItemStack(Items.field_151075_bm);
        TileEntityBrewingStand stand = stand(w, 0, new ItemStack(Items.field_151068_bn, 1, 8192), new ItemStack(Items.field_151068_bn, 1, 16384 + 8192 + 9), null, wart);
        // The reagent for the healing infusion.
        drop(w, 0, 0, new ItemStack(BlocksCommonProxy.aum));

        assertTrue(castOnBlock(am2("Heal"), p, 0, 0, 1));
        // a water bottle becomes a potion of healing; the splash potion of strength keeps its splash and gains healing
        assertEquals(8192 + 5, stand.func_70301_a(0).func_77960_j());
        ItemStack splash = stand.func_70301_a(1);
        // Only the splash bit is masked, so other bits may change while the splash form is kept.
        assertEquals(16384, splash.func_77960_j() & 16384);
        List<Integer> ids = new ArrayList<>();
        for (PotionEffect e : effects(splash)) ids.add(e.func_76456_a());
        // Healing comes before strength in the rewritten effect list.
        assertEquals(List.of(Potion.field_76432_h.field_76415_H, Potion.field_76420_g.field_76415_H), ids);
        // The empty bottle slot stays empty, and the wart in slot 3 is the same object, untouched.
        assertNull(stand.func_70301_a(2));
        assertSame(wart, stand.func_70301_a(3));
        // The reagent is used up.
        assertTrue(items(w, 0, 0).isEmpty());
    }

    @Test
    public void clearingRandomAndMaximizingInfusionsAndWhatTheyNeed() {
        EntityPlayerMP p = caster(0, "teInfuse2");
        World w = p.field_70170_p;
        // clearing strips the first effect: strength leaves a plain water bottle
        TileEntityBrewingStand clear = stand(w, 0, new ItemStack(Items.field_151068_bn, 1, 8192 + 9));
        // Milk is the reagent for clearing.
        drop(w, 0, 0, new ItemStack(Items.field_151117_aB));
        assertTrue(castOnBlock(am2("Dispel"), p, 0, 0, 1));
        assertEquals(8192, clear.func_70301_a(0).func_77960_j());
        assertTrue(effects(clear.func_70301_a(0)).isEmpty());

        // a stand holding only water is not cleared, and the milk stays
        stand(w, 100, new ItemStack(Items.field_151068_bn, 1, 8192));
        drop(w, 100, 0, new ItemStack(Items.field_151117_aB));
        assertFalse(castOnBlock(am2("Dispel"), p, 100, 0, 1));
        // The ritual does nothing here, so the milk stays on the ground.
        assertEquals(1, items(w, 100, 0).size());

        TileEntityBrewingStand random = stand(w, 200, new ItemStack(Items.field_151068_bn, 1, 8192));
        drop(w, 200, 0, new ItemStack(Items.field_151075_bm));
        // A water bottle with wart and randomDamage ends with exactly one effect.
        assertTrue(castOnBlock(PGSpells.randomDamage, p, 200, 0, 1));
        assertEquals(1, effects(random.func_70301_a(0)).size());

        TileEntityBrewingStand max = stand(w, 300, new ItemStack(Items.field_151068_bn, 1, 8192 + 9));
        drop(w, 300, 0, new ItemStack(ItemsCommonProxy.essence, 1, 11));
        assertTrue(castOnBlock(PGSpells.maximization, p, 300, 0, 1));
        List<PotionEffect> strong = effects(max.func_70301_a(0));
        assertEquals(Potion.field_76420_g.field_76415_H, strong.get(0).func_76456_a());
        // Amplifier 1 is level II.
        assertEquals(1, strong.get(0).func_76458_c());
        // the vanilla bits: level II (0x20) and extended (0x40), as 3600 ticks exceed 1200
        assertEquals(8192 + 0x40 + 0x20 + 9, max.func_70301_a(0).func_77960_j());

        // no bottle on the stand: the heal ritual is not performed
        stand(w, 400);
        drop(w, 400, 0, new ItemStack(BlocksCommonProxy.aum));
        assertFalse(castOnBlock(am2("Heal"), p, 400, 0, 1));
    }

    @Test
    public void tornSpaceOnBedrockUsesUpItsShapeAndMarksTheVoidParadox() {
        EntityPlayerMP p = caster(0, "teTorn");
        World w = p.field_70170_p;
        build(w, PGRituals.tornSpace, 0, 0, 0, null);
        drop(w, 0, 0, resource(ItemResource.Types.voidParadox));
        // struck from below, so Void Damage's own paradox falls outside the reagent box
        assertFalse(castOnBlock(PGSpells.voidDamage, p, 0, 0, 0));
        // The shape's block at (1, Y, 0) is gone, used up by the ritual.
        assertSame(Blocks.field_150350_a, w.func_147439_a(1, Y, 0));
        // The centre reads as bedrock after the cast.
        assertSame(Blocks.field_150357_h, w.func_147439_a(0, Y, 0));
        List<ItemStack> made = new ArrayList<>();
        for (ItemStack s : items(w, 0, 0))
            if (EnchantmentHelper.func_77506_a(Enchantment.field_77342_w.field_77352_x, s) == -42) made.add(s);
        assertEquals(1, made.size());
        assertEquals(ItemResource.Types.voidParadox.ordinal(), made.get(0).func_77960_j());
    }

    @Test
    public void breakthroughAwakensTheEtheriumChannelsOfAPlayerStandingInTheRitual() {
        EntityPlayerMP p = caster(0, "teBreak");
        World w = p.field_70170_p;
        // The caster stands at the centre of the ritual, where breakthrough looks for its target.
        p.func_70107_b(0.5, Y, 0.5);
        // etheriumInjection is the skill the awakening builds on.
        PGUtils.learnSkill(p, PGSpells.etheriumInjection);
        build(w, PGRituals.breakthrough, 0, 0, 0, BlocksCommonProxy.liquidEssence);
        drop(w, 0, 0, new ItemStack(ItemsCommonProxy.itemOre, 1, 4), new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(Items.field_151009_A));

        // The caster casts LifeTap on itself, and the ritual takes the cast.
        assertTrue(castOnEntity(am2("LifeTap"), p, p));
        assertTrue(PGUtils.isSkillKnown(p, PGSpells.etheriumChannels));
        // The ritual leaves the player at 4 health, with an amplifier-4 potion effect and silence.
        assertEquals(4f, p.func_110143_aJ(), 0);
        assertEquals(4, p.func_70660_b(Potion.field_82731_v).func_76458_c());
        assertTrue(p.func_82165_m(BuffList.silence.field_76415_H));
        assertTrue(MagicProperties.get(p).isAAL);
        // The chalk is used up, and so are all four reagents.
        assertSame(Blocks.field_150350_a, w.func_147439_a(-2, Y, 0));
        assertTrue(items(w, 0, 0).isEmpty());
    }

    @Test
    public void breakthroughHappensOnlyOnceAndOnlyToPlayers() {
        EntityPlayerMP p = caster(0, "teBreak2");
        World w = p.field_70170_p;
        PGUtils.learnSkill(p, PGSpells.etheriumInjection);
        // Already knowing etheriumChannels makes the ritual refuse the player. The pig is refused
        // for not being a player.
        PGUtils.learnSkill(p, PGSpells.etheriumChannels);
        EntityPig pig = new EntityPig(w);
        for (Entity target : new Entity[] { p, pig }) {
            int x = target == p ? 0 : 100;
            target.func_70107_b(x + 0.5, Y, 0.5);
            w.func_72838_d(target);
            build(w, PGRituals.breakthrough, 0, x, 0, BlocksCommonProxy.liquidEssence);
            drop(w, x, 0, new ItemStack(ItemsCommonProxy.itemOre, 1, 4), new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                    new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(Items.field_151009_A));
            // In both cases the cast is not taken, and the four reagents and the chalk stay.
            assertFalse(castOnEntity(am2("LifeTap"), p, target));
            assertEquals(4, items(w, x, 0).size());
            assertSame(BlocksCommonProxy.wizardChalk, w.func_147439_a(x - 2, Y, 0));
        }
    }

    @Test
    public void markChillingLookAndFallingStarRitualsActOnTheTargetStandingInThem() {
        EntityPlayerMP p = caster(1, "teTarget");
        World w = p.field_70170_p;
        // Mark: the player's ender position is locked where it stands
        p.func_70107_b(0.5, Y, 0.5);
        build(w, RitualShapeHelper.instance.ringedCross, 0, 0, 0, null);
        drop(w, 0, 0, new ItemStack(ItemsCommonProxy.rune, 1, 1), new ItemStack(ItemsCommonProxy.essence, 1, 9));
        // The player casts Mark on itself while standing in the ringed cross.
        assertTrue(castOnEntity(am2("Mark"), p, p));
        assertTrue(MagicProperties.get(p).isEnderPosLocked);
        // The locked ground position is the player's x of 0.5.
        assertEquals(0.5f, AffinityData.For(p).getLastGroundPosition().x, 0);
        // The shape block north of the centre is used up, and so are the reagents.
        assertSame(Blocks.field_150350_a, w.func_147439_a(0, Y, 1));
        assertTrue(items(w, 0, 0).isEmpty());

        // True Sight (Thaumcraft): true sight and blindness give way to death gaze of the same level, at least 6000 ticks
        p.func_70107_b(100.5, Y, 0.5);
        p.func_70690_d(new PotionEffect(BuffList.trueSight.field_76415_H, 8000, 2));
        p.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 100, 0));
        build(w, PGRituals.descentOfTheEnd, 0, 100, 0, null);
        // The three reagents of the True Sight ritual.
        drop(w, 100, 0, new ItemStack(Items.field_151150_bK), new ItemStack(ConfigItems.itemBucketDeath), new ItemStack(ConfigItems.itemEldritchObject));
        assertTrue(castOnEntity(am2("TrueSight"), p, p));
        PotionEffect gaze = p.func_70660_b(PotionDeathGaze.instance);
        // The death gaze keeps the 8000 ticks of true sight, since 8000 is above the 6000-tick
        // minimum, and its level 2.
        assertEquals(8000, gaze.func_76459_b());
        assertEquals(2, gaze.func_76458_c());
        assertFalse(p.func_82165_m(BuffList.trueSight.field_76415_H));
        assertFalse(p.func_82165_m(Potion.field_76440_q.field_76415_H));
        assertTrue(items(w, 100, 0).isEmpty());

        // Falling Star in the End: the target is crippled and a moonstone meteor falls on it from y 255
        EntityPig pig = new EntityPig(w);
        pig.func_70107_b(200.5, Y, 0.5);
        w.func_72838_d(pig);
        build(w, RitualShapeHelper.instance.ringedCross, 0, 200, 0, null);
        drop(w, 200, 0, new ItemStack(ItemsCommonProxy.rune, 1, 15), new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(ItemsCommonProxy.essence, 1, 2), new ItemStack(ItemsCommonProxy.essence, 1, 9));
        assertTrue(castOnEntity(am2("FallingStar"), p, pig));
        // The pig is crippled with amplifiers 66 and 4 of two potion effects.
        assertEquals(66, pig.func_70660_b(Potion.field_76421_d).func_76458_c());
        assertEquals(4, pig.func_70660_b(Potion.field_76440_q).func_76458_c());
        EntityThrownRock meteor = spawned(w, EntityThrownRock.class).get(0);
        assertTrue(meteor.getIsMoonstoneMeteor());
        // The meteor starts at y 255 and aims at the pig's x of 200.5.
        assertEquals(255, meteor.field_70163_u, 0);
        assertEquals(200.5f, meteor.getMoonstoneMeteorTarget().x, 0);
        assertTrue(items(w, 200, 0).isEmpty());
    }
}
