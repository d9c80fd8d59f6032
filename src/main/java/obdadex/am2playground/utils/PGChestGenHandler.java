/*
 * Adds the mod's sunstone alloy and moonlight hide, and the arcane title when Travellers Gear is
 * present, to Forge chest loot categories. When Thaumcraft is present it also adds them, plus
 * three runes, to its loot bag lists. init must run after PGItems and the AM2 rune item exist,
 * because it builds stacks from them.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

import thaumcraft.api.internal.WeightedRandomLoot;

public final class PGChestGenHandler {

    /**
     * Every category named here gets both resource items.
     */
    private final static String[] dungeons = {"pyramidDesertyChest", "pyramidJungleChest", "pyramidJungleDispenser", "strongholdCorridor", "strongholdLibrary", "strongholdCrossing", "dungeonChest"};

    private PGChestGenHandler() {

    }

    public static void init() {
        // The damage value comes from the enum ordinal, so reordering ItemResource.Types would
        // change which resource drops.
        ItemStack sun = new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal());
        ItemStack moon = new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal());
        // The arcane title is registered only with Travellers Gear, and goes into loot only then.
        if (Compat.travellersgearLoaded) {
            gen("dungeonChest", new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
            gen("strongholdCorridor", new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
            gen("strongholdCrossing", new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
            // The library is weighted 20 with stacks of 1 to 3, far more likely than the single
            // copies at weight 1 elsewhere.
            gen("strongholdLibrary", new ItemStack(PGItems.arcaneTitle), 20, 1, 3);
        }
        // The blacksmith is not in the dungeons list, so it gets only sun stacks of 3 to 8.
        gen("villageBlacksmith", sun, 5, 3, 8);

        for (String s : dungeons) {
            gen(s, sun, 1, 1, 4);
            // The sun stacks hold 1 to 4 items and the moon stacks 2 to 3, both at weight 1.
            gen(s, moon, 1, 2, 3);
        }
        if (Compat.thaumcraftLoaded) {
            if (Compat.travellersgearLoaded) genTC(WeightedRandomLoot.lootBagUncommon, new ItemStack(PGItems.arcaneTitle, 1), 1);
            genTC(WeightedRandomLoot.lootBagRare, sun, 1);
            genTC(WeightedRandomLoot.lootBagRare, moon, 1);

            // Runes go one kind each to the common, uncommon and rare bags, at weight 5.
            genTC(WeightedRandomLoot.lootBagCommon, new ItemStack(ItemsCommonProxy.rune, 1, 17), 5);

            genTC(WeightedRandomLoot.lootBagUncommon, new ItemStack(ItemsCommonProxy.rune, 1, 18), 5);
            genTC(WeightedRandomLoot.lootBagRare, new ItemStack(ItemsCommonProxy.rune, 1, 19), 5);
        }
    }

    private static void gen(String category, ItemStack drop, int weight, int min, int max) {
        // WeightedRandomChestContent takes min, max and then weight, an order that differs from
        // gen's own parameters.
        ChestGenHooks.getInfo(category).addItem(new WeightedRandomChestContent(drop, min, max, weight));
    }

    /**
     * Adds straight into the Thaumcraft bag list that is passed in, with no stack size range.
     */
    private static void genTC(ArrayList<WeightedRandomLoot> list, ItemStack drop, int weight) {
        list.add(new WeightedRandomLoot(drop, weight));
    }
}
