/*
 * Maps spell affinities to Thaumcraft aspect lists and attaches aspect tags to items, doing
 * nothing at all unless Thaumcraft is loaded. init fills AM_TC_MAPPING through
 * registerAffinityAspects, which reduces non-primal aspects to primals with breakAspect and
 * addAspectLists. It then tags item stacks through registerObjectAspects, which hands each list to
 * ThaumcraftApi. Both registrars take alternating aspect and amount varargs. getAffinityAspects
 * only reads the shared map, so it sees entries only after init has run with Thaumcraft present.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.Loader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public final class TC4AspectCompat {
    /**
     * Written only by registerAffinityAspects; each value holds primal aspects only, since
     * compound inputs are broken down before they are stored.
     */
    public static final Map<Affinity, AspectList> AM_TC_MAPPING = new HashMap<>();

    private TC4AspectCompat() { }

    /**
     * Returns null for any affinity init did not register, and for every affinity if Thaumcraft is
     * absent or init has not run.
     */
    public static AspectList getAffinityAspects(Affinity affinity) {
        return AM_TC_MAPPING.get(affinity);
    }

    public static void init() {
        // Returning here leaves AM_TC_MAPPING empty and registers no object tags.
        if(!Loader.isModLoaded("Thaumcraft")) return;

        // Primal aspects such as these are stored as given; the compound ones from ARCANE onward
        // are decomposed into primals before storing.
        registerAffinityAspects(Affinity.AIR, Aspect.AIR, 10);
        registerAffinityAspects(Affinity.FIRE, Aspect.FIRE, 10);
        registerAffinityAspects(Affinity.WATER, Aspect.WATER, 10);
        registerAffinityAspects(Affinity.EARTH, Aspect.EARTH, 10);
        registerAffinityAspects(Affinity.ARCANE, Aspect.MAGIC, 2, Aspect.EXCHANGE, 1);
        registerAffinityAspects(Affinity.ENDER, Aspect.DARKNESS, 1, Aspect.ELDRITCH, 1);
        registerAffinityAspects(Affinity.NATURE, Aspect.TREE, 1, Aspect.PLANT, 2);
        registerAffinityAspects(Affinity.LIGHTNING, Aspect.WEATHER, 2, Aspect.ENERGY, 3);
        registerAffinityAspects(Affinity.ICE, Aspect.COLD, 2, Aspect.SLIME, 2);
        registerAffinityAspects(Affinity.LIFE, Aspect.LIFE, 2, Aspect.HEAL, 2);
        registerAffinityAspects(Affinity.NONE, Aspect.MAN, 1);


        // The third constructor argument is the item damage value, so each line tags one subtype
        // of the item. Aspects looked up by name through getAspect may come back null, and
        // registerObjectAspects skips such pairs rather than failing.
        registerObjectAspects(new ItemStack(ItemsCommonProxy.essence, 0, 9), Aspect.MAGIC, 2, Aspect.DARKNESS, 1, Aspect.ELDRITCH, 1);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.essence, 0, 5), Aspect.MAGIC, 2, Aspect.TREE, 1, Aspect.PLANT, 1);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.essence, 0, 7), Aspect.MAGIC, 2, Aspect.WEATHER, 1, Aspect.ENERGY, 1, Aspect.getAspect("electrum"), 2);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.essence, 0, 6), Aspect.MAGIC, 2, Aspect.COLD, 1, Aspect.SLIME, 1);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.essence, 0, 8), Aspect.MAGIC, 2, Aspect.LIFE, 1, Aspect.HEAL, 1);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.essence, 0, 11), Aspect.MAGIC, 10, Aspect.AURA, 8, Aspect.getAspect("superbia"), 2);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.itemOre, 0, 8), Aspect.getAspect("gula"), 1, Aspect.BEAST, 2, Aspect.FLESH, 2);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.woodenLeg), Aspect.TREE, 2, Aspect.ELDRITCH, 1);
        registerObjectAspects(new ItemStack(ItemsCommonProxy.cowHorn), Aspect.BEAST, 5, Aspect.getAspect("ira"), 10, Aspect.getAspect("luxuria"), 16);

        // These pass prebuilt stack fields; if a field is null, registerObjectAspects logs an
        // error and tags nothing.
        registerObjectAspects(ItemsCommonProxy.winterArmEnchanted, Aspect.WEAPON, 3, Aspect.GREED, 2, Aspect.COLD, 4, Aspect.MAGIC, 4);
        registerObjectAspects(ItemsCommonProxy.airSledEnchanted, Aspect.TRAVEL, 4, Aspect.MOTION, 4, Aspect.AIR, 4, Aspect.MAGIC, 2);
        registerObjectAspects(ItemsCommonProxy.arcaneSpellBookEnchanted, Aspect.ELDRITCH, 2, Aspect.MIND, 8, Aspect.MAGIC, 8);
        registerObjectAspects(ItemsCommonProxy.natureScytheEnchanted, Aspect.WEAPON, 4, Aspect.PLANT, 3, Aspect.TREE, 3, Aspect.MAGIC, 4);
        registerObjectAspects(ItemsCommonProxy.fireEarsEnchanted, Aspect.ARMOR, 1, Aspect.FIRE, 6, Aspect.getAspect("infernus"), 4, Aspect.MAGIC, 4);
        registerObjectAspects(ItemsCommonProxy.waterOrbsEnchanted, Aspect.ARMOR, 3, Aspect.MOTION, 2, Aspect.WATER, 4, Aspect.MAGIC, 1);
        registerObjectAspects(ItemsCommonProxy.earthArmorEnchanted, Aspect.ARMOR, 5, Aspect.EARTH, 6, Aspect.MAGIC, 2);
        registerObjectAspects(ItemsCommonProxy.enderBootsEnchanted, Aspect.ARMOR, 1, Aspect.CLOTH, 6, Aspect.ELDRITCH, 6, Aspect.MAGIC, 4, Aspect.VOID, 2);
        registerObjectAspects(ItemsCommonProxy.lightningCharmEnchanted, Aspect.ENERGY, 4, Aspect.getAspect("electrum"), 2, Aspect.getAspect("magneto"), 4, Aspect.MAGIC, 4);
        registerObjectAspects(ItemsCommonProxy.lifeWardEnchanted, Aspect.HEAL, 4, Aspect.getAspect("exubitor"), 2, Aspect.ARMOR, 4, Aspect.MAGIC, 4);
        // The damage value is the enum ordinal, so reordering ItemResource.Types moves these tags
        // onto different resource subtypes.
        registerObjectAspects(new ItemStack(PGItems.resource, 0, ItemResource.Types.voidParadox.ordinal()), Aspect.getAspect("terminus"), 1, Aspect.VOID, 64, Aspect.ENERGY, 64, Aspect.ORDER, 64, Aspect.ENTROPY, 64, Aspect.EXCHANGE, 16);
        registerObjectAspects(new ItemStack(PGItems.resource, 0, ItemResource.Types.sunstoneAlloy.ordinal()), Aspect.METAL, 4, Aspect.FIRE, 4, Aspect.getAspect("infernus"), 4, Aspect.MAGIC, 8, Aspect.EXCHANGE, 2);
        registerObjectAspects(new ItemStack(PGItems.resource, 0, ItemResource.Types.moonlightHide.ordinal()), Aspect.CLOTH, 2, Aspect.ELDRITCH, 6, Aspect.MAGIC, 4, Aspect.ARMOR, 2);
        registerObjectAspects(new ItemStack(PGItems.resource, 0, ItemResource.Types.infinityorb_white.ordinal()), Aspect.MIND, 15, Aspect.MAGIC, 20);

        registerObjectAspects(PGItems.hellScytheInstance, Aspect.WEAPON, 3, Aspect.FIRE, 6, Aspect.ELDRITCH, 2, Aspect.getAspect("infernus"), 4, Aspect.getAspect("ira"), 4, Aspect.MAGIC, 6);
        registerObjectAspects(PGItems.grimoireInstance, Aspect.MIND, 16, Aspect.ELDRITCH, 6, Aspect.TOOL, 2, Aspect.MAGIC, 8);

        // focusSpell is created when ThaumcraftCompat is initialized, so it exists here even if
        // ThaumcraftCompat.thaumcraft() has not run yet.
        registerObjectAspects(new ItemStack(ThaumcraftCompat.focusSpell), Aspect.TOOL, 4, Aspect.CRYSTAL, 4, Aspect.EXCHANGE, 10, Aspect.MAGIC, 16, Aspect.getAspect("ira"), 2, Aspect.getAspect("superbia"), 6, Aspect.getAspect("desidia"), 18);
    }

    private static void registerObjectAspects(ItemStack stack, Object... aspectAmounts) {
        // A null stack, no pairs, or an odd count of arguments is logged and skipped, because the
        // loop below reads arguments strictly two at a time.
        if (stack == null || aspectAmounts == null || aspectAmounts.length < 2 || aspectAmounts.length % 2 != 0) {
            AM2PG.LOG.error("Trying to TC4Register something sussy");
            return;
        }

        AspectList aspects = new AspectList();
        for (int i = 0; i < aspectAmounts.length / 2; i++) {
            // Pairs with a null aspect or an amount below 1 are dropped; if every pair is dropped,
            // an empty list is still registered for the stack.
            if (aspectAmounts[2 * i] != null && (Integer) aspectAmounts[2 * i + 1] >= 1) {
                aspects.add((Aspect) aspectAmounts[2 * i], (Integer) aspectAmounts[2 * i + 1]);
            }
        }

        ThaumcraftApi.registerObjectTag(stack, aspects);
    }

    // Compound aspects are stored as their primal components
    private static void registerAffinityAspects(Affinity affinity, Object... aspectAmounts) {
        // The same pairing rule as registerObjectAspects applies; a malformed call leaves any
        // earlier mapping for the affinity untouched.
        if (aspectAmounts == null || aspectAmounts.length < 2 || aspectAmounts.length % 2 != 0) {
            AM2PG.LOG.error("AM2 to TC4 mapping kinda failed");
            return;
        }

        AspectList aspects = new AspectList();
        for (int i = 0; i < aspectAmounts.length / 2; i++) {
            if (aspectAmounts[2 * i] != null && (Integer) aspectAmounts[2 * i + 1] >= 1) {
                Aspect aspect = (Aspect) aspectAmounts[2 * i];
                int amount = (Integer) aspectAmounts[2 * i + 1];
                if (aspect.isPrimal()) {
                    aspects.add(aspect, amount);
                } else {
                    // Components are collected in a separate list and then merged, so every primal
                    // reached from this compound adds to whatever the affinity already holds.
                    AspectList components = new AspectList();
                    breakAspect(components, aspect, amount);
                    addAspectLists(aspects, components);
                }
            }
        }

        // A later call for the same affinity replaces the earlier list rather than merging with
        // it.
        AM_TC_MAPPING.put(affinity, aspects);
    }

    /**
     * Recurses until it reaches primals, and each component receives the full amount rather than a
     * share of it. For example, a compound made of primals A and B at amount 2 adds A 2 and B 2. A
     * compound made of that compound and primal C at amount 1 adds A 1, B 1 and C 1.
     */
    public static void breakAspect(AspectList list, Aspect destruct, int amount) {
        if(destruct.isPrimal()) {
            list.add(destruct, amount);
            return;
        }

        for(Aspect component : destruct.getComponents()) {
            breakAspect(list, component, amount);
        }
    }

    /**
     * Calls add on `to` once per entry of `from`, so both lists go through the same AspectList.add
     * path; `from` itself is only read.
     */
    public static void addAspectLists(AspectList to, AspectList from) {
        for(Map.Entry<Aspect, Integer> entry : from.aspects.entrySet()) {
            to.add(entry.getKey(), entry.getValue());
        }
    }

}
