/*
 * Registers a Thaumcraft research tab for this mod and builds its research entries, keeping each
 * one in a static field. initResearch creates the tab, then each entry with its aspect cost, grid
 * column and row, complexity, icon, parent keys and display flags, and records extra warp for
 * some. Three entries tied to spell parts also store their shifted part ID in researchToSkill.
 * initPages must run after initResearch: it attaches pages that embed recipe objects to entries
 * created earlier. It skips the optional entries, which exist only when Compat.forbiddenLoaded or
 * Compat.ttkamiLoaded is set.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.crafts.RecipesThaumcraft;
import obdadex.am2playground.crafts.RecipesWorkbench;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.spell.PGSpells;

import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public class PGResearchHandler {

    /**
     * Serves as the tab key, as the key of the root entry LORE, and as the parent key for entries
     * that hang directly off the root.
     */
    public static final String CATEGORY_AM2PG = "AM2PG";
    /**
     * Maps a research key to the shifted spell part ID from SkillManager. initResearch fills it
     * only for FLUXDISEASE, OUTERDAMAGE and ELDRITCHMIND, and the same ID is the damage value of
     * that entry's spell_component icon.
     */
    public static final Map<String, Integer> researchToSkill = new HashMap<String, Integer>();
    public static ResearchItem LORE; // Arcane Compendium
    public static ResearchItem SUNSTONEALLOY;
    public static ResearchItem MOONLIGHTHIDE;
    public static ResearchItem WARPAMULET;
    public static ResearchItem ASPECTRING;
    public static ResearchItem ROD_SILVERMOON;
    public static ResearchItem ROD_WITCHMOON;
    public static ResearchItem ROD_ILLUSION; // TTKami
    public static ResearchItem CAP_SUN;
    public static ResearchItem CAP_ILLUSION; // TTKami
    public static ResearchItem FOCUSSPELL;
    public static ResearchItem DISTORTEDKNOWLEDGE;
    public static ResearchItem ELDRITCHMIND;
    public static ResearchItem OUTERDAMAGE;
    public static ResearchItem FLUXDISEASE;

    /**
     * Must run before initPages. Parent links are given as key strings, so renaming a key such as
     * "CAP_sun", "ROD_silverMoon" or "OUTERDAMAGE" breaks the link from every entry that names it
     * as a parent.
     */
    public static void initResearch() {
        // The path pieces join to textures/misc/r_icon.png for the tab icon and
        // textures/guis/thaumcraft/researchback.png for the background, both in the am2pg domain.
        ResearchCategories.registerCategory(CATEGORY_AM2PG, new ResourceLocation("am2pg", "textures/misc/" + "r_icon.png"),
            new ResourceLocation("am2pg", "textures/guis/" + "thaumcraft/" + "researchback.png"));

        // Root entry at (0, 0) with complexity 1, keyed by the category name. Auto-unlock makes it
        // known from the start, while setRound and setSpecial are display flags.
        LORE = new PGResearchItem(CATEGORY_AM2PG, CATEGORY_AM2PG,
            new AspectList().add(Aspect.MIND, 1).add(Aspect.MAGIC, 1),
            0, 0, 1,
            new ItemStack(ItemsCommonProxy.arcaneCompendium))
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + CATEGORY_AM2PG + ".1"),
                new ResearchPage("am2pg.research_page." + CATEGORY_AM2PG + ".2")
            }).setSpecial().setRound().setAutoUnlock()
            .registerResearchItem();

        // id is reused for the three spell-part entries below. Each time it is both the item
        // damage of the spell_component icon and the value stored in researchToSkill, so both must
        // come from the same lookup.
        int id = SkillManager.instance.getShiftedPartID(PGSpells.fluxDisease);
        FLUXDISEASE = new PGResearchItem("FLUXDISEASE", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.MAGIC, 4).add(Aspect.MIND, 4).add(Aspect.TAINT, 2).add(Aspect.POISON, 1)
            .add(Aspect.WATER, 1),
            1, 2, 1,
            new ItemStack(ItemsCommonProxy.spell_component, 1, id))
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "FLUXDISEASE" + ".1")
            }).setParents(CATEGORY_AM2PG).setRound().registerResearchItem();
        researchToSkill.put(FLUXDISEASE.key, id);
        // The warp gained for each spell entry rises from 1 here to 3 for OUTERDAMAGE and 4 for
        // ELDRITCHMIND.
        ThaumcraftApi.addWarpToResearch(FLUXDISEASE.key, 1);

        id = SkillManager.instance.getShiftedPartID(PGSpells.outerDamage);
        OUTERDAMAGE = new PGResearchItem("OUTERDAMAGE", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.MAGIC, 4).add(Aspect.MIND, 4).add(Aspect.ELDRITCH, 2).add(Aspect.WEAPON, 1)
            .add(Aspect.VOID, 1),
            -1, 2, 1,
            new ItemStack(ItemsCommonProxy.spell_component, 1, id))
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "OUTERDAMAGE" + ".1")
            }).setParents(CATEGORY_AM2PG).setRound().registerResearchItem();
        researchToSkill.put(OUTERDAMAGE.key, id);
        ThaumcraftApi.addWarpToResearch(OUTERDAMAGE.key, 3);

        id = SkillManager.instance.getShiftedPartID(PGSpells.eldritchMind);
        // Sits one row below its parent OUTERDAMAGE, at (-1, 3). It is concealed and secondary,
        // and costs just 1 MIND and 1 MAGIC.
        ELDRITCHMIND = new PGResearchItem("ELDRITCHMIND", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.MIND, 1).add(Aspect.MAGIC, 1),
            -1, 3, 1,
            new ItemStack(ItemsCommonProxy.spell_component, 1, id))
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "ELDRITCHMIND" + ".1")
            }).setParents("OUTERDAMAGE").setConcealed().setSecondary()
            .registerResearchItem();
        researchToSkill.put(ELDRITCHMIND.key, id);
        ThaumcraftApi.addWarpToResearch(ELDRITCHMIND.key, 4);

        // Every aspect here has amount 0. The entry is marked lost and gets an item trigger for
        // the sunstone alloy stack below.
        AspectList sun = new AspectList()
            .add(Aspect.FIRE, 0).add(Aspect.MAGIC, 0).add(Aspect.METAL, 0).add(Aspect.TOOL, 0);
        // The infernus aspect is looked up by tag only when Compat.forbiddenLoaded is set;
        // otherwise GREED fills the fifth slot.
        if(Compat.forbiddenLoaded) {
            sun.add(Aspect.getAspect("infernus"), 0);
        } else {
            sun.add(Aspect.GREED, 0);
        }
        SUNSTONEALLOY = new PGResearchItem("SUNSTONEALLOY", CATEGORY_AM2PG,
            sun,
            -2, 1, 1,
            new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()))
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page.SUNSTONEALLOY.1")
            }).setParents(CATEGORY_AM2PG).setLost().setRound().setSecondary()
            .setItemTriggers(new ItemStack[] {
                new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal())
            })
            .registerResearchItem();

        // Follows the SUNSTONEALLOY pattern, mirrored to column 2, with zero-amount aspects and
        // the moonlight hide stack as trigger, but it is also hidden.
        MOONLIGHTHIDE = new PGResearchItem("MOONLIGHTHIDE", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.ELDRITCH, 0).add(Aspect.MAGIC, 0).add(Aspect.METAL, 0)
            .add(Aspect.TOOL, 0).add(Aspect.EXCHANGE, 0),
            2, 1, 1,
            new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()))
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "MOONLIGHTHIDE" + ".1")
            }).setParents(CATEGORY_AM2PG).setHidden().setLost().setRound().setSecondary()
            .setItemTriggers(new ItemStack[] {
                new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal())
            })
            .registerResearchItem();

        // A new list is built rather than editing the old one, so the list already passed to
        // SUNSTONEALLOY is not altered through this variable.
        sun = new AspectList()
            .add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2).add(Aspect.TOOL, 4);
        if(Compat.forbiddenLoaded) {
            sun.add(Aspect.getAspect("infernus"), 2);
        } else {
            // AspectList.add sums amounts for an aspect already present. Without the flag the cost
            // becomes FIRE 4, MAGIC 4, TOOL 4; with it, the cost is FIRE 2, MAGIC 2, TOOL 4 and
            // infernus 2.
            sun.add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2);
        }
        // No pages are set here; initPages adds the text page and the RecipesThaumcraft.CAP_SUN
        // recipe page. CAP_illusion names this key as its parent.
        CAP_SUN = new PGResearchItem("CAP_sun", CATEGORY_AM2PG,
            sun,
            -3, 3, 1,
            new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal()))
            .setParents("SUNSTONEALLOY").setConcealed().setSecondary()
            .registerResearchItem();

        // ROD_silverwood is a hidden parent referenced only by key, so the link depends on that
        // exact string; MOONLIGHTHIDE is the visible parent.
        ROD_SILVERMOON = new PGResearchItem("ROD_silverMoon", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.ELDRITCH, 4).add(Aspect.MAGIC, 4).add(Aspect.TOOL, 4),
            3, 3, 1,
            new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal()))
            .setParentsHidden("ROD_silverwood").setParents("MOONLIGHTHIDE")
            .setConcealed().setSecondary()
            .registerResearchItem();

        // Costs 1 each of eight aspects. Its icon is read from ThaumcraftCompat.focusSpell at this
        // point, and its three pages are attached later in initPages.
        FOCUSSPELL = new PGResearchItem("FOCUSSPELL", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.WATER, 1).add(Aspect.ORDER, 1).add(Aspect.ENTROPY, 1).add(Aspect.TRAP, 1)
            .add(Aspect.HUNGER, 1).add(Aspect.AIR, 1).add(Aspect.EARTH, 1).add(Aspect.FIRE, 1),
            -3, -3, 1,
            new ItemStack(ThaumcraftCompat.focusSpell))
            .setParentsHidden("WARDEDARCANA").setParents(CATEGORY_AM2PG)
            .registerResearchItem();
        ThaumcraftApi.addWarpToResearch(FOCUSSPELL.key, 1);

        WARPAMULET = new PGResearchItem("WARPAMULET", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.SOUL, 2).add(Aspect.ELDRITCH, 4).add(Aspect.MIND, 6)
            .add(Aspect.AURA, 2).add(Aspect.TOOL, 2).add(Aspect.MAGIC, 2)
            .add(Aspect.HEAL, 2),
            -4, 0, 0,
            new ItemStack(PGItems.warpAmulet))
            .setParents("SUNSTONEALLOY").setConcealed()
            .registerResearchItem();
        ThaumcraftApi.addWarpToResearch(WARPAMULET.key, 4);

        // Uses complexity 2, while WARPAMULET above uses 0. PRIMPEARL is a hidden parent named
        // only by key.
        ASPECTRING = new PGResearchItem("ASPECTRING", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.AIR, 3).add(Aspect.EARTH, 3).add(Aspect.FIRE, 3).add(Aspect.WATER, 3)
            .add(Aspect.ORDER, 3).add(Aspect.ENTROPY, 3).add(Aspect.AURA, 1).add(Aspect.ARMOR, 1),
            0, -3, 2,
            new ItemStack(PGItems.aspectRing))
            .setParentsHidden("PRIMPEARL").setParents(CATEGORY_AM2PG).setConcealed()
            .registerResearchItem();

        // Placed at (-4, -3), beside FOCUSSPELL at (-3, -3). Both visible parents, WARPAMULET and
        // FOCUSSPELL, are created earlier in this method, and the icon is the static
        // ItemFocusSpell.DKIcon stack.
        DISTORTEDKNOWLEDGE = new PGResearchItem("DISTORTEDKNOWLEDGE", CATEGORY_AM2PG,
            new AspectList()
            .add(Aspect.MIND, 8).add(Aspect.FIRE, 8).add(Aspect.SENSES, 4).add(Aspect.ORDER, 4)
            .add(Aspect.ENTROPY, 4),
            -4, -3, 1,
            ItemFocusSpell.DKIcon)
            .setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "DISTORTEDKNOWLEDGE" + ".1")
            }).setParentsHidden("FOCALMANIPULATION").setParents("WARPAMULET", "FOCUSSPELL")
            .setConcealed().setSecondary().registerResearchItem();
        ThaumcraftApi.addWarpToResearch(DISTORTEDKNOWLEDGE.key, 2);

        // compatibility researches
        if(Compat.forbiddenLoaded) {
            // Registered in the FORBIDDEN tab rather than CATEGORY_AM2PG, with parent
            // ROD_witchwood and complexity 3. The field stays null when the flag is off, which
            // initPages checks.
            ROD_WITCHMOON = new PGResearchItem("ROD_witchMoon", "FORBIDDEN",
                new AspectList()
                .add(Aspect.FIRE, 1).add(Aspect.GREED, 1).add(Aspect.ORDER, 1).add(Aspect.ELDRITCH, 1)
                .add(Aspect.AURA, 1).add(Aspect.TRAP, 1).add(Aspect.TOOL, 1).add(Aspect.ENTROPY, 1)
                .add(Aspect.CLOTH, 1).add(Aspect.MAGIC, 1).add(Aspect.UNDEAD, 1),
                -4, 1, 3,
                new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.witchMoon.ordinal()))
                .setIntegrationTag("[FM]").setConcealed().setParents("ROD_witchwood")
                .registerResearchItem();
            ThaumcraftApi.addWarpToResearch(ROD_WITCHMOON.key, 1);
        }

        // Both entries exist only under this flag and chain from this tab's own entries:
        // CAP_illusion from CAP_sun, and ROD_illusion from ROD_silverMoon. Each adds 4 warp.
        if(Compat.ttkamiLoaded) {
            CAP_ILLUSION = new PGResearchItem("CAP_illusion", CATEGORY_AM2PG,
                new AspectList()
                .add(Aspect.ELDRITCH, 4).add(Aspect.MIND, 8).add(Aspect.MECHANISM, 2).add(Aspect.MAGIC, 2)
                .add(Aspect.TRAP, 2).add(Aspect.CLOTH, 2),
                -4, 3, 1,
                new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.illusion.ordinal()))
                .setIntegrationTag("[TTKami]").setConcealed().setParents("CAP_sun")
                .registerResearchItem();
            ThaumcraftApi.addWarpToResearch(CAP_ILLUSION.key, 4);
            ROD_ILLUSION = new PGResearchItem("ROD_illusion", CATEGORY_AM2PG,
                new AspectList()
                .add(Aspect.ORDER, 3).add(Aspect.TRAP, 1).add(Aspect.ENTROPY, 3).add(Aspect.WATER, 1)
                .add(Aspect.DEATH, 1).add(Aspect.AIR, 1).add(Aspect.GREED, 6).add(Aspect.FIRE, 2)
                .add(Aspect.EARTH, 4),
                4, 3, 1,
                new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.illusion.ordinal()))
                .setIntegrationTag("[TTKami]").setConcealed().setParents("ROD_silverMoon")
                .registerResearchItem();
            ThaumcraftApi.addWarpToResearch(ROD_ILLUSION.key, 4);
        }
    }

    /**
     * Dereferences CAP_SUN, ROD_SILVERMOON, FOCUSSPELL, WARPAMULET and ASPECTRING without checks,
     * so calling it before initResearch throws a NullPointerException. It also reads the recipe
     * fields of RecipesThaumcraft and RecipesWorkbench at call time.
     */
    public static void initPages() {
        CAP_SUN.setPages(new ResearchPage[] {
            new ResearchPage("am2pg.research_page." + "CAP_sun" + ".1"),
            new ResearchPage(RecipesThaumcraft.CAP_SUN)
        });

        // The recipe page sits between two text pages.
        ROD_SILVERMOON.setPages(new ResearchPage[] {
            new ResearchPage("am2pg.research_page." + "ROD_silverMoon" + ".1"),
            new ResearchPage(RecipesThaumcraft.ROD_SILVERMOON),
            new ResearchPage("am2pg.research_page." + "ROD_silverMoon" + ".2")
        });

        // Three pages: the text page, the RecipesThaumcraft.FOCUSSPELL recipe and the
        // RecipesWorkbench.ADDSPELL recipe.
        FOCUSSPELL.setPages(new ResearchPage[] {
            new ResearchPage("am2pg.research_page." + "FOCUSSPELL" + ".1"),
            new ResearchPage(RecipesThaumcraft.FOCUSSPELL),
            new ResearchPage(RecipesWorkbench.ADDSPELL)
        });

        WARPAMULET.setPages(new ResearchPage[] {
            new ResearchPage("am2pg.research_page." + "WARPAMULET" + ".1"),
            new ResearchPage(RecipesThaumcraft.WARPAMULET)
        });

        ASPECTRING.setPages(new ResearchPage[] {
            new ResearchPage("am2pg.research_page." + "ASPECTRING" + ".1"),
            new ResearchPage("am2pg.research_page." + "ASPECTRING" + ".2"),
            new ResearchPage(RecipesThaumcraft.ASPECTRING)
        });

        // Optional entries are null unless their compat flag was set during initResearch, so each
        // one is guarded before pages are attached.
        if(CAP_ILLUSION != null) {
            CAP_ILLUSION.setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "CAP_illusion" + ".1"),
                new ResearchPage(RecipesThaumcraft.CAP_ILLUSION)
            });
        }

        if(ROD_ILLUSION != null) {
            ROD_ILLUSION.setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "ROD_illusion" + ".1"),
                new ResearchPage(RecipesThaumcraft.ROD_ILLUSION)
            });
        }

        if(ROD_WITCHMOON != null) {
            ROD_WITCHMOON.setPages(new ResearchPage[] {
                new ResearchPage("am2pg.research_page." + "ROD_witchMoon" + ".1"),
                new ResearchPage(RecipesThaumcraft.ROD_WITCHMOON)
            });
        }
    }
}
