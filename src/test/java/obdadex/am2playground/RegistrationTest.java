/*
 * Checks what the started mod has put into shared registries: ore dictionary names on its own and
 * other mods' items, chest-loot categories, Thaumcraft loot bags, and the skills and skill-tree
 * entries of its spell parts. Small helpers scan those registries for stacks with a given item and
 * meta and hand the result to JUnit asserts. Two tests change global state for a while. One runs
 * PGChestGenHandler.init again with a compat flag cleared. The other runs AM2's tree rebuild
 * followed by the mod's reload hook. Each restores what it changed in a finally block, so later
 * tests still see the state left by start-up.
 */
package obdadex.am2playground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.event.EventFactory;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.spell.components.RandomDamage;
import obdadex.am2playground.utils.PGChestGenHandler;
import obdadex.am2playground.utils.SpellUnlocker;

import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;
import am2.spell.SkillTreeEntry;
import am2.spell.SkillTreeManager;
import am2.spell.SpellUtils;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.api.internal.WeightedRandomLoot;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

/** J3-J5: ore dictionary names, chest loot, and the spell parts in AM2's skill tree (also after AM2's reload command). */
public class RegistrationTest {

    /**
     * The ordinals of the resource item's types are the meta values the tests look up, and because
     * SUN and MOON differ, each check also tells the alloy from the hide.
     */
    private static final int SUN = ItemResource.Types.sunstoneAlloy.ordinal();
    private static final int MOON = ItemResource.Types.moonlightHide.ordinal();

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    private static boolean isOre(String name, Item item, int meta) {
        // Gets the id registered for the name, then looks for it among the ids the ore dictionary
        // gives a one-item stack of this item and meta; a stack with no names gives an empty
        // array, and so false.
        int id = OreDictionary.getOreID(name);
        for (int i : OreDictionary.getOreIDs(new ItemStack(item, 1, meta))) if (i == id) return true;
        return false;
    }

    /** The entries of a loot category holding the given item and meta. */
    private static List<WeightedRandomChestContent> loot(String category, Item item, int meta) {
        // Collects every matching entry rather than the first, so assertLoot can demand exactly
        // one and a category that got the stack twice fails.
        List<WeightedRandomChestContent> l = new ArrayList<>();
        for (WeightedRandomChestContent c : ChestGenHooks.getInfo(category).getContents())
            if (c.field_76297_b.func_77973_b() == item && c.field_76297_b.func_77960_j() == meta) l.add(c);
        return l;
    }

    /**
     * Fails unless the category holds exactly one entry for the stack, then compares its weight,
     * minimum count and maximum count as one array; the category name is the failure message.
     */
    private static void assertLoot(String category, Item item, int meta, int weight, int min, int max) {
        List<WeightedRandomChestContent> l = loot(category, item, meta);
        assertEquals(category, 1, l.size());
        assertArrayEquals(category, new int[] {weight, min, max}, new int[] {l.get(0).field_76292_a, l.get(0).field_76295_d, l.get(0).field_76296_e});
    }

    /**
     * Adds up the weights of all matching entries, so a stack added twice shows as double weight
     * and an absent stack gives 0, which the common-bag check below relies on.
     */
    private static int bagWeight(List<WeightedRandomLoot> bag, Item item, int meta) {
        int w = 0;
        for (WeightedRandomLoot l : bag) if (l.item.func_77973_b() == item && l.item.func_77960_j() == meta) w += l.itemWeight;
        return w;
    }

    @Test
    public void oreDictionaryNamesTheAlloyEssencesCandlesAndFat() {
        assertTrue(isOre("ingotSunstoneAlloy", PGItems.resource, SUN));
        assertFalse(isOre("ingotSunstoneAlloy", PGItems.resource, MOON));
        assertTrue(isOre("essenceFire", ItemsCommonProxy.essence, 3));
        assertTrue(isOre("essenceNoneGreat", ItemsCommonProxy.essence, 10));
        assertTrue(isOre("fat", ItemsCommonProxy.itemOre, 8));
        // Candles are named for every damage value.
        assertTrue(isOre("blockCandle", ItemsCommonProxy.wardingCandle, 7));
        assertTrue(isOre("blockCandle", Item.func_150898_a(BlocksCommonProxy.candle), 0));
        assertTrue(isOre("blockCandle", Item.func_150898_a(ConfigBlocks.blockCandle), 12));
        // The TCLProject build of AM2 and each loaded integration add their own items.
        assertTrue(isOre("essenceDark", ItemsCommonProxy.itemOre, 21));
        assertTrue(isOre("essenceDark", ConfigItems.itemResource, 17));
        assertTrue(isOre("essenceDark", WayofTime.alchemicalWizardry.ModItems.tennebrae, 0));
        assertTrue(isOre("essenceNoneGreat", ConfigItems.itemEldritchObject, 3));
        assertTrue(isOre("essenceLightning", WayofTime.alchemicalWizardry.ModItems.baseAlchemyItems, 6));
        assertTrue(isOre("arcaneAsh", vazkii.botania.common.item.ModItems.manaResource, 23));
        assertTrue(isOre("essenceLife", vazkii.botania.common.item.ModItems.manaResource, 6));
    }

