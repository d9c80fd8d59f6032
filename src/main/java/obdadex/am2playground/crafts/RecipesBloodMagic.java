/*
 * Registers this mod's entries with the Blood Magic binding and summoning registries when init is
 * called. The binding part pairs the bound spellbook with the plain spell book and adds a grimoire
 * binding recipe object. The summoning part makes one registration per summon call, each built
 * from an entity class, up to three rings of ingredient stacks and a required orb level. The
 * private summon helper turns the class into a summon object through SummonFactory and substitutes
 * empty arrays for missing rings, so callers may pass null. The class keeps no state of its own.
 */
package obdadex.am2playground.crafts;

import WayofTime.alchemicalWizardry.ModItems;
import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRegistry;
import WayofTime.alchemicalWizardry.api.summoningRegistry.SummoningRegistry;

import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireBinding;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.SummonFactory;

import am2.bosses.EntityArcaneGuardian;
import am2.bosses.EntityEarthGuardian;
import am2.bosses.EntityEnderGuardian;
import am2.bosses.EntityFireGuardian;
import am2.bosses.EntityLifeGuardian;
import am2.bosses.EntityNatureGuardian;
import am2.bosses.EntityWaterGuardian;
import am2.bosses.EntityWinterGuardian;
import am2.entities.EntityDarkMage;
import am2.entities.EntityDarkling;
import am2.entities.EntityDryad;
import am2.entities.EntityFireElemental;
import am2.entities.EntityFlicker;
import am2.entities.EntityHecate;
import am2.entities.EntityHellCow;
import am2.entities.EntityLightMage;
import am2.entities.EntityMageVillager;
import am2.entities.EntityManaCreeper;
import am2.entities.EntityManaElemental;
import am2.entities.EntityWaterElemental;
import am2.items.ItemsCommonProxy;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Ingredient stacks below are built from an item, a size and a damage value, and the damage
 * selects the variant; for example, essence with damage 3 appears in both the Fire Elemental and
 * the Fire Guardian rings.
 */
public final class RecipesBloodMagic {

    /**
     * Only static registration is offered, so instances are not allowed.
     */
    private RecipesBloodMagic() {}

