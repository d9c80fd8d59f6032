/*
 * Tests the Tinkers' Construct content on the started mod: the molten sunstone alloy fluid and the
 * bucket that pours it, material 249 with its meltings and castings, the tool-forge modifiers, and
 * what the mod's event handlers do on tool crafting and on player and mob ticks. Helpers find the
 * first casting or melting recipe matching a stack, and build stacks with an NBT tag that leaves
 * one modifier slot free. The tool, the goggles and the iron material are built directly by the
 * test, not taken from a registry.
 */
package obdadex.am2playground.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.tinkersconstruct.TiCCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;

import am2.armor.ArmorHelper;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;

import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.BeforeClass;
import org.junit.Test;

import tconstruct.TConstruct;
import tconstruct.armor.items.TravelGear;
import tconstruct.armor.player.TPlayerStats;
import tconstruct.library.TConstructRegistry;
import tconstruct.library.armor.ArmorPart;
import tconstruct.library.crafting.CastingRecipe;
import tconstruct.library.crafting.ModifyBuilder;
import tconstruct.library.crafting.Smeltery;
import tconstruct.library.event.ToolCraftEvent;
import tconstruct.library.tools.ToolCore;
import tconstruct.library.tools.ToolMaterial;
import tconstruct.smeltery.TinkerSmeltery;
import tconstruct.tools.TinkerTools;

/** J41: Tinkers' Construct content: molten sunstone alloy and its bucket, material 249, casting, modifiers, TiCEvents. */
public class TinkersTest {

    /**
     * These tool, goggle and material objects are built once and shared by the tests; IRON is the
     * second material of the crafted tool.
     */
    private static final ToolCore TOOL = new ToolCore();
    private static final TravelGear GOGGLES = new TravelGear(ArmorPart.Head);
    private static final ToolMaterial IRON = new ToolMaterial("Iron", "material.iron", 2, 250, 600, 2, 1.3F, 1, 0f, "", 0xcacaca);

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /**
     * Returns the first table-casting recipe whose fluid matches and whose cast matches under a
     * non-strict itemMatches; with no match it returns null, and callers that read .output then
     * throw.
     */
    private static CastingRecipe cast(FluidStack metal, ItemStack cast) {
        for (CastingRecipe r : TConstruct.tableCasting.casts)
            if (r.castingMetal.getFluid() == metal.getFluid() && OreDictionary.itemMatches(r.cast, cast, false)) return r;
        return null;
    }

    /**
     * Returns the first melting whose input matches the stack, or null, which makes a caller
     * reading .result fail.
     */
    private static Smeltery.Melting melting(ItemStack stack) {
        for (Smeltery.Melting m : Smeltery.meltings)
            if (OreDictionary.itemMatches(m.input, stack, false)) return m;
        return null;
    }

    /**
     * Replaces the stack's tag with one holding a compound under tagName that has Modifiers at 1
     * and, if asked, Night Vision set to true.
     */
    private static ItemStack modifiable(ItemStack stack, String tagName, boolean nightVision) {
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("Modifiers", 1);
        if (nightVision) data.func_74757_a("Night Vision", true);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a(tagName, data);
        stack.func_77982_d(tag);
        return stack;
    }

    @Test
    public void moltenAlloyBucketPoursTheFluidBlock() {
        assertSame(TiCCompat.moltenSunstoneAlloyFluid, FluidRegistry.getFluid("sunstonealloy.molten"));
        // 1000 mB poured into an empty bucket must give the mod's bucket item, the same stack the
        // bucket-casting recipe outputs.
        ItemStack filled = FluidContainerRegistry.fillFluidContainer(new FluidStack(TiCCompat.moltenSunstoneAlloyFluid, 1000), new ItemStack(Items.field_151133_ar));
        assertSame(TiCCompat.buckets, filled.func_77973_b());
        assertTrue(ItemStack.func_77989_b(filled, cast(new FluidStack(TiCCompat.moltenSunstoneAlloyFluid, 1000), new ItemStack(Items.field_151133_ar)).output));
        assertEquals(TiCCompat.buckets.func_77658_a() + ".sunstonealloy", TiCCompat.buckets.func_77667_c(filled));

        EntityPlayerMP p = Host.newPlayer("bucketPourer");
        // The player is moved to x 3000.5, and a block set at y 63 below him makes the pour land
        // at y 64.
        p.func_70107_b(3000.5, 64, 0.5);
        p.field_70125_A = 90;
        Launch.world.func_147465_d(3000, 63, 0, Blocks.field_150348_b, 0, 3);
        ItemStack left = TiCCompat.buckets.func_77659_a(filled, Launch.world, p);
        // Outside creative mode the use hands back an empty bucket and places the fluid block.
        assertSame(Items.field_151133_ar, left.func_77973_b());
        assertSame(TiCCompat.moltenSunstoneAlloyFluid.getBlock(), Launch.world.func_147439_a(3000, 64, 0));

        // In creative the bucket stays full; a solid block in the way takes nothing.
        p.field_71075_bZ.field_75098_d = true;
        Launch.world.func_147465_d(3000, 64, 0, Blocks.field_150350_a, 0, 3);
        // In creative mode the same full stack comes back, and the fluid block stays.
        assertSame(filled, TiCCompat.buckets.func_77659_a(filled, Launch.world, p));
        assertSame(TiCCompat.moltenSunstoneAlloyFluid.getBlock(), Launch.world.func_147439_a(3000, 64, 0));
        // Placing at y 63, where the block set earlier stands, returns false and leaves that block
        // in place.
        assertFalse(((obdadex.am2playground.items.ItemFilledBucket) TiCCompat.buckets).tryPlaceContainedLiquid(Launch.world, 3000, 63, 0, 0));
        assertSame(Blocks.field_150348_b, Launch.world.func_147439_a(3000, 63, 0));
    }

