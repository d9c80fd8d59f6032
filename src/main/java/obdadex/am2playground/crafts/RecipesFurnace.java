/*
 * Registers two Forge smelting recipes, each giving 1.0 experience: a vanilla block into a rune of
 * damage 1, and a resource variant into a deficit crystal.
 */
package obdadex.am2playground.crafts;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

public class RecipesFurnace {

    public static void init() {
        GameRegistry.addSmelting(new ItemStack(Blocks.field_150348_b), new ItemStack(ItemsCommonProxy.rune, 1, 1), 1.0F);
        // The input resource is chosen by its position in ItemResource.Types.
        GameRegistry.addSmelting(new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal()),
                new ItemStack(ItemsCommonProxy.deficitCrystal), 1.0F);
    }

}
