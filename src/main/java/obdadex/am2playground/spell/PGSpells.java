/*
 * Declares the mod's spell shapes, components, modifiers and talents, registers them in the Ars
 * Magica skill trees, and fills RandomDamage's pool of damage-source factories. Static field
 * initializers run top to bottom, each taking the current value of its counter and then raising
 * it; the static block then creates the compat parts only when their mod is loaded, so their IDs
 * follow the fixed ones. init() picks skill-tree coordinates by Ars Magica version, fills the
 * damage pool, and ends by calling PGSpellInstances, which looks up parts by name.
 */
package obdadex.am2playground.spell;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.spell.components.AbstractComponent;
import obdadex.am2playground.spell.components.BloodDevastation;
import obdadex.am2playground.spell.components.ClearContingency;
import obdadex.am2playground.spell.components.CrossDimensionalIntervention;
import obdadex.am2playground.spell.components.Debug;
import obdadex.am2playground.spell.components.FluxDisease;
import obdadex.am2playground.spell.components.ManaConduction;
import obdadex.am2playground.spell.components.Maximization;
import obdadex.am2playground.spell.components.NetherIntervention;
import obdadex.am2playground.spell.components.NovaVortex;
import obdadex.am2playground.spell.components.OuterDamage;
import obdadex.am2playground.spell.components.RandomDamage;
import obdadex.am2playground.spell.components.Repair;
import obdadex.am2playground.spell.components.Song;
import obdadex.am2playground.spell.components.Trigger;
import obdadex.am2playground.spell.components.VoidDamage;
import obdadex.am2playground.spell.modifiers.AbstractModifier;
import obdadex.am2playground.spell.modifiers.Diabolic;
import obdadex.am2playground.spell.modifiers.EldritchMind;
import obdadex.am2playground.spell.modifiers.Ethereal;
import obdadex.am2playground.spell.modifiers.Homing;
import obdadex.am2playground.spell.modifiers.Level;
import obdadex.am2playground.spell.modifiers.ManaReduction;
import obdadex.am2playground.spell.modifiers.Nolla;
import obdadex.am2playground.spell.modifiers.Note;
import obdadex.am2playground.spell.modifiers.Sacrament;
import obdadex.am2playground.spell.modifiers.Tortoise;
import obdadex.am2playground.spell.shapes.AbstractShape;
import obdadex.am2playground.spell.shapes.Contingency_Delay;
import obdadex.am2playground.spell.shapes.Contingency_Tick;
import obdadex.am2playground.spell.shapes.Distant;
import obdadex.am2playground.spell.shapes.Formation;
import obdadex.am2playground.spell.shapes.Missile;
import obdadex.am2playground.spell.shapes.Multiply;
import obdadex.am2playground.spell.shapes.They;
import obdadex.am2playground.spell.skills.Talent;
import obdadex.am2playground.utils.DamageSourceFactory;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.ISpellName;

import am2.api.ArsMagicaApi;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.damage.DamageSources;
import am2.spell.SkillManager;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;

import thaumcraft.api.damagesource.DamageSourceThaumcraft;

public final class PGSpells {

    /**
     * Each counter is read and then incremented by the declarations below, so IDs follow
     * declaration order: shapes run from 50 (multiply) to 56 (distant), components from 200
     * (debug) to 211 (maximization), modifiers from 50 (sacrament) to 58 (homing), and talents
     * from 50 to 54. Moving or adding a declaration shifts every later ID.
     */
    private static int COMPONENTS_ID = 200;
    private static int SHAPES_ID = 50;
    private static int MODS_ID = 50;
    private static int TALENT_ID = 50;

    public static final AbstractShape multiply = new Multiply(SHAPES_ID++);

    public static final AbstractShape formation = new Formation(SHAPES_ID++);
    public static final AbstractShape missile = new Missile(SHAPES_ID++);
    public static final AbstractShape contingency_tick = new Contingency_Tick(SHAPES_ID++);
    public static final AbstractShape contingency_delay = new Contingency_Delay(SHAPES_ID++);
    public static final AbstractShape they = new They(SHAPES_ID++);
    public static final AbstractShape distant = new Distant(SHAPES_ID++);

    public static final AbstractComponent debug = new Debug(COMPONENTS_ID++);
    public static final AbstractComponent novaVortex = new NovaVortex(COMPONENTS_ID++);
    public static final AbstractComponent netherIntervention = new NetherIntervention(COMPONENTS_ID++);
    public static final AbstractComponent CDInvervention = new  CrossDimensionalIntervention(COMPONENTS_ID++);
    public static final AbstractComponent voidDamage = new VoidDamage(COMPONENTS_ID++);
    public static final AbstractComponent clearContingency = new ClearContingency(COMPONENTS_ID++);
    public static final AbstractComponent repair = new Repair(COMPONENTS_ID++);
    public static final AbstractComponent manaConduction = new ManaConduction(COMPONENTS_ID++);
    public static final AbstractComponent trigger = new Trigger(COMPONENTS_ID++);
    public static final AbstractComponent song = new Song(COMPONENTS_ID++);
    public static final AbstractComponent randomDamage = new RandomDamage(COMPONENTS_ID++);
    public static final AbstractComponent maximization = new Maximization(COMPONENTS_ID++);

