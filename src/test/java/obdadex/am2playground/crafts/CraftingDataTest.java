/*
 * Checks that the mod's recipes, research entries, aspects, Blood Magic registrations and
 * imbuement hooks are in place once Host.start has booted the game and its mods. The crafting
 * helpers build a 3x3 grid from up to nine stacks and run it through the global CraftingManager.
 * Results are compared by item and metadata only. All tests read the same global registries. Tests
 * that change player knowledge each make a player with their own name, so research, warp and
 * skills from one test do not carry into another.
 */
package obdadex.am2playground.crafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import obdadex.am2playground.Host;
import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.bloodmagic.BloodMagicCompat;
import obdadex.am2playground.compat.thaumcraft.PGResearchHandler;
import obdadex.am2playground.compat.thaumcraft.TC4AspectCompat;
import obdadex.am2playground.event.EventFactory;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.PGUtils;

import WayofTime.alchemicalWizardry.ModBlocks;
import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRecipe;
import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRegistry;
import WayofTime.alchemicalWizardry.api.summoningRegistry.SummoningRegistry;
import WayofTime.alchemicalWizardry.api.summoningRegistry.SummoningRegistryComponent;

import am2.armor.ArmorHelper;
import am2.armor.infusions.ImbuementRegistry;
import am2.api.spell.enums.Affinity;
import am2.blocks.RecipesEssenceRefiner;
import am2.bosses.EntityLifeGuardian;
import am2.entities.EntityHellCow;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.ShapedArcaneRecipe;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;

/** J47-J50: workbench, furnace and refiner recipes; Thaumcraft research, recipes and aspects; Blood Magic binding and summoning; armour imbuements. */
public class CraftingDataTest {

    /**
     * Every test reads registries that are filled while the host starts, so this runs once, before
     * any test in the class.
     */
    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /** A 3x3 crafting grid filled row by row (null = empty). */
    private static InventoryCrafting grid(ItemStack... slots) {
        // The container is null and the size is 3 by 3, so slot indices run 0 to 8. Callers pass
        // at most nine stacks, and any slot past the last one passed stays empty.
        InventoryCrafting inv = new InventoryCrafting(null, 3, 3);
        // A null entry leaves its slot empty. With six stacks, as in craft(a, null, a, a, null,
        // a), only the top two rows are filled.
        for (int i = 0; i < slots.length; i++) inv.func_70299_a(i, slots[i]);
        return inv;
    }

    private static ItemStack craft(ItemStack... slots) {
        // The world argument is null, so matching depends only on the grid. Tests that read fields
        // of the result rely on the pattern matching a registered recipe.
        return CraftingManager.func_77594_a().func_82787_a(grid(slots), null);
    }

    private static ItemStack essence(int meta) {
        return new ItemStack(ItemsCommonProxy.essence, 1, meta);
    }

    private static ItemStack ore(int meta) {
        return new ItemStack(ItemsCommonProxy.itemOre, 1, meta);
    }

    private static ItemStack resource(ItemResource.Types t) {
        // The metadata is the enum ordinal, so reordering ItemResource.Types changes which
        // resource these tests ask for.
        return new ItemStack(PGItems.resource, 1, t.ordinal());
    }

    private static boolean same(ItemStack expected, ItemStack actual) {
        // Count and NBT are ignored. A null actual gives false, so a missing recipe fails the
        // assertion instead of throwing inside it.
        return actual != null && expected.func_77973_b() == actual.func_77973_b() && expected.func_77960_j() == actual.func_77960_j();
    }

    @Test
    public void workbenchFurnaceAndRefinerMakeTheModsMaterials() {
        ItemStack r = new ItemStack(ItemsCommonProxy.rune, 1, 1), s = new ItemStack(Blocks.field_150348_b);
        // The pattern is rune, stone, rune in the outer rows and rune, essence 0, rune in the
        // middle row. The result's item must map back to the runeStone block.
        ItemStack runeStone = craft(r, s, r, r, essence(0), r, r, s, r);
        assertSame(PGBlocks.runeStone, Block.func_149634_a(runeStone.func_77973_b()));

        // Smelting the same stone block used in the grid above must give rune metadata 1, the rune
        // that recipe consumes.
        assertTrue(same(new ItemStack(ItemsCommonProxy.rune, 1, 1), FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(Blocks.field_150348_b))));
        assertTrue(same(new ItemStack(ItemsCommonProxy.deficitCrystal), FurnaceRecipes.func_77602_a().func_151395_a(resource(ItemResource.Types.voidParadox))));