    @Test
    public void chestsAndThaumcraftLootBagsHoldTheAlloyHideAndTitle() {
        // The title weighs 20 with one to three copies in the library but only 1 with a single
        // copy in the other three categories, and it is absent from the jungle dispenser.
        assertLoot("strongholdLibrary", PGItems.arcaneTitle, 0, 20, 1, 3);
        for (String c : new String[] {"dungeonChest", "strongholdCorridor", "strongholdCrossing"}) assertLoot(c, PGItems.arcaneTitle, 0, 1, 1, 1);
        assertLoot("villageBlacksmith", PGItems.resource, SUN, 5, 3, 8);
        assertTrue(loot("villageBlacksmith", PGItems.resource, MOON).isEmpty());
        assertTrue(loot("pyramidJungleDispenser", PGItems.arcaneTitle, 0).isEmpty());
        for (String c : new String[] {"pyramidDesertyChest", "pyramidJungleChest", "pyramidJungleDispenser", "strongholdCorridor",
                "strongholdLibrary", "strongholdCrossing", "dungeonChest"}) {
            // Alloy and hide share weight 1 in each of these seven categories but differ in count,
            // 1 to 4 against 2 to 3, so a swap of the two would fail.
            assertLoot(c, PGItems.resource, SUN, 1, 1, 4);
            assertLoot(c, PGItems.resource, MOON, 1, 2, 3);
        }

        assertEquals(1, bagWeight(WeightedRandomLoot.lootBagUncommon, PGItems.arcaneTitle, 0));
        assertEquals(1, bagWeight(WeightedRandomLoot.lootBagRare, PGItems.resource, SUN));
        assertEquals(1, bagWeight(WeightedRandomLoot.lootBagRare, PGItems.resource, MOON));
        assertEquals(5, bagWeight(WeightedRandomLoot.lootBagCommon, ItemsCommonProxy.rune, 17));
        assertEquals(5, bagWeight(WeightedRandomLoot.lootBagUncommon, ItemsCommonProxy.rune, 18));
        assertEquals(5, bagWeight(WeightedRandomLoot.lootBagRare, ItemsCommonProxy.rune, 19));
        // The alloy is in the rare bag only: the common bag adds up to weight 0 for it.
        assertEquals(0, bagWeight(WeightedRandomLoot.lootBagCommon, PGItems.resource, SUN));

        // without Travellers Gear the title is not registered, and the handler puts it into no loot
        Compat.travellersgearLoaded = false;
        // The flag is put back in finally, so even if init throws, the tests that follow keep the
        // loaded state that start-up set.
        try {
            PGChestGenHandler.init();
        } finally {
            Compat.travellersgearLoaded = true;
        }
        // The title's counts stay exactly where start-up left them, one dungeon entry and weight 1
        // in the uncommon bag, so running init a second time with the flag off adds no duplicate
        // of it.
        assertEquals(1, loot("dungeonChest", PGItems.arcaneTitle, 0).size());
        assertEquals(1, bagWeight(WeightedRandomLoot.lootBagUncommon, PGItems.arcaneTitle, 0));
    }