    public static final AbstractModifier sacrament = new Sacrament(MODS_ID++);
    public static final AbstractModifier manaReduction = new ManaReduction(MODS_ID++);
    public static final AbstractModifier tortoise = new Tortoise(MODS_ID++);
    public static final AbstractModifier nolla = new Nolla(MODS_ID++);
    public static final AbstractModifier diabolic = new Diabolic(MODS_ID++);
    public static final AbstractModifier ethereal = new Ethereal(MODS_ID++);
    public static final AbstractModifier level = new Level(MODS_ID++);
    public static final AbstractModifier note = new Note(MODS_ID++);
    /**
     * Not final, because init replaces it under TCLProject; the Homing created here still uses ID
     * 58.
     */
    public static ISpellModifier homing = new Homing(MODS_ID++);

    /**
     * These stay null unless the matching compat mod is loaded.
     */
    public static AbstractComponent bloodDevastation;
    public static AbstractComponent outerDamage;
    public static AbstractComponent fluxDisease;
    public static ISpellModifier eldritchMind;

    public static final Talent manaRegenArch = new Talent("ManaRegenArch", TALENT_ID++);
    public static final Talent atronach = new Talent("Atronach", TALENT_ID++);
    public static final Talent etheriumInjection = new Talent("EtheriumInjection", TALENT_ID++);
    public static final Talent etheriumChannels = new Talent("EtheriumChannels", TALENT_ID++);
    public static final Talent advancedSpellscribing = new Talent("AdvancedSpellscribing", TALENT_ID++);

    static {
        // This block runs after all field initializers above, so these parts take the next free
        // IDs. With both mods loaded, bloodDevastation gets 212, outerDamage 213, fluxDisease 214
        // and eldritchMind 59; with Thaumcraft alone, outerDamage gets 212.
        if (Compat.bloodmagicLoaded) {
            bloodDevastation = new BloodDevastation(COMPONENTS_ID++);
        }

        if (Compat.thaumcraftLoaded) {
            outerDamage = new OuterDamage(COMPONENTS_ID++);
            fluxDisease = new FluxDisease(COMPONENTS_ID++);
            eldritchMind = new EldritchMind(MODS_ID++);
        }
    }

    private PGSpells() {

    }