    @Test
    public void sunstoneAlloyIsMaterial249ThatMeltsAndCasts() {
        ToolMaterial mat = TConstructRegistry.getMaterial(249);
        assertSame(TiCCompat.sunstoneAlloy, mat);
        assertEquals(1400, mat.durability);
        assertTrue(TConstructRegistry.defaultToolPartMaterials.contains(249));
        assertEquals(5, TConstructRegistry.getBowMaterial(249).flightSpeedMax, 0);
        assertEquals(2.8f, TConstructRegistry.getArrowMaterial(249).mass, 1e-6);

        // The expected amounts are multiples of 144: 5, 8, 7 and 4 times, for the four armour
        // pieces in array order.
        int[] armour = { 720, 1152, 1008, 576 };
        for (int i = 0; i < 4; i++) {
            FluidStack molten = melting(new ItemStack(PGItems.sunstoneAlloyArmorSet[i])).result;
            assertSame(TiCCompat.moltenSunstoneAlloyFluid, molten.getFluid());
            assertEquals(armour[i], molten.amount);
        }
        assertEquals(600, melting(new ItemStack(PGItems.hellRing)).temperature);
        assertEquals(720, melting(new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal())).result.amount);
        // A shard of material 249 melts to 72 mB, one cost unit.
        assertEquals(72, melting(new ItemStack(TinkerTools.toolShard, 1, 249)).result.amount);

        // A part cast and 72 mB per cost unit give the part in this material; the part melts back.
        ItemStack pickCast = new ItemStack(TinkerSmeltery.metalPattern, 1, 2);
        // 144 mB on the pattern cast gives the part in material 249, which is two units of 72, and
        // that part melts back to the same 144 mB.
        ItemStack head = cast(new FluidStack(TiCCompat.moltenSunstoneAlloyFluid, 144), pickCast).output;
        assertSame(TinkerTools.patternOutputs[1], head.func_77973_b());
        assertEquals(249, head.func_77960_j());
        assertEquals(144, melting(head).result.amount);
        // Alubrass poured on a part of another material gives back the pattern cast.
        assertTrue(ItemStack.func_77989_b(pickCast, cast(new FluidStack(TinkerSmeltery.moltenAlubrassFluid, 144), new ItemStack(TinkerTools.patternOutputs[1], 1, 7)).output));

