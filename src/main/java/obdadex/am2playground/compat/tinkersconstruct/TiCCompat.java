/*
 * Hooks this mod's sunstone alloy into Tinkers' Construct. The static fields create the molten
 * fluid, bucket item and tool material when the class loads. tic() then registers the fluid type
 * and part casting, smelting recipes for alloy items, the tool material, table-casting recipes and
 * three modifiers, and finally registers TiCEvents. regMolten must run before any
 * FluidType.getFluidType lookup of the fluid, because that lookup only finds a type once it has
 * been registered. The numeric ID 249 ties the material, shards and cast parts together.
 */
package obdadex.am2playground.compat.tinkersconstruct;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.items.ItemFilledBucket;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;

import am2.armor.ArmorHelper;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

import tconstruct.TConstruct;
import tconstruct.armor.items.TravelGear;
import tconstruct.library.TConstructRegistry;
import tconstruct.library.armor.ArmorPart;
import tconstruct.library.client.TConstructClientRegistry;
import tconstruct.library.crafting.FluidType;
import tconstruct.library.crafting.LiquidCasting;
import tconstruct.library.crafting.ModifyBuilder;
import tconstruct.library.crafting.PatternBuilder;
import tconstruct.library.crafting.Smeltery;
import tconstruct.library.tools.ToolMaterial;
import tconstruct.library.util.IPattern;
import tconstruct.modifiers.armor.AModBoolean;
import tconstruct.modifiers.tools.ModExtraModifier;
import tconstruct.smeltery.TinkerSmeltery;
import tconstruct.tools.TinkerTools;
import tconstruct.weaponry.TinkerWeaponry;

public final class TiCCompat {
    public static final Fluid moltenSunstoneAlloyFluid = TinkerSmeltery.registerFluid("sunstonealloy", "sunstonealloy.molten", "fluid.molten.sunstonealloy", "liquid_sunstonealloy", 6000, 27000, 2267, Material.field_151587_i);
    public static final Item buckets = new ItemFilledBucket();
    /**
     * This one ID is used as the material ID, the shard damage and the damage of every cast part,
     * so these all stay in step only while they share this constant.
     */
    public static final int sunstoneAlloyID = 249;
    public static final ToolMaterial sunstoneAlloy = new ToolMaterial("am2pg/sunstone_alloy", "material.sunstone_alloy", 5, 1400, 1200, 4, 2.0F, 2, 0.0F, EnumChatFormatting.GOLD.toString(), 0xffA500);

    private TiCCompat() {
        // no-op
    }