    public static void init() {
        // True only for the TCLProject version; it selects other coordinates for several entries
        // below and replaces homing.
        boolean shallShift = AM2PG.AM_VERSION == EnumAM2.TCLProject;

        // Arguments are tree page, x, y, point type, then names of parent skills, which are
        // resolved when the entry is registered.
        register(multiply, SkillTrees.Offense, 215, 45, SkillPointTypes.GREEN, "Projectile");
        register(formation, SkillTrees.Utility, 305, 390, SkillPointTypes.GREEN, "Channel");
        register(missile, SkillTrees.Offense, 435, 45, SkillPointTypes.GREEN, "Projectile");
        register(contingency_delay, SkillTrees.Defense, 267, 315, SkillPointTypes.GREEN, "ChronoAnchor");
        register(contingency_tick, SkillTrees.Defense, 235, 335, SkillPointTypes.GREEN, "Contingency_Delay");
        // The one-argument overload puts this entry on the Offense page at Integer.MIN_VALUE for x
        // and y, with SILVER points and no parents.
        register(they);
        register(distant, SkillTrees.Utility, 245, 435, SkillPointTypes.GREEN, "Recall");

        register(debug, SkillTrees.Utility, 230, 30, SkillPointTypes.BLUE);

        if (shallShift) {
            register(netherIntervention, SkillTrees.Utility, 245, 457, SkillPointTypes.RED, "EnderIntervention");
            register(clearContingency, SkillTrees.Defense, 380, 202, SkillPointTypes.GREEN, "Dispel");
            register(repair, SkillTrees.Utility, 337, 140, SkillPointTypes.GREEN, "Binding");
            register(manaConduction, SkillTrees.Defense, 334, 248, SkillPointTypes.RED, "ManaDrain");
        } else {
            register(netherIntervention, SkillTrees.Utility, 245, 480, SkillPointTypes.RED, "EnderIntervention");
            register(clearContingency, SkillTrees.Defense, 402, 180, SkillPointTypes.GREEN, "Dispel");
            register(repair, SkillTrees.Utility, 315, 185, SkillPointTypes.GREEN, "Binding");
            register(manaConduction, SkillTrees.Defense, 312, 270, SkillPointTypes.RED, "ManaDrain");
        }

        register(trigger, SkillTrees.Utility, 275, 30, SkillPointTypes.BLUE, "Touch");
        register(song, SkillTrees.Offense, 330, 315, SkillPointTypes.GREEN, "Wave");
        // Only the y coordinate depends on the version: 215 for TCLProject, else 315.
        register(voidDamage, SkillTrees.Offense, 413, shallShift ? 215 : 315, SkillPointTypes.RED, "MagicDamage");

        register(novaVortex, SkillTrees.Offense, 30, 45, SkillPointTypes.SILVER);
        register(CDInvervention, SkillTrees.Utility, 30, 45, SkillPointTypes.SILVER);
        register(randomDamage, SkillTrees.Offense, 30, 90, SkillPointTypes.SILVER);
        // Fills RandomDamage's static pool of factories used by the randomDamage component
        // registered just above.
        initRNGSources();
        register(maximization, SkillTrees.Defense, 75, 135, SkillPointTypes.SILVER);

        register(sacrament);
        register(manaReduction, SkillTrees.Talents, 230, 30, SkillPointTypes.RED);
        register(tortoise, SkillTrees.Defense, 202, 360, SkillPointTypes.GREEN, "Speed", "Duration");
        register(nolla, SkillTrees.Defense, 202, 405, SkillPointTypes.RED, "Entangle", "Duration");
        register(diabolic, SkillTrees.Offense, 30, 135, SkillPointTypes.SILVER);
        register(ethereal, SkillTrees.Offense, 30, 180, SkillPointTypes.SILVER);
        register(level, SkillTrees.Offense, 30, 225, SkillPointTypes.SILVER);
        // Song is a parent here, and song was registered earlier in this method.
        register(note, SkillTrees.Offense, 330, shallShift ? 355 : 360, SkillPointTypes.BLUE, "Song");

        if (shallShift) {
            // Under TCLProject the modifier with ID 20 is taken from SkillManager and stored in
            // the public field, and the Homing instance is never registered.
            homing = SkillManager.instance.getModifier(20);
        } else {
            register(homing, SkillTrees.Offense, 390, 70, SkillPointTypes.RED, "Projectile");
        }

        if (shallShift) {
            register(manaRegenArch, SkillTrees.Talents, 297, 188, SkillPointTypes.SILVER, "ManaRegenIII");
            register(atronach, SkillTrees.Talents, 387, 143, SkillPointTypes.SILVER, "AffinityGains");
        } else {
            register(manaRegenArch, SkillTrees.Talents, 275, 210, SkillPointTypes.SILVER, "ManaRegenIII");
            register(atronach, SkillTrees.Talents, 365, 165, SkillPointTypes.SILVER, "AffinityGains");
        }

        register(etheriumInjection, SkillTrees.Talents, 410, 120, SkillPointTypes.GREEN, "ManaRegenI");
        // The parent is given by etheriumInjection's own spell name, so it follows whatever name
        // that talent was registered under on the line before.
        register(etheriumChannels, SkillTrees.Talents, 410, 165, SkillPointTypes.SILVER, etheriumInjection.getSpellName());
        register(advancedSpellscribing, SkillTrees.Talents, 275, 30, SkillPointTypes.SILVER);

        // These checks match the static block, so the compat parts are registered only when they
        // were created.
        if (Compat.thaumcraftLoaded) {
            register(outerDamage);
            register(fluxDisease);
            register(eldritchMind);
        }

        if (Compat.bloodmagicLoaded) {
            register(bloodDevastation);
        }

        // Runs after every registration above so the names used to build stacks and unlockers can
        // be found.
        PGSpellInstances.initSpells();
        PGSpellInstances.initUnlockers();
    }