        // The alloy recipe uses up the item it is cast on and outputs the resource at the
        // sunstoneAlloy ordinal.
        CastingRecipe alloy = cast(new FluidStack(TinkerSmeltery.moltenAlubrassFluid, 666), new ItemStack(ItemsCommonProxy.itemOre, 1, 6));
        assertTrue(alloy.consumeCast);
        assertEquals(ItemResource.Types.sunstoneAlloy.ordinal(), alloy.output.func_77960_j());
        ItemStack hide = cast(new FluidStack(TinkerSmeltery.moltenEnderFluid, 1000), new ItemStack(Items.field_151116_aA)).output;
        assertEquals(ItemResource.Types.moonlightHide.ordinal(), hide.func_77960_j());
    }

    @Test
    public void toolForgeModifiersPurifyToolsAndGiveGogglesMagitechAndTrueSight() {
        ItemStack tool = modifiable(new ItemStack(TOOL), "InfiTool", false);
        // Modifiers is first set to 0, yet purifying still works and leaves the count at 1;
        // applying it a second time returns null.
        tool.func_77978_p().func_74775_l("InfiTool").func_74768_a("Modifiers", 0);
        ItemStack[] pure = { new ItemStack(ItemsCommonProxy.essence, 1, 10) };
        ItemStack purified = ModifyBuilder.instance.modifyItem(tool, pure);
        assertTrue(purified.func_77978_p().func_74775_l("InfiTool").func_74767_n("AM2PG_Pure"));
        assertEquals(1, purified.func_77978_p().func_74775_l("InfiTool").func_74762_e("Modifiers"));
        assertNull(ModifyBuilder.instance.modifyItem(purified, pure));

        ItemStack[] magitech = { new ItemStack(ItemsCommonProxy.itemOre, 1, 5), new ItemStack(ItemsCommonProxy.rune, 1, 15) };
        // Magitech sets its flag and AM2's "mg_gog" infusion preset on head goggles, but a chest
        // piece made with the same inputs gives null.
        ItemStack goggles = ModifyBuilder.instance.modifyItem(modifiable(new ItemStack(GOGGLES), "TinkerArmor", false), magitech);
        assertTrue(goggles.func_77978_p().func_74775_l("TinkerArmor").func_74767_n("Magitech Goggles"));
        assertTrue(ArmorHelper.isInfusionPreset(goggles, "mg_gog"));
        assertNull(ModifyBuilder.instance.modifyItem(modifiable(new ItemStack(new TravelGear(ArmorPart.Chest)), "TinkerArmor", false), magitech));

        ItemStack[] sight = { new ItemStack(ItemsCommonProxy.itemOre, 1, 4), new ItemStack(ItemsCommonProxy.rune, 1, 2) };
        // True Sight is refused on goggles without Night Vision and granted only when that flag is
        // already set.
        assertNull(ModifyBuilder.instance.modifyItem(modifiable(new ItemStack(GOGGLES), "TinkerArmor", false), sight));
        ItemStack seeing = ModifyBuilder.instance.modifyItem(modifiable(new ItemStack(GOGGLES), "TinkerArmor", true), sight);
        assertTrue(seeing.func_77978_p().func_74775_l("TinkerArmor").func_74767_n("True Sight"));
    }

    @Test
    public void sunstoneAlloyToolsBurnAndTrueSightGogglesGiveTrueSight() {
        NBTTagCompound alloyTool = modifiable(new ItemStack(TOOL), "InfiTool", false).func_77978_p();
        // Posting the crafting event with sunstone among the materials sets Lava and a first Blaze
        // value of 50, while a tool of iron alone gets no Lava.
        MinecraftForge.EVENT_BUS.post(new ToolCraftEvent.NormalTool(TOOL, alloyTool, new ToolMaterial[] { IRON, TiCCompat.sunstoneAlloy }));
        assertTrue(alloyTool.func_74775_l("InfiTool").func_74767_n("Lava"));
        assertEquals(50, alloyTool.func_74775_l("InfiTool").func_74759_k("Blaze")[0]);
        NBTTagCompound plainTool = modifiable(new ItemStack(TOOL), "InfiTool", false).func_77978_p();
        MinecraftForge.EVENT_BUS.post(new ToolCraftEvent.NormalTool(TOOL, plainTool, new ToolMaterial[] { IRON }));
        assertFalse(plainTool.func_74775_l("InfiTool").func_74764_b("Lava"));

        ItemStack goggles = modifiable(new ItemStack(GOGGLES), "TinkerArmor", false);
        goggles.func_77978_p().func_74775_l("TinkerArmor").func_74757_a("True Sight", true);
        EntityPlayerMP p = Host.newPlayer("goggleWearer");
        // The goggles are equipped in slot 4; one tick with activeGoggles false gives no true
        // sight, and one with it true does.
        p.func_70062_b(4, goggles);
        TPlayerStats.get(p).activeGoggles = false;
        p.func_70071_h_();
        assertFalse(p.func_70644_a(BuffList.trueSight));
        TPlayerStats.get(p).activeGoggles = true;
        p.func_70071_h_();
        assertNotNull(p.func_70660_b(BuffList.trueSight));

        // A pig wearing the same goggles gets the buff from a single tick, with no player stats
        // involved.
        EntityPig pig = new EntityPig(Launch.world);
        pig.func_70062_b(4, goggles);
        pig.func_70071_h_();
        assertTrue(pig.func_70644_a(BuffList.trueSight));
    }
}