    /**
     * Item fields of PGItems, ItemsCommonProxy and ModItems are read directly, so those items must
     * be assigned before this runs, and nothing here checks for entries already registered. There
     * are 21 summon calls for 20 entity classes, with orb levels from 1 for Hecate and Darkling up
     * to 6 for Hellcow and the Nature, Winter, Fire and Ender guardians. Every ring array passed
     * holds six stacks. Most calls fill only the first ring; Nature, Winter and Fire also fill the
     * second.
     */
    public static void init() {
        // The registry helper takes the bound spellbook as its first stack and the spell book as
        // its second, a fixed one-to-one pairing.
        BindingRegistry.registerRecipe(new ItemStack(PGItems.boundSpellbook), new ItemStack(ItemsCommonProxy.spellBook));
        // This skips the helper and appends a RecipeGrimoireBinding built around
        // PGItems.grimoireInstance straight onto the registry's public recipe list.
        BindingRegistry.bindingRecipes.add(new RecipeGrimoireBinding(PGItems.grimoireInstance));

        // Hellcow
        summon(EntityHellCow.class, new ItemStack[] { new ItemStack(Items.field_151040_l), new ItemStack(Items.field_151116_aA), new ItemStack(Items.field_151082_bd),
                new ItemStack(ItemsCommonProxy.cowHorn), new ItemStack(Items.field_151116_aA), new ItemStack(Items.field_151082_bd) }, null, null, 6);

        // Hecate
        summon(EntityHecate.class, new ItemStack[] { new ItemStack(ItemsCommonProxy.mobFocus), new ItemStack(Items.field_151078_bh),
                new ItemStack(Items.field_151100_aR, 1, 8), new ItemStack(Items.field_151078_bh), new ItemStack(Items.field_151100_aR, 1, 8), new ItemStack(Items.field_151078_bh) },
                null, null, 1);

        // Darkling
        summon(EntityDarkling.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.mobFocus), new ItemStack(Items.field_151044_h), new ItemStack(Items.field_151100_aR, 1, 8),
                        new ItemStack(Items.field_151044_h), new ItemStack(Items.field_151100_aR, 1, 8), new ItemStack(Items.field_151044_h) },
                null, null, 1);

        // Mana Creeper
        summon(EntityManaCreeper.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.manaFocus), new ItemStack(ItemsCommonProxy.manaCake),
                        new ItemStack(Items.field_151016_H), new ItemStack(ItemsCommonProxy.manaCake), new ItemStack(Items.field_151100_aR, 1, 12),
                        new ItemStack(ItemsCommonProxy.manaCake) },
                null, null, 2);

        // Flicker
        summon(EntityFlicker.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.itemOre, 1, 2), new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 2), new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 2), new ItemStack(ItemsCommonProxy.itemOre, 1, 4) },
                null, null, 2);

        // Mage Villager
        summon(EntityMageVillager.class,
                new ItemStack[] { new ItemStack(Items.field_151166_bC), new ItemStack(ItemsCommonProxy.arcaneCompendium), new ItemStack(Items.field_151166_bC),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 3), new ItemStack(Items.field_151166_bC),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 3) },
                null, null, 3);

        // Light Mage
        summon(EntityLightMage.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.spellBook), new ItemStack(ItemsCommonProxy.mageHood),
                        new ItemStack(ItemsCommonProxy.mageArmor), new ItemStack(ItemsCommonProxy.mageLeggings),
                        new ItemStack(ItemsCommonProxy.mageBoots), new ItemStack(ItemsCommonProxy.itemOre, 1, 7) },
                null, null, 3);

        // Dark Mage
        summon(EntityDarkMage.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.spellBook), new ItemStack(ItemsCommonProxy.mageHood),
                        new ItemStack(ItemsCommonProxy.mageArmor), new ItemStack(ItemsCommonProxy.mageLeggings),
                        new ItemStack(ItemsCommonProxy.mageBoots), new ItemStack(ItemsCommonProxy.itemOre, 1, 6) },
                null, null, 3);

        // Fire Elemental
        summon(EntityFireElemental.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 3), new ItemStack(Items.field_151065_br), new ItemStack(Items.field_151044_h),
                        new ItemStack(Items.field_151065_br), new ItemStack(Items.field_151044_h), new ItemStack(Items.field_151065_br) },
                null, null, 3);

        // Mana Elemental
        summon(EntityManaElemental.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 0), new ItemStack(ItemsCommonProxy.manaCake),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 2), new ItemStack(ItemsCommonProxy.manaCake),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 2), new ItemStack(ItemsCommonProxy.manaCake) },
                null, null, 3);

        // Water Elemental
        summon(EntityWaterElemental.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(Items.field_151068_bn), new ItemStack(Blocks.field_150392_bi),
                        new ItemStack(Items.field_151068_bn), new ItemStack(Blocks.field_150392_bi), new ItemStack(Items.field_151068_bn) },
                null, null, 3);

        // Dryad
        summon(EntityDryad.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 8), new ItemStack(Blocks.field_150329_H, 0, 1),
                        new ItemStack(Blocks.field_150345_g), new ItemStack(ItemsCommonProxy.essence, 1, 5), new ItemStack(Blocks.field_150349_c),
                        new ItemStack(Blocks.field_150345_g) },
                null, null, 3);

        // Water Guardian
        summon(EntityWaterGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(Items.field_151068_bn),
                        new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(Items.field_151068_bn),
                        new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(Items.field_151068_bn) },
                null, null, 4);

        // Earth Guardian
        summon(EntityEarthGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 1), new ItemStack(Blocks.field_150347_e),
                        new ItemStack(ItemsCommonProxy.essence, 1, 1), new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                        new ItemStack(ItemsCommonProxy.essence, 1, 1), new ItemStack(ItemsCommonProxy.itemOre, 1, 5) },
                null, null, 4);

        // Arcane Guardian
        summon(EntityArcaneGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 0), new ItemStack(Items.field_151122_aG),
                        new ItemStack(ItemsCommonProxy.essence, 1, 0), new ItemStack(Items.field_151122_aG),
                        new ItemStack(ItemsCommonProxy.essence, 1, 0), new ItemStack(Items.field_151122_aG) },
                null, null, 5);

        // Life Guardian: two alternative recipes
        ItemStack lifeShard = new ItemStack(ModItems.baseItems, 1, 28);
        // lifeShard is one ItemStack instance placed in three positions of this ring, alternating
        // with essence of damage 8. This call and the next each register a full summon for
        // EntityLifeGuardian at orb level 5.
        summon(EntityLifeGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 8), lifeShard,
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), lifeShard, new ItemStack(ItemsCommonProxy.essence, 1, 8),
                        lifeShard },
                null, null, 5);
        // The second entry alternates essence of damage 7 with three different vanilla items, at
        // the same orb level as the first.
        summon(EntityLifeGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 7), new ItemStack(Items.field_151137_ax),
                        new ItemStack(ItemsCommonProxy.essence, 1, 7), new ItemStack(Items.field_151114_aO),
                        new ItemStack(ItemsCommonProxy.essence, 1, 7), new ItemStack(Items.field_151042_j) },
                null, null, 5);

        // Nature Guardian
        summon(EntityNatureGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 5), new ItemStack(Blocks.field_150329_H, 0, 1),
                        new ItemStack(ItemsCommonProxy.essence, 1, 5), new ItemStack(Blocks.field_150329_H, 0, 2),
                        new ItemStack(ItemsCommonProxy.essence, 1, 5), new ItemStack(Blocks.field_150330_I, 0, 1) },
                new ItemStack[] { new ItemStack(Blocks.field_150364_r, 0, 0), new ItemStack(ItemsCommonProxy.essence, 1, 5),
                        new ItemStack(Blocks.field_150364_r, 0, 1), new ItemStack(ItemsCommonProxy.essence, 1, 5),
                        new ItemStack(Blocks.field_150364_r, 0, 2), new ItemStack(ItemsCommonProxy.essence, 1, 5) }, null, 6);

        // Winter Guardian
        summon(EntityWinterGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 6), new ItemStack(Blocks.field_150433_aE),
                        new ItemStack(ItemsCommonProxy.essence, 1, 6), new ItemStack(Blocks.field_150432_aD),
                        new ItemStack(ItemsCommonProxy.essence, 1, 6), new ItemStack(Blocks.field_150423_aK) },
                new ItemStack[] { new ItemStack(Items.field_151126_ay), new ItemStack(ItemsCommonProxy.essence, 1, 6),
                        new ItemStack(Items.field_151126_ay), new ItemStack(ItemsCommonProxy.essence, 1, 6), new ItemStack(Items.field_151126_ay),
                        new ItemStack(ItemsCommonProxy.essence, 1, 6) },
                null, 6);

        // Fire Guardian
        summon(EntityFireGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 3), new ItemStack(Items.field_151044_h),
                        new ItemStack(ItemsCommonProxy.essence, 1, 3), new ItemStack(Items.field_151044_h),
                        new ItemStack(ItemsCommonProxy.essence, 1, 3), new ItemStack(Items.field_151044_h) },
                new ItemStack[] { new ItemStack(Items.field_151065_br), new ItemStack(ItemsCommonProxy.essence, 1, 3),
                        new ItemStack(Items.field_151065_br), new ItemStack(ItemsCommonProxy.essence, 1, 3),
                        new ItemStack(Items.field_151065_br), new ItemStack(ItemsCommonProxy.essence, 1, 3) },
                null, 6);

        // Ender Guardian
        ItemStack soulShard = new ItemStack(ModItems.baseItems, 1, 29);
        // The only summon that fills all three rings: essence with damage 9 alternates with one
        // vanilla item in the first ring, with the moonlightHide resource in the second and with
        // the shared soulShard instance in the third. The resource damage is the enum ordinal, the
        // same value RecipesRefiner gives its moonlightHide output, so reordering
        // ItemResource.Types changes the stack both refer to.
        summon(EntityEnderGuardian.class,
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 9), new ItemStack(Items.field_151061_bv),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9), new ItemStack(Items.field_151061_bv),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9), new ItemStack(Items.field_151061_bv) },
                new ItemStack[] { new ItemStack(PGItems.resource, 0, ItemResource.Types.moonlightHide.ordinal()),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9),
                        new ItemStack(PGItems.resource, 0, ItemResource.Types.moonlightHide.ordinal()),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9),
                        new ItemStack(PGItems.resource, 0, ItemResource.Types.moonlightHide.ordinal()),
                        new ItemStack(ItemsCommonProxy.essence, 1, 9) },
                new ItemStack[] { new ItemStack(ItemsCommonProxy.essence, 1, 9), soulShard, new ItemStack(ItemsCommonProxy.essence, 1, 9), soulShard,
                        new ItemStack(ItemsCommonProxy.essence, 1, 9), soulShard },
                6);
    }

    /**
     * Wraps a single registry call. Example: the Hellcow call passes six stacks, null, null and 6,
     * so the registry receives those six stacks, two zero-length arrays and orb level 6. The class
     * bound limits c to EntityLivingBase subclasses at compile time.
     */
    private static void summon(Class<? extends EntityLivingBase> c, @Nullable ItemStack[] ring1, @Nullable ItemStack[] ring2,
            @Nullable ItemStack[] ring3, int orbLevel) {
        // SummonFactory.getFor turns the class into the object the registry stores; each null ring
        // becomes a new empty array instead of being passed on as null, and the fixed 0 goes
        // unchanged before the orb level for every summon.
        SummoningRegistry.registerSummon(
                SummonFactory.getFor(c),
                ring1 == null ? new ItemStack[0] : ring1,
                ring2 == null ? new ItemStack[0] : ring2,
                ring3 == null ? new ItemStack[0] : ring3,
                0,
                orbLevel);
    }

    /**
     * Merges stacks with the same item and damage into the map, summing their sizes
     * 
     */
    private static void mergeStacks(Map<String, ItemStack> ingredients, @Nullable ItemStack[] stacks) {
        if (stacks == null) return;
        for (ItemStack s : stacks) {
            if (s != null) {
                String key = s.func_77973_b().func_77658_a() + "@" + s.func_77960_j();
                if (!ingredients.containsKey(key)) {
                    ingredients.put(key, s.func_77946_l());
                } else ingredients.get(key).field_77994_a += s.field_77994_a;
            }
        }
    }

}