    @Test
    public void spellPartsAndTalentsSitInTheSkillTreeUnderTheirIds() {
        SkillManager m = SkillManager.instance;
        SkillTreeManager t = SkillTreeManager.instance;
        // Shapes, components and modifiers are looked up by separate getters, so shape 50 and
        // modifier 50 are different parts.
        assertSame(PGSpells.multiply, m.getShape(50));
        assertSame(PGSpells.distant, m.getShape(56));
        assertSame(PGSpells.debug, m.getComponent(200));
        assertSame(PGSpells.maximization, m.getComponent(211));
        assertSame(PGSpells.sacrament, m.getModifier(50));
        assertSame(PGSpells.note, m.getModifier(57));
        // Talents are looked up as TALENT_OFFSET plus their number, while etheriumChannels is
        // found by its name.
        assertSame(PGSpells.advancedSpellscribing, m.getSkill(SkillManager.TALENT_OFFSET + 54));
        assertSame(PGSpells.etheriumChannels, m.getSkill("EtheriumChannels"));
        // With Thaumcraft and Blood Magic their parts follow.
        assertSame(PGSpells.bloodDevastation, m.getComponent(212));
        assertSame(PGSpells.fluxDisease, m.getSkill("FluxDisease"));
        assertSame(PGSpells.eldritchMind, m.getModifier(59));

        // The TCLProject layout: shifted positions, parents found by name, tiers below them.
        SkillTreeEntry clear = t.getSkillTreeEntry(PGSpells.clearContingency);
        assertEquals(SkillTrees.Defense, clear.tree);
        assertEquals(380, clear.x);
        assertEquals(202, clear.y);
        assertSame(m.getSkill("Dispel"), clear.prerequisites[0]);
        SkillTreeEntry tick = t.getSkillTreeEntry(PGSpells.contingency_tick);
        assertSame(PGSpells.contingency_delay, tick.prerequisites[0]);
        // The tick entry sits exactly one tier below delay, its first prerequisite.
        assertEquals(t.getSkillTreeEntry(PGSpells.contingency_delay).tier + 1, tick.tier);
        SkillTreeEntry channels = t.getSkillTreeEntry(PGSpells.etheriumChannels);
        assertEquals(SkillTrees.Talents, channels.tree);
        assertEquals(SkillPointTypes.SILVER, channels.pointType);
        assertSame(PGSpells.etheriumInjection, channels.prerequisites[0]);
        assertEquals(297, t.getSkillTreeEntry(PGSpells.manaRegenArch).x);
        // Parts registered without a place sit at MIN_VALUE, root and silver.
        SkillTreeEntry they = t.getSkillTreeEntry(PGSpells.they);
        assertEquals(Integer.MIN_VALUE, they.x);
        assertEquals(0, they.prerequisites.length);

        // The prebuilt spells and the unlockers look their parts up by name.
        assertSame(m.getSkill("ManaDrain"), SpellUtils.instance.getComponentsForStage(SpellUtils.instance.constructSpellStack(PGSpellInstances.touchManaDrain), 0)[0]);
        assertSame(m.getSkill("Touch"), SpellUtils.instance.getShapeForStage(SpellUtils.instance.constructSpellStack(PGSpellInstances.touchManaDrain), 0));
        assertSame(PGSpells.bloodDevastation, SpellUtils.instance.getComponentsForStage(SpellUtils.instance.constructSpellStack(PGSpellInstances.chainBloodDevastation), 0)[0]);
        // 32767 is the value of Forge's OreDictionary.WILDCARD_VALUE.
        assertEquals(32767, PGSpellInstances.empty.func_77960_j());
        // max stays null when no unlocker unlocks maximization, and the line reading
        // max.requiredComponents then throws and fails the test.
        SpellUnlocker max = null;
        for (SpellUnlocker u : PGSpellInstances.getUnlockers()) if (u.unlock == PGSpells.maximization) max = u;
        // assertArrayEquals also checks order, so the four required parts must come in this order.
        assertArrayEquals(new Object[] {m.getSkill("BuffPower"), m.getSkill("Duration"), m.getSkill("Bless"), m.getSkill("Curse")}, max.requiredComponents);
    }

    @Test
    public void reloadCommandPutsTheModsPartsBackIntoTheRebuiltTree() throws Exception {
        SkillTreeManager t = SkillTreeManager.instance;
        List<SpellUnlocker> unlockers = PGSpellInstances.getUnlockers();
        // sources is a private static list on RandomDamage, read by reflection; f.get(null) works
        // because the field is static.
        Field f = RandomDamage.class.getDeclaredField("sources");
        f.setAccessible(true);
        List<?> sources = (List<?>) f.get(null);
        // Sizes and references are taken before the reload so that finally can take back exactly
        // what the reload adds.
        int unlockerCount = unlockers.size(), sourceCount = sources.size();
        ItemStack empty = PGSpellInstances.empty, touch = PGSpellInstances.touchManaDrain, chain = PGSpellInstances.chainBloodDevastation;
        SkillTreeEntry tick = t.getSkillTreeEntry(PGSpells.contingency_tick);
        try {
            // AM2's reload command rebuilds its tree, then the patched command calls the hook.
            SkillTreeManager.init();
            assertNull(t.getSkillTreeEntry(PGSpells.contingency_tick));
            assertNull(t.getSkillTreeEntry(PGSpells.atronach));
            EventFactory.onReloadSkillTree();
            SkillTreeEntry again = t.getSkillTreeEntry(PGSpells.contingency_tick);
            assertNotNull(again);
            // The rebuilt tick entry is compared with the one saved before the reload: same x,
            // same tier, same first prerequisite.
            assertEquals(tick.x, again.x);
            assertEquals(tick.tier, again.tier);
            assertSame(PGSpells.contingency_delay, again.prerequisites[0]);
            assertNotNull(t.getSkillTreeEntry(PGSpells.atronach));
            assertNotNull(t.getSkillTreeEntry(PGSpells.eldritchMind));
            assertSame(PGSpells.clearContingency, SkillManager.instance.getSkill("ClearContingency"));
        } finally {
            // The reload appends the unlockers and damage sources again and rebuilds the spells.
            while (unlockers.size() > unlockerCount) unlockers.remove(unlockers.size() - 1);
            while (sources.size() > sourceCount) sources.remove(sources.size() - 1);
            // The three spell stacks are set back to the saved objects, so later tests see the
            // same instances as before.
            PGSpellInstances.empty = empty;
            PGSpellInstances.touchManaDrain = touch;
            PGSpellInstances.chainBloodDevastation = chain;
        }
    }
}