        // refiner order: top, left, centre, right, bottom
        RecipesEssenceRefiner refiner = RecipesEssenceRefiner.essenceRefinement();
        // Each array lists the five refiner inputs in the order given above, so index 2 is the
        // centre item: gold-like vanilla items for the alloy and vanilla drops for the hide.
        ItemStack[] alloy = { ore(6), ore(3), new ItemStack(Items.field_151043_k), ore(3), new ItemStack(Items.field_151128_bU) };
        ItemStack[] hide = { ore(7), ore(8), new ItemStack(Items.field_151116_aA), ore(4), new ItemStack(Items.field_151079_bi) };
        // Both recipes are checked slot by slot, so swapping two inputs fails as well as replacing
        // one.
        for (int i = 0; i < 5; i++) {
            assertTrue(same(alloy[i], refiner.recipeFor(resource(ItemResource.Types.sunstoneAlloy))[i]));
            assertTrue(same(hide[i], refiner.recipeFor(resource(ItemResource.Types.moonlightHide))[i]));
        }
    }

    @Test
    public void recipesShiftAndTakeOreNames() {
        ItemStack a = resource(ItemResource.Types.sunstoneAlloy);
        // the two-row helmet pattern also fits the lower two rows
        assertSame(PGItems.sunstoneAlloyArmorSet[0], craft(null, null, null, a, a, a, a, null, a).func_77973_b());
        // Alloy in slots 0, 2, 3 and 5 forms a two-row, two-column pattern. It must give armour
        // set index 3, not the helmet.
        assertSame(PGItems.sunstoneAlloyArmorSet[3], craft(a, null, a, a, null, a).func_77973_b());

        // The corners are Blocks.field_150343_Z, the top and bottom middles are essence 9, the
        // left and right middles are essence 0, and the centre is a rune stone.
        ItemStack ritualStones = craft(new ItemStack(Blocks.field_150343_Z), essence(9), new ItemStack(Blocks.field_150343_Z),
                essence(0), new ItemStack(PGBlocks.runeStone), essence(0), new ItemStack(Blocks.field_150343_Z), essence(9), new ItemStack(Blocks.field_150343_Z));
        assertSame(ModBlocks.ritualStone, Block.func_149634_a(ritualStones.func_77973_b()));
        // The recipe must give 16 of the output, not a single one.
        assertEquals(16, ritualStones.field_77994_a);
        // Smelting the Blood Magic rune gives back a rune stone, which closes the loop with the
        // ritual stone recipe above.
        assertTrue(same(new ItemStack(PGBlocks.runeStone), FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(BloodMagicCompat.bloodRune))));
    }

    @Test
    public void thaumcraftResearchArcaneAndInfusionRecipesAndAspects() {
        EntityPlayerMP p = Host.newPlayer("teResearch");
        // CAP_sun must sit in the mod's own research category, with sunstone alloy research as its
        // only visible parent.
        ResearchItem cap = ResearchCategories.getResearchList(PGResearchHandler.CATEGORY_AM2PG).research.get("CAP_sun");
        assertEquals(List.of("SUNSTONEALLOY"), Arrays.asList(cap.parents));
        assertEquals(List.of("WARDEDARCANA"), Arrays.asList(PGResearchHandler.FOCUSSPELL.parentsHidden));
        // Page index 1 is expected to hold the cap recipe, which is checked by identity further
        // down.
        ResearchPage recipePage = cap.getPages()[1];

        ItemStack a = resource(ItemResource.Types.sunstoneAlloy), v = ore(3);
        // Alloy fills the top row and the sides of the second row, with ore metadata 3 between
        // them.
        InventoryCrafting table = grid(a, a, a, a, v, a);
        // The arcane recipe refuses a player who has not yet completed CAP_sun. Completing it on
        // the next line turns the same grid into a match.
        assertFalse(RecipesThaumcraft.CAP_SUN.matches(table, p.field_70170_p, p));
        Thaumcraft.proxy.researchManager.completeResearch(p, "CAP_sun");
        assertTrue(RecipesThaumcraft.CAP_SUN.matches(table, p.field_70170_p, p));
        assertSame(RecipesThaumcraft.CAP_SUN, recipePage.recipe);
        // The cast exposes the recipe's vis cost, which must include 42 Fire.
        assertEquals(42, ((ShapedArcaneRecipe) RecipesThaumcraft.CAP_SUN).aspects.getAmount(Aspect.FIRE));
        ItemStack made = RecipesThaumcraft.CAP_SUN.getCraftingResult(table);
        assertTrue(same(new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal()), made));

        // The infusion recipe is gated by WARPAMULET research in the same way, so that research is
        // completed before matching.
        Thaumcraft.proxy.researchManager.completeResearch(p, "WARPAMULET");
        ArrayList<ItemStack> pedestals = new ArrayList<>(List.of(new ItemStack(ConfigItems.itemZombieBrain), essence(7), ore(3),
                new ItemStack(ItemsCommonProxy.itemAMBucket), a, new ItemStack(ConfigItems.itemBucketPure), new ItemStack(ConfigItems.itemResource, 1, 14), essence(8)));
        // The eight pedestal stacks plus the bauble blank in the centre must match as given.
        assertTrue(RecipesThaumcraft.WARPAMULET.matches(pedestals, new ItemStack(ConfigItems.itemBaubleBlanks), p.field_70170_p, p));
        // Dropping the first component must break the match, so the recipe asks for all eight.
        pedestals.remove(0);
        assertFalse(RecipesThaumcraft.WARPAMULET.matches(pedestals, new ItemStack(ConfigItems.itemBaubleBlanks), p.field_70170_p, p));
        assertSame(PGItems.warpAmulet, RecipesThaumcraft.WARPAMULET.getRecipeOutput().func_77973_b());
        assertEquals(10, RecipesThaumcraft.WARPAMULET.instability);
        // Instability 10 and a Mind cost of 128 are part of the registered recipe.
        assertEquals(128, RecipesThaumcraft.WARPAMULET.aspects.getAmount(Aspect.MIND));

        // These are the aspects registered on the void paradox item itself.
        AspectList paradox = ThaumcraftApiHelper.getObjectAspects(resource(ItemResource.Types.voidParadox));
        assertEquals(64, paradox.getAmount(Aspect.VOID));
        assertEquals(16, paradox.getAmount(Aspect.EXCHANGE));
        // Arcane is Magic 2 (Void + Energy) and Exchange 1 (Motion + Water), kept as primals
        AspectList arcane = TC4AspectCompat.getAffinityAspects(Affinity.ARCANE);
        // Going by Thaumcraft 4's compounds: Magic 2 is Void 2 (Air 2, Entropy 2) plus Energy 2
        // (Order 2, Fire 2), and Exchange 1 adds Motion 1 (Air 1, Order 1) and Water 1. That gives
        // Air 3, Entropy 2, Order 3, Fire 2 and Water 1.
        assertEquals(3, arcane.getAmount(Aspect.AIR));
        assertEquals(2, arcane.getAmount(Aspect.ENTROPY));
        assertEquals(3, arcane.getAmount(Aspect.ORDER));
        assertEquals(2, arcane.getAmount(Aspect.FIRE));
        assertEquals(1, arcane.getAmount(Aspect.WATER));
        // Exactly five primals, so no Earth or other aspect is present.
        assertEquals(5, arcane.size());
    }

    @Test
    public void researchAndSkillsFollowEachOtherOnPlayerUpdates() {
        EntityPlayerMP p = Host.newPlayer("teSync");
        Thaumcraft.proxy.researchManager.completeResearch(p, "FLUXDISEASE");
        PGUtils.learnSkill(p, PGSpells.outerDamage);
        // A single living update must sync both ways: the research grants the fluxDisease skill,
        // and the learned outerDamage skill completes OUTERDAMAGE research.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
        assertTrue(PGUtils.isSkillKnown(p, PGSpells.fluxDisease));
        assertTrue(ThaumcraftApiHelper.isResearchComplete("teSync", "OUTERDAMAGE"));
        // warp: FLUXDISEASE 1 (permanent), OUTERDAMAGE 3 (2 permanent, 1 sticky)
        assertEquals(3, Thaumcraft.proxy.playerKnowledge.getWarpPerm("teSync"));
        assertEquals(1, Thaumcraft.proxy.playerKnowledge.getWarpSticky("teSync"));

        EntityPlayerMP creative = Host.newPlayer("teSyncCreative");
        // With field_75098_d set on this player, the same research and update must not grant the
        // skill.
        creative.field_71075_bZ.field_75098_d = true;
        Thaumcraft.proxy.researchManager.completeResearch(creative, "FLUXDISEASE");
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(creative));
        assertFalse(PGUtils.isSkillKnown(creative, PGSpells.fluxDisease));
    }

    @Test
    public void bloodMagicBindsSpellbooksAndGrimoiresAndSummonsArsMagicaMobs() {
        BindingRecipe book = BindingRegistry.getRecipeForItemStack(new ItemStack(ItemsCommonProxy.spellBook));
        // Binding AM2's spell book must give the mod's bound spellbook item.
        assertSame(PGItems.boundSpellbook, book.getResult(new ItemStack(ItemsCommonProxy.spellBook)).func_77973_b());
        ItemStack grimoire = PGItems.grimoireInstance.func_77946_l();
        BindingRecipe binding = BindingRegistry.getRecipeForItemStack(grimoire);
        // The grimoire starts unbound, and only the recipe's result carries the bound state. The
        // stack the recipe asks for stays unbound.
        assertFalse(ItemGrimoire.isBound(grimoire));
        ItemStack bound = binding.getResult(grimoire);
        assertSame(PGItems.grimoire, bound.func_77973_b());
        assertTrue(ItemGrimoire.isBound(bound));
        assertFalse(ItemGrimoire.isBound(binding.requiredItem));

        // A bare world is enough here, because the summoning helpers only need one to build
        // entities.
        World w = new World(0, false);
        assertTrue(SummoningRegistry.getEntityWithID(w, "EntityHellCow") instanceof EntityHellCow);
        List<SummoningRegistryComponent> lifeGuardian = new ArrayList<>();
        // The whole summoning list is scanned. Each helper ID found gets its own checks, and Life
        // Guardian entries are collected because two are expected.
        for (SummoningRegistryComponent c : SummoningRegistry.summoningList) {
            if (c.summoningHelper.getSummoningHelperID().equals("EntityHellCow")) {
                assertEquals(6, c.ring1.length);
                assertEquals(0, c.ring2.length);
                // The Hell Cow needs blood orb level 6, one ring of six, no second ring and no
                // cost.
                assertEquals(6, c.bloodOrbLevel);
                assertEquals(0, c.summoningCost);
            }
            if (c.summoningHelper.getSummoningHelperID().equals("EntityLifeGuardian")) lifeGuardian.add(c);
            if (c.summoningHelper.getSummoningHelperID().equals("EntityEnderGuardian")) assertEquals(6, c.ring3.length);
        }
        assertEquals(2, lifeGuardian.size());
        // The second Life Guardian entry must build the boss entity.
        assertTrue(lifeGuardian.get(1).summoningHelper.getEntity(w) instanceof EntityLifeGuardian);
    }

    private static double fireDamage(ItemStack scythe) {
        // The attribute map is keyed by the fire damage attribute's name. The sum is 0 when no
        // modifier is present.
        Collection<AttributeModifier> mods = scythe.func_77973_b().getAttributeModifiers(scythe).get(PGUtils.fireDamage.func_111108_a());
        double sum = 0;
        for (AttributeModifier m : mods) sum += m.func_111164_d();
        return sum;
    }

    @Test
    public void fireDamageImbuementOnTheHellScytheRaisesItsFireDamage() {
        assertSame(PGImbuements.fireDamage, ImbuementRegistry.instance.getImbuementByID("afd"));
        assertSame(PGImbuements.leafHarvestRadius, ImbuementRegistry.instance.getImbuementByID("lhr"));
        // the hell scythe comes with Fire Aspect I
        ItemStack scythe = PGItems.hellScytheInstance.func_77946_l();
        double plain = fireDamage(scythe);
        // The base value must be above zero before imbuing, so the later check measures only what
        // the imbuement adds.
        assertTrue(plain > 0);
        // AM2's imbuement code, as patched, asks EventFactory for the slot and to imbue
        assertTrue(Arrays.stream(PGImbuements.fireDamage.getValidSlots()).anyMatch(s -> s == EventFactory.getArmorType(scythe)));
        assertTrue(EventFactory.imbueArmor(scythe, PGImbuements.fireDamage));
        assertTrue(EventFactory.hasImbuements(scythe));
        assertEquals(List.of(PGImbuements.fireDamage), Arrays.asList(ArmorHelper.getInfusionsOnArmor(scythe)));
        // each imbuement adds 2 to the base, times the Fire Aspect level
        assertEquals(plain + 2, fireDamage(scythe), 1e-6);
        // A plain vanilla item has no slot type, so imbuing it fails.
        assertFalse(EventFactory.imbueArmor(new ItemStack(Items.field_151055_y), PGImbuements.fireDamage));
    }

    @Test
    public void leafHarvestRadiusLetsTheNatureSickleClearLeavesForMana() {
        World w = new World(0, false);
        EntityPlayerMP p = new EntityPlayerMP(w, "teSickle");
        w.func_72838_d(p);
        // Magic level 10 gives the player mana to spend on leaves.
        ExtendedProperties.For(p).setMagicLevelWithMana(10);
        AffinityData.For(p).setAffinityAndDepth(Affinity.NATURE, AffinityData.MAX_DEPTH);
        // A bare block of leaf material stands in for leaves placed along x = 1 to 5.
        Block leaves = new Block(Material.field_151584_j) {};
        for (int dx = 1; dx <= 5; dx++) w.func_147449_b(dx, 64, 0, leaves);
        ItemStack sickle = new ItemStack(ItemsCommonProxy.natureScythe);
        // The sickle reports slot type 9, the type the leaf imbuement is applied to.
        assertEquals(9, EventFactory.getArmorType(sickle));

        float mana = ExtendedProperties.For(p).getCurrentMana();
        // Before imbuing, the call clears nothing, so the first leaf stays.
        EventFactory.fixNatureSickle(p, sickle, 0, 64, 0);
        assertSame(leaves, w.func_147439_a(1, 64, 0));

        assertTrue(EventFactory.imbueArmor(sickle, PGImbuements.leafHarvestRadius));
        assertTrue(EventFactory.fixNatureSickle(p, sickle, 0, 64, 0));
        // radius 4 at full nature depth, 2.5 mana a leaf
        for (int dx = 1; dx <= 4; dx++) assertTrue(w.func_147437_c(dx, 64, 0));
        assertSame(leaves, w.func_147439_a(5, 64, 0));
        assertEquals(mana - 4 * 2.5f, ExtendedProperties.For(p).getCurrentMana(), 0.01f);
        // a mob wielding it pays 5 mana a leaf and stops when the mana runs out
        EntityPig pig = new EntityPig(w);
        AffinityData.For(pig).setAffinityAndDepth(Affinity.NATURE, AffinityData.MAX_DEPTH);
        // The pig has 12 mana. At 5 mana a leaf it clears x = 1 and x = 2 for 10 mana, leaving 2,
        // which is too little for the third leaf.
        ExtendedProperties.For(pig).setCurrentMana(12);
        for (int dx = 1; dx <= 3; dx++) w.func_147449_b(dx, 64, 0, leaves);
        EventFactory.fixNatureSickle(pig, sickle, 0, 64, 0);
        assertSame(leaves, w.func_147439_a(3, 64, 0));
        assertEquals(2, ExtendedProperties.For(pig).getCurrentMana(), 0.01f);
    }
}
