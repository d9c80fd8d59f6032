/*
 * Defines the chalk-and-candle multiblock shapes for rituals, registers keyed Ritual entries in a
 * static map, and checks and consumes a ritual in the world. Shapes are built once by
 * initRitualShape, which turns each direction group into a rotated copy of the base offsets
 * through rotNWSE and formShape. preformRitual tests the core block and the shape, gathers item
 * entities above the core with getEIs, splits them into single items and requires an exact
 * one-to-one match with the reagents in checkForRitual and match. The gathered entities and, if
 * asked, the shape are only consumed when world.field_72995_K is false.
 */
package obdadex.am2playground.rituals;

import WayofTime.alchemicalWizardry.ModItems;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.EnumAM2;

import am2.RitualShapeHelper;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.utility.InventoryUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

import thaumcraft.common.config.ConfigItems;

@SuppressWarnings("PublicStaticArrayField")
public final class PGRituals
{
    /**
     * Directions "N,W,S,E" give four groups, so each offset appears in all four rotations: candle
     * {0,-3} lands at {0,-3}, {-3,0}, {0,3} and {3,0}. These shape fields must stay above the
     * static block that reads them, since static initialisers run top to bottom.
     */
    public static final MultiblockStructureDefinition callOfHell = initRitualShape("callOfHell", "N,W,S,E",
            new int [][]{{0,-2},{-2,-1},{-1,-1},{1,-1},{2,-1},{-2,0},{2,0},{-1,1},{1,1},{-1,2},{0,2},{1,2}},
            new int [][]{{0,-3},{-3,-1},{3,-1},{-1,3},{1,3}});

    /**
     * Two groups give rotation 0 and rotation 1, which swaps x and z, so {1,-2} also stands at
     * {-2,1}; rotations 2 and 3 are never built for this shape.
     */
    public static final MultiblockStructureDefinition descentOfTheEnd = initRitualShape("descentOfTheEnd", "NS,WE",
            new int [][]{{-2,-2},{0,-2},{-3,-1},{0,-1},{1,-1},{2,-1},{-3,0},{-1,0},{1,0},{3,0},{3,1},{0,1},{-1,1},{-2,1},{2,2},{0,2}},
            new int [][]{{1,-2},{-1,-1},{-2,0},{2,0},{1,1},{-1,2}});

    /**
     * A single "NWSE" group means no rotation at all; the extra block is required at the core
     * offset (0,0,0), with chalk on the four sides and candles on the diagonals.
     */
    public static final MultiblockStructureDefinition arcaneInfusion = initRitualShape("arcaneInfusion", "NWSE",
            new int [][]{{-1,0},{1,0},{0,-1},{0,1}}, new int [][]{{-1,-1},{-1,1},{1,-1},{1,1}}, Blocks.field_150382_bo);

    /**
     * Two groups, so the chalk pair at x = ±1 also counts when turned onto the z axis, with the
     * candles moving onto the x axis.
     */
    public static final MultiblockStructureDefinition tornSpace = initRitualShape("tornSpace", "NS,WE",
            new int [][]{{-1,0},{1,0}}, new int [][]{{0,-1},{0,1}}, Blocks.field_150357_h);

    public static final MultiblockStructureDefinition breakthrough = initRitualShape("breakthrough", "NWSE",
            new int [][]{{-2,0},{-1,-1},{-1,1},{0,-2},{0,2},{1,-1},{1,1},{2,0}},
            new int [][]{{-2,-1},{-2,1},{-1,-2},{-1,2},{1,-2},{1,2},{2,-1},{2,1}}, BlocksCommonProxy.liquidEssence);

    //rite shares id with ritual :D
    private static final Map<String, Ritual> rituals = new HashMap<>();

    // height of the reagent search box above the ritual core
    private static final int STANDARD_HEIGHT = 1;