    public static void tic() {
        PGItems.register(buckets);
        // Runs first so the FluidType lookups below resolve the newly registered fluid type.
        regMolten(moltenSunstoneAlloyFluid, BlocksCommonProxy.AMOres, 8, new ItemStack(buckets, 1, 0), sunstoneAlloyID);

        // Melting yields are multiples or fractions of the 144 unit used in regMolten: 72 is half
        // of 144, 720 = 5 × 144, 1152 = 8 × 144, 1008 = 7 × 144 and 576 = 4 × 144, one value for
        // each armor piece in array order.
        Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(TinkerTools.toolShard, 1, sunstoneAlloyID), 0, 72);
        Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(PGItems.sunstoneAlloyArmorSet[0]), 0, 720);
        Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(PGItems.sunstoneAlloyArmorSet[1]), 0, 1152);
        Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(PGItems.sunstoneAlloyArmorSet[2]), 0, 1008);
        Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(PGItems.sunstoneAlloyArmorSet[3]), 0, 576);

        // These items only exist when their integration is loaded, so their melting recipes are
        // added under the same conditions.
        if (Compat.thaumcraftLoaded)
            Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal()), 0, 720);
        if (Compat.baublesLoaded || Compat.travellersgearLoaded || Compat.aetherLoaded)
            Smeltery.addMelting(FluidType.getFluidType(moltenSunstoneAlloyFluid), new ItemStack(PGItems.hellRing), 0, 576);



        // The bow draw speed of 10 only takes effect if regMat finds Tinkers' Weaponry loaded.
        regMat(sunstoneAlloy, sunstoneAlloyID, 10);

        LiquidCasting tableCasting = TConstruct.tableCasting;
        // The alloy resource itself is made by pouring 666 units of molten alubrass onto the AM2
        // itemOre at damage 6.
        tableCasting.addCastingRecipe(
                new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
                new FluidStack(TinkerSmeltery.moltenAlubrassFluid, 666),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 6),
                true, 50);
        // Moonlight hide is made by pouring 1000 units of molten ender onto a vanilla item.
        tableCasting.addCastingRecipe(
                new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()),
                new FluidStack(TinkerSmeltery.moltenEnderFluid, 1000),
                new ItemStack(Items.field_151116_aA),
                true, 20);

        // Registers an extra-modifier recipe keyed AM2PG_Pure, which takes AM2 essence at damage
        // 10.
        ModifyBuilder.registerModifier(new ModExtraModifier(
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 10), },
                "AM2PG_Pure"));
        // The effect index 5 matches icons[5], which TiCEvents fills with the magitech goggles
        // texture for head armor.
        ModifyBuilder.registerModifier(new AModBoolean(5, "Magitech Goggles", EnumSet.of(ArmorPart.Head),
                new ItemStack[] { new ItemStack(ItemsCommonProxy.itemOre, 1, 5), new ItemStack(ItemsCommonProxy.rune, 1, 15) },
                EnumChatFormatting.BLUE.toString(), "Magitech Goggles") {
            @Override
            public void modify(ItemStack[] recipe, ItemStack input) {
                super.modify(recipe, input);
                // Calls super first so the boolean modifier is recorded, then also imbues the
                // armor with AM2's mg_gog effect.
                ArmorHelper.imbueArmor(input, "mg_gog", true);
            }
        });
        // The effect index 6 matches icons[6] in TiCEvents. TiCEvents.trueSight reads the True
        // Sight entry that this modifier sets.
        ModifyBuilder.registerModifier(new AModBoolean(6, "True Sight", EnumSet.of(ArmorPart.Head),
                new ItemStack[] { new ItemStack(ItemsCommonProxy.itemOre, 1, 4), new ItemStack(ItemsCommonProxy.rune, 1, 2) },
                EnumChatFormatting.WHITE.toString(), "True Sight") {
            @Override
            protected boolean canModify(ItemStack armor, ItemStack[] recipe) {
                // On top of the usual checks, the armor's base-tag compound must already have its
                // Night Vision entry set, so True Sight can only be added after that. The cast
                // assumes the head piece is a TravelGear.
                return super.canModify(armor, recipe) && armor.func_77978_p().func_74775_l(((TravelGear)armor.func_77973_b()).getBaseTagName()).func_74767_n("Night Vision");
            }
        });

        // Subscribes the crafting, per-update and icon handlers. The Lava and Blaze tagging and
        // the True Sight buff only happen after tic() has run.
        TiCEvents.init();
    }

    private static void regMolten(Fluid fluid, Block inSmelteryRender, int meta, ItemStack filledBucket, int id) {
        int delay = 100;
        // The fluid type name is fixed as SunstoneAlloy whatever fluid is passed in. The 600 value
        // is passed through to Tinkers' Construct unchanged.
        FluidType.registerFluidType("SunstoneAlloy", inSmelteryRender, meta, 600, fluid, true);

        LiquidCasting tableCasting = TConstruct.tableCasting;
        // The bucket container and the bucket-filling cast are registered only if no container yet
        // fills this fluid into that item, which avoids a duplicate registration.
        if (FluidContainerRegistry.fillFluidContainer(new FluidStack(fluid, 1000), new ItemStack(Items.field_151133_ar)) == null) {
            FluidContainerRegistry.registerFluidContainer(new FluidContainerRegistry.FluidContainerData(new FluidStack(fluid, 1000), filledBucket, new ItemStack(Items.field_151133_ar)));
            tableCasting.addCastingRecipe(filledBucket, new FluidStack(fluid, 1000), new ItemStack(Items.field_151133_ar), delay);
        }

        // Each non-null pattern output gets a metal cast at damage iter + 1, one above its array
        // index. Null slots are skipped, so their damage values are left unused.
        for (int iter = 0; iter < TinkerTools.patternOutputs.length; iter++) {
            if (TinkerTools.patternOutputs[iter] == null) continue;

            ItemStack cast = new ItemStack(TinkerSmeltery.metalPattern, 1, iter + 1);
            // Metal casts for a part can be made from either 144 units of alubrass or 288 units of
            // gold, with the part matched at any damage through the wildcard.
            tableCasting.addCastingRecipe(cast, new FluidStack(TinkerSmeltery.moltenAlubrassFluid, 144), new ItemStack(TinkerTools.patternOutputs[iter], 1, OreDictionary.WILDCARD_VALUE), false, delay);
            tableCasting.addCastingRecipe(cast, new FluidStack(TinkerSmeltery.moltenGoldFluid, 288), new ItemStack(TinkerTools.patternOutputs[iter], 1, OreDictionary.WILDCARD_VALUE), false, delay);

            // The fluid needed is half the pattern cost in units of 144. For example, a cost of 2
            // gives 144, a cost of 3 gives 216 and a cost of 1 gives 72, with integer division
            // rounding down.
            int fluidAmount = ((IPattern) TinkerSmeltery.metalPattern).getPatternCost(cast) * 144 / 2;
            ItemStack metalCast = new ItemStack(TinkerTools.patternOutputs[iter], 1, id);
            tableCasting.addCastingRecipe(metalCast, new FluidStack(fluid, fluidAmount), cast, delay);
            // Melting the part returns exactly the amount used to cast it, so casting and melting
            // round-trip without loss.
            Smeltery.addMelting(FluidType.getFluidType(fluid), metalCast, 0, fluidAmount);
        }
    }

    private static void regMat(ToolMaterial mat, int id, int bowDrawSpeed) {
        TConstructRegistry.addtoolMaterial(id, mat);
        TConstructRegistry.addDefaultToolPartMaterial(id);
        TConstructRegistry.addDefaultShardMaterial(id);
        // Bow and arrow stats apply only with the Weaponry pulse loaded. Arrow mass is durability
        // / 500, so a durability of 1400 gives 2.8, and bow damage is the material's attack plus
        // one.
        if (TConstruct.pulsar.isPulseLoaded("Tinkers' Weaponry")) {
            TConstructRegistry.addBowMaterial(id, bowDrawSpeed, mat.attack + 1);
            TConstructRegistry.addArrowMaterial(id, mat.durability / 500f, 0.1f);
        }
        TConstructClientRegistry.addMaterialRenderMapping(id, "tinker", mat.materialName, true);
    }

    private static void regCraft(ToolMaterial mat, ItemStack resource, int id) {
        PatternBuilder.instance.registerFullMaterial(resource, 2, mat.materialName,
                new ItemStack(TinkerTools.toolShard, 1, id),
                new ItemStack(TinkerTools.toolRod, 1, id),
                id);
        for (int i = 0; i < TinkerTools.patternOutputs.length; ++i) {
            if (TinkerTools.patternOutputs[i] == null) continue;
            TConstructRegistry.addPartMapping(TinkerTools.woodPattern, i + 1, id, new ItemStack(TinkerTools.patternOutputs[i], 1, id));
        }
        if (TConstruct.pulsar.isPulseLoaded("Tinkers' Weaponry"))
            for (int i = 0; i < TinkerWeaponry.patternOutputs.length; ++i)
                TConstructRegistry.addPartMapping(TinkerWeaponry.woodPattern, i, id, new ItemStack(TinkerWeaponry.patternOutputs[i], 1, id));
    }
}