    /**
     * Adds factories in a fixed order: 17 fixed sources, three built from the caster or target,
     * one per DamageSourceTypes value, and with Thaumcraft six more. Each factory is given the
     * caster and the target when a source is needed.
     */
    private static void initRNGSources() {
        for (DamageSource s : new DamageSource[]{
                DamageSource.field_76372_a,
                DamageSource.field_76370_b,
                DamageSource.field_76371_c,
                DamageSource.field_76368_d,
                DamageSource.field_76369_e,
                DamageSource.field_76366_f,
                DamageSource.field_76367_g,
                DamageSource.field_76379_h,
                DamageSource.field_76380_i,
                DamageSource.field_76377_j,
                DamageSource.field_76376_m,
                DamageSource.field_82727_n,
                DamageSource.field_82728_o,
                DamageSource.field_82729_p,
                DamageSources.unsummon,
                DamageSources.darkNexus,
                DamageSources.wtfBoom
        }) {
            // Each fixed source is wrapped in a factory that ignores both entities.
            RandomDamage.addDamageSource(DamageSourceFactory.getSimpleFactory(s));
        }

        // The target is passed first and the caster second.
        RandomDamage.addDamageSource(new DamageSourceFactory() {
            @Override
            public DamageSource getDamageSource(Entity source, Entity target) {
                return DamageSource.func_76356_a(target, source);
            }
        });

        RandomDamage.addDamageSource(new DamageSourceFactory() {
            @Override
            public DamageSource getDamageSource(Entity source, Entity target) {
                // If the caster is not a living entity, generic damage is used instead, so the
                // entry never fails on other casters.
                return source instanceof EntityLivingBase ? DamageSource.func_76358_a((EntityLivingBase) source) : DamageSource.field_76377_j;
            }
        });

        RandomDamage.addDamageSource(new DamageSourceFactory() {
            @Override
            public DamageSource getDamageSource(Entity source, Entity target) {
                // Needs a player caster; otherwise it falls back to generic damage.
                return source instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer) source) : DamageSource.field_76377_j;
            }
        });

        // The loop variable is final so each anonymous factory captures its own enum value.
        for (final DamageSources.DamageSourceTypes t : DamageSources.DamageSourceTypes.values()) {
            RandomDamage.addDamageSource(new DamageSourceFactory() {
                @Override
                public DamageSource getDamageSource(Entity source, Entity target) {
                    // Like the entries above, this needs a living caster and otherwise falls back
                    // to generic damage.
                    return source instanceof EntityLivingBase ? DamageSources.causeDamage(t, (EntityLivingBase) source) : DamageSource.field_76377_j;
                }
            });
        }

        if (Compat.thaumcraftLoaded) {
            // These four fixed Thaumcraft sources are wrapped the same way as the fixed sources
            // above.
            for (DamageSource s : new DamageSource[]{
                    DamageSourceThaumcraft.taint,
                    DamageSourceThaumcraft.tentacle,
                    DamageSourceThaumcraft.swarm,
                    DamageSourceThaumcraft.dissolve
            }) {
                RandomDamage.addDamageSource(DamageSourceFactory.getSimpleFactory(s));
            }

            RandomDamage.addDamageSource(new DamageSourceFactory() {
                @Override
                public DamageSource getDamageSource(Entity source, Entity target) {
                    // This entry and the next build the source from the target, not the caster,
                    // and use the same fallback as the entries above when the target isn't a
                    // living entity.
                    return target instanceof EntityLivingBase ? DamageSourceThaumcraft.causeSwarmDamage((EntityLivingBase) target) : DamageSource.field_76377_j;
                }
            });

            RandomDamage.addDamageSource(new DamageSourceFactory() {
                @Override
                public DamageSource getDamageSource(Entity source, Entity target) {
                    return target instanceof EntityLivingBase ? DamageSourceThaumcraft.causeTentacleDamage((EntityLivingBase) target) : DamageSource.field_76377_j;
                }
            });
        }
    }

    /**
     * Each parent name is looked up through the spell part manager in order, so the array matches
     * the order of the names. Null or no parents register the entry with an empty parent array.
     */
    private static void register(ISkillTreeEntry entry, String name, SkillTrees page, int x, int y, SkillPointTypes point, String... parents) {
        if (parents != null && parents.length != 0) {
            ISkillTreeEntry[] parentsArray = new ISkillTreeEntry[parents.length];
            for (int i = 0; i < parents.length; i++) {
                parentsArray[i] = ArsMagicaApi.instance.getSpellPartManager().getSkill(parents[i]);
            }
            ArsMagicaApi.instance.registerSkillTreeEntry(entry, name, page, x, y, point, parentsArray);
        } else {
            ArsMagicaApi.instance.registerSkillTreeEntry(entry, name, page, x, y, point, new ISkillTreeEntry[0]);
        }
    }

    /**
     * The entry must implement both ISkillTreeEntry and ISpellName, since its registered name
     * comes from getSpellName(); anything else, null included, is only logged and stays
     * unregistered.
     */
    private static void register(Object entry, SkillTrees page, int x, int y, SkillPointTypes point, String... parents) {
        if (entry instanceof ISkillTreeEntry && entry instanceof ISpellName) {
            register((ISkillTreeEntry) entry, ((ISpellName) entry).getSpellName(), page, x, y, point, parents);
        } else {
            AM2PG.LOG.error("Can't register " + entry);
        }
    }

    private static void register(Object e) {
        register(e, SkillTrees.Offense, Integer.MIN_VALUE, Integer.MIN_VALUE, SkillPointTypes.SILVER);
    }

}