    static {
        // Each key maps to a Ritual of spell name, shape and reagents; put replaces any earlier
        // entry with the same key. A reagent listed twice needs two separate item entities, since
        // match uses each entity only once.
        rituals.put("hellReapersSong", new Ritual("EnderIntervention", callOfHell, new ItemStack[]{
                ItemsCommonProxy.natureScytheEnchanted,
                new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
                new ItemStack(Items.field_151156_bN),
                new ItemStack(Items.field_151072_bj),
                new ItemStack(ItemsCommonProxy.essence, 1, 3)
        }));

        rituals.put("originOfKnowledge",
                new Ritual(PGSpells.netherIntervention.getSpellName(), descentOfTheEnd, new ItemStack[]{
                        ItemsCommonProxy.arcaneSpellBookEnchanted,
                        new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()),
                        new ItemStack(ItemsCommonProxy.essence, 1, 0),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9),
                        new ItemStack(ItemsCommonProxy.essence, 1, 10),
                        new ItemStack(ItemsCommonProxy.rune, 1, 2),
                        new ItemStack(ItemsCommonProxy.rune, 1, 16)
                }));

        rituals.put("tornSpace", new Ritual(PGSpells.voidDamage.getSpellName(), tornSpace, new ItemStack[]{
                new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal())
        }));

        rituals.put("breakthrough", new Ritual("LifeTap", breakthrough, new ItemStack[]{
                new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(ItemsCommonProxy.essence, 1, 8),
                new ItemStack(Items.field_151009_A)
        }));

        // These two use the ringedCross shape from RitualShapeHelper instead of one built here.
        rituals.put("target", new Ritual("Mark", RitualShapeHelper.instance.ringedCross, new ItemStack[]{
                new ItemStack(ItemsCommonProxy.rune, 1, 1), new ItemStack(ItemsCommonProxy.essence, 1, 9)
        }));

        rituals.put("impactEvent", new Ritual("FallingStar", RitualShapeHelper.instance.ringedCross, new ItemStack[]{
                new ItemStack(ItemsCommonProxy.rune, 1, 15), new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(ItemsCommonProxy.essence, 1, 2), new ItemStack(ItemsCommonProxy.essence, 1, 9)
        }));

        // hellspawnSummon adds the "hellspawnCall_" prefix, so this entry is stored as
        // "hellspawnCall_hellCow" on the callOfHell shape.
        hellspawnSummon("hellCow", new ItemStack(Items.field_151116_aA), new ItemStack(Items.field_151082_bd),
                new ItemStack(ItemsCommonProxy.cowHorn));

        // The four potionInfusion entries share the arcaneInfusion shape and differ by one reagent
        // each.
        rituals.put("potionInfusion_random", new Ritual("RandomDamage", arcaneInfusion, new ItemStack[]{
                new ItemStack(Items.field_151075_bm)
        }));
        rituals.put("potionInfusion_heal", new Ritual("Heal", arcaneInfusion, new ItemStack[]{
                new ItemStack(BlocksCommonProxy.aum)
        }));
        rituals.put("potionInfusion_harm", new Ritual("MagicDamage", arcaneInfusion, new ItemStack[]{
                new ItemStack(Items.field_151100_aR, 1, 4)
        }));
        rituals.put("potionInfusion_clear", new Ritual("Dispel", arcaneInfusion, new ItemStack[]{
                new ItemStack(Items.field_151117_aB)
        }));

        // The Blood Magic and Thaumcraft item references sit behind these flags, so that code only
        // runs when the matching mod is loaded.
        if (Compat.bloodmagicLoaded)
            initDemonSummon();

        if (Compat.thaumcraftLoaded) {
            rituals.put("chillingLook", new Ritual("TrueSight", descentOfTheEnd, new ItemStack[]{
                    new ItemStack(Items.field_151150_bK),
                    new ItemStack(ConfigItems.itemBucketDeath),
                    new ItemStack(ConfigItems.itemEldritchObject)
            }));

            rituals.put("eldritchMobilization", new Ritual(PGSpells.CDInvervention.getSpellName(), descentOfTheEnd, new ItemStack[]{
                    new ItemStack(ItemsCommonProxy.essence, 1, 10),
                    new ItemStack(ConfigItems.itemShard, 1, 6),
                    new ItemStack(ConfigItems.itemEldritchObject, 1, 1),
                    new ItemStack(ConfigItems.itemEldritchObject, 1, 3)
            }));
        }
    }

    /**
     * Registers summons, plus one entry that needs Blood Magic items; it is called only from the
     * static block when Compat.bloodmagicLoaded is true. The same ItemStack objects
     * (tenebraeAnalog, baseCore, highCore) go into several reagent arrays, so a change to one of
     * them shows in every ritual that lists it.
     */
    private static void initDemonSummon() {
        ItemStack tenebraeAnalog = AM2PG.AM_VERSION == EnumAM2.TCLProject ? new ItemStack(ItemsCommonProxy.itemOre, 1, 16)
                : new ItemStack(ItemsCommonProxy.essence, 1, 9);
        ItemStack baseCore = new ItemStack(ItemsCommonProxy.essence, 1, 12);
        ItemStack highCore = new ItemStack(ItemsCommonProxy.essence, 1, 11);

        // Each elemental lists its essence twice, so two separate single items of that essence
        // must lie in the area.
        hellspawnSummon("airElemental", new ItemStack(ItemsCommonProxy.essence, 1, 2), new ItemStack(ItemsCommonProxy.essence, 1, 2));
        hellspawnSummon("fireElemental", new ItemStack(ItemsCommonProxy.essence, 1, 3), new ItemStack(ItemsCommonProxy.essence, 1, 3));
        hellspawnSummon("waterElemental", new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(ItemsCommonProxy.essence, 1, 4));
        hellspawnSummon("earthElemental", new ItemStack(ItemsCommonProxy.essence, 1, 1), new ItemStack(ItemsCommonProxy.essence, 1, 1));
        hellspawnSummon("shadeElemental", tenebraeAnalog, tenebraeAnalog);
        hellspawnSummon("holyElemental", new ItemStack(ItemsCommonProxy.essence, 1, 7), new ItemStack(ItemsCommonProxy.essence, 1, 7));

        hellspawnSummon("smallEarthGolem", new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(Items.field_151119_aD));

        hellspawnSummon("lowerGuardian", baseCore,
                new ItemStack(ItemsCommonProxy.essence, 1, 1),//earth
                new ItemStack(Items.field_151042_j), //iron
                new ItemStack(Items.field_151074_bl),
                new ItemStack(Blocks.field_150347_e));

        hellspawnSummon("iceDemon", baseCore,
                new ItemStack(ItemsCommonProxy.essence, 1, 6),//ice
                new ItemStack(ItemsCommonProxy.essence, 1, 4),//water
                new ItemStack(ItemsCommonProxy.essence, 1, 1),//earth
                new ItemStack(Blocks.field_150432_aD));
        hellspawnSummon("fallenAngel", baseCore, tenebraeAnalog,
                new ItemStack(ItemsCommonProxy.essence, 1, 7),
                new ItemStack(ItemsCommonProxy.essence, 1, 2),//air
                new ItemStack(ItemsCommonProxy.essence, 1, 1));//earth

        hellspawnSummon("boulderFist", baseCore, tenebraeAnalog,
                new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(Items.field_151082_bd),
                new ItemStack(Items.field_151103_aS));

        hellspawnSummon("shade", baseCore,
                new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()),
                tenebraeAnalog,
                new ItemStack(ItemsCommonProxy.essence, 1, 2),//air
                new ItemStack(Blocks.field_150359_w));
        hellspawnSummon("bileDemon", highCore, tenebraeAnalog,
                new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(ItemsCommonProxy.essence, 1, 8),
                new ItemStack(Items.field_151170_bI),
                new ItemStack(Items.field_151082_bd),
                new ItemStack(Items.field_151147_al),
                new ItemStack(Items.field_151110_aK));

        hellspawnSummon("wingedFireDemon", highCore, tenebraeAnalog,
                new ItemStack(ItemsCommonProxy.essence, 1, 3),
                new ItemStack(Blocks.field_150424_aL),
                new ItemStack(ItemsCommonProxy.essence, 1, 2),//air
                new ItemStack(Items.field_151073_bk),
                new ItemStack(ItemsCommonProxy.essence, 1, 0), // arcane
                new ItemStack(Items.field_151100_aR, 1, 4));

        // This entry uses callOfHell directly under its own key, without the hellspawnCall_
        // prefix.
        rituals.put("damnedMobilization", new Ritual(PGSpells.CDInvervention.getSpellName(), callOfHell, new ItemStack[]{
                new ItemStack(ItemsCommonProxy.essence, 1, 10),
                new ItemStack(ModItems.demonBloodShard),
                new ItemStack(ModItems.aether),
                new ItemStack(ModItems.incendium),
                new ItemStack(ModItems.aquasalus),
                new ItemStack(ModItems.terrae),
                new ItemStack(ModItems.tennebrae),
                new ItemStack(ModItems.sanctus)
        }));
    }

    /**
     * Public hook for registering more rituals by key; the items become the reagent array as
     * passed, and an existing key is overwritten.
     */
    public static void addRitual(String key, String spell, MultiblockStructureDefinition ritual, ItemStack... items) {
        rituals.put(key, new Ritual(spell, ritual, items));
    }

    private static void hellspawnSummon(String name, ItemStack... items) {
        addRitual("hellspawnCall_" + name, "EnderIntervention", callOfHell, items);
    }

    private PGRituals() {}

    /**
     * Overload with no core block, so the centre position gets no requirement from this shape.
     */
    private static MultiblockStructureDefinition initRitualShape(String name, String directions,
                                                                 int[][] chalkPos, int[][] candlesPos) {
        return initRitualShape(name, directions, chalkPos, candlesPos, null);
    }

    /**
     * Splits directions on commas and creates one group per part, passing the part count to
     * createGroup; group index i is drawn with rotNWSE(i, ...). Chalk offsets get wizardChalk and
     * candle offsets get candle, all at height 0 relative to the core, and a non-null core is also
     * allowed at (0,0,0) in every group. More than four parts would give indices above 3, which
     * rotNWSE leaves unrotated.
     */
    private static MultiblockStructureDefinition initRitualShape(String name, String directions,
                                                                 int[][] chalkPos, int[][] candlesPos, @Nullable Block core) {
        MultiblockStructureDefinition structure = new MultiblockStructureDefinition(name);
        String[] sides = directions.split(",");
        List<MultiblockStructureDefinition.StructureGroup> groups = new LinkedList<>();
        int sideCount = sides.length;
        for (String side : sides)
            groups.add(structure.createGroup(side, sideCount));
        for (int rot = 0; rot < groups.size(); rot++) {
            formShape(structure, groups.get(rot), rotNWSE(rot, chalkPos), BlocksCommonProxy.wizardChalk);
            formShape(structure, groups.get(rot), rotNWSE(rot, candlesPos), BlocksCommonProxy.candle);
            if (core != null)
                structure.addAllowedBlock(groups.get(rot), 0, 0, 0, core);
        }
        return structure;
    }

    /**
     * Works like initRitualShape, but takes parallel arrays of materials and offset rings: ring i
     * is drawn with ringsMaterial[i], a null material skips its ring, and entries beyond the
     * shorter array are ignored.
     */
    private static MultiblockStructureDefinition initShape(String name, String directions, Block[] ringsMaterial,
                                                           int[][]... rings) {
        MultiblockStructureDefinition structure = new MultiblockStructureDefinition(name);
        String[] sides = directions.split(",");
        List<MultiblockStructureDefinition.StructureGroup> groups = new LinkedList<>();
        int sideCount = sides.length;
        for (String side : sides)
            groups.add(structure.createGroup(side, sideCount));
        for (int rot = 0; rot < groups.size(); rot++)
            for (int i = 0; i < Math.min(ringsMaterial.length, rings.length); i++)
                if (ringsMaterial[i] != null)
                    formShape(structure, groups.get(rot), rotNWSE(rot, rings[i]), ringsMaterial[i]);
        return structure;
    }

    /**
     * Rotates xz offsets by quarter turns: 1 swaps x and z, 2 negates both, 3 does both, and any
     * other value returns them unchanged. For {1,2}, rot 1 gives {2,1}, rot 2 gives {-1,-2} and
     * rot 3 gives {-2,-1}. Only the outer array is cloned, but rows are replaced by new arrays, so
     * this method never changes the input rows.
     */
    public static int[][] rotNWSE(int rot, int[][] array) {
        int[][] ret = array.clone();
        if (rot == 1 || rot == 3)
            for (int t = 0; t < ret.length; t++)
                ret[t] = new int[]{ret[t][1], ret[t][0]};

        if (rot == 2 || rot == 3)
            for (int t = 0; t < ret.length; t++)
                ret[t] = new int[]{-ret[t][0], -ret[t][1]};

        return ret;
    }

    /**
     * Adds block as allowed at each (x, 0, z) offset in the group. Only the first row's form is
     * checked; a null or malformed first row logs an error with the structure id and adds nothing.
     */
    public static void formShape(MultiblockStructureDefinition structure, MultiblockStructureDefinition.StructureGroup group, int[][] offset, Block block) {
        if (offset == null || offset[0] == null || offset[0].length != 2) {
            AM2PG.LOG.error("Wrong xz offset in " + structure.getID() + " structure definition");
            return;
        }
        for (int[] xz : offset)
            structure.addAllowedBlock(group, xz[0], 0, xz[1], block);
    }

    /**
     * Returns true when the core, the shape and the reagents all match; with a null checkCore only
     * the structure check runs. On a match with world.field_72995_K false, every gathered entity
     * gets func_70106_y and, if consumeShape is set, RitualShapeHelper consumes the shape.
     */
    public static boolean preformRitual(IRitualInteraction<?> in, World world, int x, int y, int z, Block checkCore,
                                        boolean consumeShape) {
            // The single block lookup runs before the full structure check; a null core skips it.
            if ((checkCore != null && world.func_147439_a(x, y, z) != checkCore) ||
                    !in.getRitualShape().checkStructure(world, x, y, z))
                return false;
            // Entities come from the box over the core given by the interaction's search radius
            // and STANDARD_HEIGHT.
            List<EntityItem> eis = getEIs(world, x, y, z, in.getReagentSearchRadius(), STANDARD_HEIGHT);
            ItemStack[] matched = checkForRitual(in, eis);
            // Any extra or missing item in the box yields null here, so the ritual fails.
            if (matched == null)
                return false;
            if (!world.field_72995_K) {
                for (EntityItem ei : eis)
                    ei.func_70106_y();
                if (consumeShape)
                    RitualShapeHelper.instance.consumeRitualShape(in, world, x, y, z);
            }
            return true;
    }

    /**
     * Returns the gathered stacks when they match the reagents one for one, else null. An empty
     * reagent array matches at once, before any splitting, which lets preformRitual succeed
     * whatever items lie in the box.
     */
    private static ItemStack[] checkForRitual(IRitualInteraction<?> in, List<EntityItem> eis) {
        ItemStack[] reagents = in.getReagents();
        if (reagents.length == 0)
            return reagents;
        // split stacks so that every entity holds a single item
        for (int i = 0; i < eis.size(); i++) {
            EntityItem ei = eis.get(i);
            // On the server the split entity is spawned in the world at once, so splitting persists
            // even when the match fails.
            if (ei.func_92059_d().field_77994_a > 1) {
                EntityItem split = new EntityItem(ei.field_70170_p, ei.field_70165_t, ei.field_70163_u,
                        ei.field_70161_v, ei.func_92059_d().func_77946_l());
                split.func_92059_d().field_77994_a = 1;
                if (!ei.field_70170_p.field_72995_K) ei.field_70170_p.func_72838_d(split);
                // The split is inserted at i, which pushes the original to i+1, where the loop
                // meets it again; a stack of 3 thus ends as three entities of one item each, two
                // of them new.
                eis.add(i, split);
                ei.func_92059_d().field_77994_a--;
            }
        }
        // Only after splitting does the list size equal the item count, so two items in one entity
        // count as two entries here.
        if (match(eis, reagents)) {
            ItemStack[] ret = new ItemStack[eis.size()];
            for (int i = 0; i < eis.size(); i++)
                ret[i] = eis.get(i).func_92059_d();
            return ret;
        }
        return null;
    }

    /**
     * Needs exactly as many entities as reagents. The search is greedy: for each reagent in order,
     * it takes the first remaining entity that compareItemStacks accepts.
     */
    private static boolean match(List<EntityItem> entityItems, ItemStack[] reagents) {
        if (entityItems.size() != reagents.length)
            return false;
        // Each reagent needs a matching entity of its own: a matched entity is used up, so equal
        // reagents need as many entities.
        List<EntityItem> left = new ArrayList<EntityItem>(entityItems);
        for (ItemStack reagent : reagents) {
            boolean stop = true;
            for (EntityItem entityItem : left)
                if (InventoryUtilities.compareItemStacks(entityItem.func_92059_d(), reagent, true, false, true, true)) {
                    stop = false;
                    left.remove(entityItem);
                    break;
                }
            if (stop)
                return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<EntityItem> getEIs(World world, int x, int y, int z, int radius, int height) {
        // The bounds run from x - radius and z - radius to x + radius + 1 and z + radius + 1, and
        // from y to y + 1 + height; with radius 3 and height 1 that is 7 blocks across in x and z
        // and 2 blocks high.
        return (ArrayList<EntityItem>) world.func_72872_a(EntityItem.class, AxisAlignedBB
                .func_72330_a(x - radius, y, z - radius, x + radius + 1, y + 1 + height, z + radius + 1));
    }

    /**
     * Returns null for a key that was never registered.
     */
    public static Ritual getRitual(String ID) {
        return rituals.get(ID);
    }

    /**
     * Builds a new PotionRitual on every call, taking the reagents from the given interaction.
     */
    public static PotionRitual getRitual(IRitualInteraction<?> hourglass) {
        return new PotionRitual(hourglass);
    }
}
