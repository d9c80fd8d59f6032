/*
 * Static helpers for an add-on to the am2 spell system. Most of them reach private fields, methods
 * and constructors of am2 classes by reflection, and each lookup is cached in a static field on
 * its first use. When a lookup fails, the helper usually logs through AM2PG.LOG and returns null,
 * false or nothing. The contingency helpers share contingencyMapping with the reflected
 * contingency arrays, so initContingency must run on a player's properties before setContingency,
 * procContingency or getIfHasContingency can find slots. The grimoire helpers turn
 * GrimoireRecipeData into a spell stack or into book NBT, and the remaining ones handle rendering
 * quads, session-hash tags, skill orbs, wand focus tags and key names.
 */
package obdadex.am2playground.utils;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.spell.PGSpells;

import am2.AMCore;
import am2.AMKeyBindings;
import am2.LogHelper;
import am2.api.ArsMagicaApi;
import am2.api.events.SkillLearnedEvent;
import am2.api.events.SpellCastingEvent;
import am2.api.events.SpellRecipeItemsEvent;
import am2.api.items.armor.IArmorImbuement;
import am2.api.math.AMVector3;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.ContingencyTypes;
import am2.api.spell.enums.SpellModifiers;
import am2.armor.ArmorHelper;
import am2.blocks.liquid.BlockLiquidEssence;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.items.renderers.SpellScrollRenderer;
import am2.lore.ArcaneCompendium;
import am2.lore.CompendiumEntry;
import am2.lore.Story;
import am2.network.AMNetHandler;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.spell.SpellHelper;
import am2.spell.SpellRecipeManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fluids.IFluidBlock;
import net.minecraftforge.oredict.OreDictionary;

import org.lwjgl.input.Keyboard;


/**
 * Static fields are initialized in textual order, so the enum constants below are created before
 * any field further down that has an initializer.
 */
public final class PGUtils {
    /**
     * Each call appends one value to SpellModifiers with default values 0 and 0. With n existing
     * values, MANA takes ordinal n and SOUND takes n+1.
     */
    public static final SpellModifiers MANA = addNewSpellModifierEnum("MANA", 0, 0);
    public static final SpellModifiers SOUND = addNewSpellModifierEnum("SOUND", 0, 0);

    /**
     * These are appended to ContingencyTypes in the same way. initContingency adds a slot for each
     * of them to a player's contingency arrays.
     */
    public static final ContingencyTypes TICK = addNewContingencyEnum("TICK");
    public static final ContingencyTypes DELAY = addNewContingencyEnum("DELAY");

    /**
     * Forge's addToolMaterial arguments, in order, are name, harvest level 5, max uses 5400,
     * efficiency 5.0, damage 6.0 and enchantability 30.
     */
    public static final Item.ToolMaterial SUNSTONE_ALLOY = EnumHelper.addToolMaterial("sunstoneAlloy", 5, 5400, 5.0F, 6.0F, 30);
    /**
     * Forge's addArmorMaterial takes a name, a durability factor, four per-piece reduction amounts
     * and an enchantability.
     */
    public static final ItemArmor.ArmorMaterial SUNSTONE_ALLOY_ARMOR = EnumHelper.addArmorMaterial("sunstoneAlloy", 44, new int[]{5, 9, 7, 4}, 30);
    public static final ItemArmor.ArmorMaterial MOONLIGHT_HIDE_ARMOR = EnumHelper.addArmorMaterial("moonlightHide", 10, new int[]{3, 6, 4, 2}, 666);

    /**
     * Defaults to 0 and is clamped to the range 0 through Double.MAX_VALUE.
     */
    public static final IAttribute fireDamage = new RangedAttribute("am2pg.fireDamage", 0D, 0D, Double.MAX_VALUE);

    public static final HashMap<UUID, NBTTagCompound> playerProps = new HashMap<>();

    public static final float PowerToManaConversion = 10f;
    /**
     * Used with matches(), so the whole name must fit one of the two alternatives. "[Robot]" and
     * "ComputerCraft" match, but "Steve" and "xComputerCraftx" do not.
     */
    private static final Pattern FAKE_PLAYER_PATTERN = Pattern.compile("^\\[.*\\]|ComputerCraft$");

    /**
     * These reflection caches have no initializer, so the values assigned by the enum constants
     * above are kept when initialization reaches these declarations.
     */
    private static Field modifiersField;
    /**
     * Maps each contingency type to its index in the properties' contingencyTypes and
     * contingencyStacks arrays. It is rebuilt only by remapContingency.
     */
    private static final Map<ContingencyTypes, Integer> contingencyMapping = new EnumMap<>(ContingencyTypes.class);
    private static Constructor<ContingencyTypes> ctrC;
    private static Constructor<SpellModifiers> ctrM;
    /**
     * Left as a raw Constructor because the nested class it builds is found by simple name at run
     * time.
     */
    private static Constructor ctrAED;
    private static Field compendiumField;
    private static Field conTypes;
    private static Field conStacks;
    private static Field currTarget;
    private static Field eventManaCost;
    private static Field eventBurnout;
    private static Field subItems;
    private static Field aals;
    private static Method shapeKnown;
    private static Method compKnown;
    private static Method modKnown;
    private static Method talentKnown;
    private static Method getConEff;
    private static Method setEPFlag;
    private static Method setParent;
    /**
     * Holds SkillData's four known-skill lists, in the order shapes, components, modifiers,
     * talents. forgetSkill indexes into it with that order.
     */
    private static Field[] skillKnown;
    /**
     * Mirrors SpellScrollRenderer's own setupIcons flag, so once the icons are set up no further
     * reflection is done.
     */
    private static boolean isSetupIcons;

    private PGUtils() {}

    /**
     * Clears the FINAL bit on a Field object so that a final field can be written. Callers do this
     * before the first get or set through that Field object.
     */
    public static void removeFinal(Field field) throws ReflectiveOperationException {
        if (modifiersField == null) {
            // Java 12+ hides Field.modifiers from getDeclaredField, so it is taken from the full
            // list that Class.getDeclaredFields0 returns.
            Method fields0 = Class.class.getDeclaredMethod("getDeclaredFields0", boolean.class);
            fields0.setAccessible(true);
            // Passing false for publicOnly makes getDeclaredFields0 return every declared field of
            // Field, including modifiers.
            for (Field f : (Field[]) fields0.invoke(Field.class, false))
                if (f.getName().equals("modifiers")) modifiersField = f;
            modifiersField.setAccessible(true);
        }
        // Clears only the FINAL bit on the given Field object so a later set() on a final field is
        // accepted; other modifier bits are kept. Java 17 writes through the field's original
        // (final) copy unless the field is made accessible.
        modifiersField.setInt(field, modifiersField.getInt(field) & ~Modifier.FINAL);
        field.setAccessible(true);
    }

    /**
     * Makes sure the player's contingency arrays hold TICK and DELAY. If they already do, only the
     * mapping is refreshed. Otherwise both arrays are rebuilt two slots longer. For example, 5
     * existing types give 7 slots, with TICK at 5 and DELAY at 6.
     */
    public static void initContingency(ExtendedProperties p) {
        try {
            if (conTypes == null) {
                conTypes = ExtendedProperties.class.getDeclaredField("contingencyTypes");
                conTypes.setAccessible(true);
            }
            if (conStacks == null) {
                conStacks = ExtendedProperties.class.getDeclaredField("contingencyStacks");
                conStacks.setAccessible(true);
            }
            ContingencyTypes[] ts = (ContingencyTypes[]) conTypes.get(p);
            boolean found = false;
            for (ContingencyTypes t : ts) {
                // The OR keeps found true once either added type is seen at any position.
                found |= t == TICK || t == DELAY;
            }
            if (found) {
                remapContingency(ts);
                return;
            }
            // Every slot of the new stack array, old positions included, gets a fresh stack of
            // Items.field_151126_ay. The other helpers read that item as an empty slot.
            ContingencyTypes[] temp = new ContingencyTypes[ts.length + 2];
            ItemStack[] ss = new ItemStack[temp.length];
            for (int i = 0; i < temp.length; i++) {
                if (i < ts.length) {
                    temp[i] = ts[i];
                }
                ss[i] = new ItemStack(Items.field_151126_ay);
            }
            temp[ts.length] = TICK;
            temp[ts.length + 1] = DELAY;
            remapContingency(temp);
            // The types array is written before the stacks array. If the second set fails, the
            // types are already extended while the stacks are not.
            conTypes.set(p, temp);
            conStacks.set(p, ss);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    /**
     * Overwrites every stack slot in place with the empty-slot item. The array length and the
     * types array stay as they are.
     */
    public static void clearContingency(ExtendedProperties p) {
        try {
            if (conStacks == null) {
                conStacks = ExtendedProperties.class.getDeclaredField("contingencyStacks");
                conStacks.setAccessible(true);
            }
            ItemStack[] ss = (ItemStack[]) conStacks.get(p);
            for (int i = 0; i < ss.length; i++) {
                ss[i] = new ItemStack(Items.field_151126_ay);
            }
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    /**
     * The mapping is rebuilt only when its size differs from the array length. A same-length array
     * in a different order keeps the old indexes.
     */
    private static void remapContingency(ContingencyTypes[] ts) {
        if (contingencyMapping.size() != ts.length) {
            contingencyMapping.clear();
            for (int i = 0; i < ts.length; i++) {
                contingencyMapping.put(ts[i], i);
            }
        }
    }

    /**
     * Outside EnumAM2.TCLProject the public single-slot getter is used and num is ignored.
     * Otherwise getContingencyEffect(int) is looked up once and then invoked with num.
     */
    public static ItemStack getContingencyEffect(ExtendedProperties p, int num) {
        if (AM2PG.AM_VERSION != EnumAM2.TCLProject) {
            return p.getContingencyEffect();
        }
        try {
            if (getConEff == null) {
                getConEff = ExtendedProperties.class.getDeclaredMethod("getContingencyEffect", int.class);
            }
            return (ItemStack) getConEff.invoke(p, num);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with contingency");
            return null;
        }
    }

    /**
     * On TCLProject the stack goes into the slot that contingencyMapping gives for c, and then
     * setUpdateFlag(64) is called. A type missing from the mapping yields null, which fails to
     * unbox; the exception is caught and logged.
     */
    public static void setContingency(ExtendedProperties p, ContingencyTypes c, ItemStack stack) {
        if (AM2PG.AM_VERSION != EnumAM2.TCLProject) {
            p.setContingency(c, stack);
            return;
        }
        try {
            // Fills the caches and the mapping the first time, so the slot lookup below has
            // something to read.
            if (conStacks == null || conTypes == null) {
                initContingency(p);
            }
            if (setEPFlag == null) {
                setEPFlag = ExtendedProperties.class.getDeclaredMethod("setUpdateFlag", int.class);
                setEPFlag.setAccessible(true);
            }
            ItemStack[] stacks = (ItemStack[]) conStacks.get(p);
            stacks[contingencyMapping.get(c)] = stack;
            setEPFlag.invoke(p, 64);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    /**
     * Fires the contingency stored in slot num. It does nothing when initContingency has never
     * filled the caches.
     */
    public static void procContingency(ExtendedProperties p, EntityLivingBase entity, int num, EntityLivingBase attacker) {
        try {
            if (conStacks == null || conTypes == null) {
                return;
            }
            ItemStack spell = ((ItemStack[]) conStacks.get(p))[num].func_77946_l();
            // The slot is emptied through setContingency using the type at the same index. This
            // relies on contingencyMapping agreeing with the array order.
            setContingency(p, ((ContingencyTypes[]) conTypes.get(p))[num], new ItemStack(Items.field_151126_ay));
            // The spell is applied and broadcast only when the world's field_72995_K flag is
            // false. With no attacker, the entity is used as both caster and target.
            if (!entity.field_70170_p.field_72995_K) {
                SpellHelper.instance.applyStackStage(spell, entity, (attacker == null) ? entity : attacker, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 0, entity.field_70170_p, false, false, 0);
                AMNetHandler.INSTANCE.sendSpellApplyEffectToAllAround(entity, (attacker == null) ? entity : attacker, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70170_p, spell);
            }
            // Sync runs on every path that gets this far, whatever the world's flag is.
            p.forceSync();
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    /**
     * Resolves the slot for type c through contingencyMapping. It returns early when no mapping
     * has been built yet.
     */
    public static void procContingency(ExtendedProperties p, EntityLivingBase entity, ContingencyTypes c) {
        if (AM2PG.AM_VERSION != EnumAM2.TCLProject) {
            p.procContingency();
        }
        if (contingencyMapping.size() == 0) {
            return;
        }
        procContingency(p, entity, contingencyMapping.get(c), null);
    }

    /**
     * Returns the stored spell for c, or null when there is no mapping, no stack, or only the
     * empty-slot item.
     */
    public static ItemStack getIfHasContingency(ExtendedProperties p, ContingencyTypes c) {
        if (AM2PG.AM_VERSION != EnumAM2.TCLProject) {
            return p.getContingencyType() == c ? p.getContingencyEffect() : null;
        }
        if (contingencyMapping.size() == 0) {
            return null;
        }
        ItemStack effect = getContingencyEffect(p, contingencyMapping.get(c));
        return effect == null || effect.func_77973_b() == Items.field_151126_ay ? null : effect;
    }

    /**
     * True as soon as any non-null slot holds something other than the empty-slot item. When the
     * reflection caches are unset it returns false.
     */
    public static boolean hasContingency(ExtendedProperties p) {
        if (AM2PG.AM_VERSION != EnumAM2.TCLProject) {
            return (p.getContingencyType() != ContingencyTypes.NONE);
        }
        try {
            if (conStacks == null || conTypes == null) {
                return false;
            }
            ItemStack[] stacks = (ItemStack[]) conStacks.get(p);
            for (ItemStack stack : stacks) {
                if (stack != null && stack.func_77973_b() != Items.field_151126_ay) {
                    return true;
                }
            }
            return false;
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with contingency");
            return false;
        }
    }

    public static void clearContingencies(ExtendedProperties p) {
        if (AM2PG.AM_VERSION != EnumAM2.TCLProject) {
            p.setContingency(ContingencyTypes.NONE, null);
            return;
        }
        clearContingency(p);
    }

    /**
     * Reads the private aals map from the running am2.PlayerTracker instance. The map is returned
     * directly, so changes to it affect the tracker.
     */
    public static TreeMap<String, Integer> getAALs() {
        try {
            if (aals == null) {
                aals = Class.forName("am2.PlayerTracker").getDeclaredField("aals");
                aals.setAccessible(true);
            }
            return (TreeMap<String, Integer>) aals.get(AMCore.proxy.playerTracker);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't get AALs");
            return null;
        }
    }

    /**
     * Stores 4 under the player's name, replacing any earlier entry. Nothing happens if the map
     * could not be read.
     */
    public static void setAALs(EntityPlayer p) {
        TreeMap<String, Integer> aals = getAALs();
        if (aals == null) {
            return;
        }
        aals.put(p.func_70005_c_(), 4);
    }

    /**
     * manaCost is looked up with getField, so it is public. It is unfinalized once, before its
     * first set. The float is boxed for Field.set and unboxed back by reflection.
     */
    public static void setEventMana(SpellCastingEvent.Pre event, float mana) {
        try {
            if (eventManaCost == null) {
                eventManaCost = SpellCastingEvent.Pre.class.getField("manaCost");
                removeFinal(eventManaCost);
            }
            eventManaCost.set(event, mana);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't set another manacost to spell");
        }
    }

    /**
     * Same pattern as setEventMana, applied to the burnout field.
     */
    public static void setEventBurnout(SpellCastingEvent.Pre event, float burnout) {
        try {
            if (eventBurnout == null) {
                eventBurnout = SpellCastingEvent.Pre.class.getField("burnout");
                removeFinal(eventBurnout);
            }
            eventBurnout.set(event, burnout);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't set another burnout to spell");
        }
    }

    /**
     * Looks up a declared field of EntityLiving by its runtime name field_70776_bF and stores the
     * target there.
     */
    public static void setLivingTarget(EntityLiving living, Entity target) {
        try {
            if (currTarget == null) {
                currTarget = EntityLiving.class.getDeclaredField("field_70776_bF");
                currTarget.setAccessible(true);
            }
            currTarget.set(living, target);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't work correctly with EntityLiving.currentTarget()");
        }
    }

    /**
     * Searches AffinityData's nested classes for one with the simple name
     * AffinityEffectDescriptor. It returns null when none exists, and the result is typed as
     * Object. getConstructor only finds a public constructor with this exact parameter list.
     */
    public static Object instanceAffinityEffectDescriptor(AffinityData data, boolean hasDepth, String description) {
        try {
            if (ctrAED == null) {
                for (Class<?> cls : AffinityData.class.getDeclaredClasses()) {
                    if ("AffinityEffectDescriptor".equals(cls.getSimpleName())) {
                        ctrAED = cls.getConstructor(AffinityData.class, boolean.class, String.class);
                        ctrAED.setAccessible(true);
                        break;
                    }
                }
            }
            if (ctrAED == null) {
                return null;
            }
            return ctrAED.newInstance(data, hasDepth, description);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't create new AffinityData.AffinityEffectDescriptor");
            return null;
        }
    }

    /**
     * Returns null when the player has no mark set. Otherwise it packs the mark's coordinates and
     * dimension into an AM2Mark.
     */
    public static AM2Mark getMark(EntityPlayer p) {
        ExtendedProperties e = ExtendedProperties.For(p);
        if (!e.getMarkSet()) {
            return null;
        }
        AMVector3 pos = e.getMarkLocation();
        int dim = e.getMarkDimension();
        return new AM2Mark(pos.x, pos.y, pos.z, dim);
    }

    /**
     * Only the block at the entity's floored position is checked for the liquid essence material.
     * Its getFilledPercentage is then asked for each integer y offset below e.func_70047_e(). The
     * sum is divided by that value and capped at 1. For example, a value of 1.62 with two full
     * blocks gives 2.0 / 1.62, which caps to 1.
     */
    public static double insideLiquidEtherium(Entity e) {
        int i = MathHelper.func_76128_c(e.field_70165_t);
        int j = MathHelper.func_76128_c(e.field_70163_u);
        int k = MathHelper.func_76128_c(e.field_70161_v);
        Block block = e.field_70170_p.func_147439_a(i, j, k);
        if (block instanceof IFluidBlock && block.func_149688_o() == BlockLiquidEssence.liquidEssenceMaterial) {
            double filled = 0;
            for (int y = 0; y < e.func_70047_e(); y++) {
                filled += ((IFluidBlock) block).getFilledPercentage(e.field_70170_p, i, j + y, k);
            }
            return Math.min(filled / e.func_70047_e(), 1);
        }
        return 0;
    }

    public static boolean isSpellPartInStack(ItemStack stack, ISpellPart spell) {
        int searchID = SkillManager.instance.getShiftedPartID(spell);
        // Walks SpellComponentIDs_0, SpellComponentIDs_1 and so on while the key exists as NBT
        // type 11 (int array). It stops at the first missing index, and it needs the stack to have
        // a tag.
        for (int i = 0; stack.func_77978_p().func_150297_b(NBT.SPELLCOMPONENTIDS+i, 11); i++) {
            for (int ID : stack.func_77978_p().func_74759_k(NBT.SPELLCOMPONENTIDS+i)) {
                if (ID == searchID) return true;
            }
        }
        return false;
    }

    public static boolean isShapeActive(ItemStack stack, ISpellPart spell) {
        int searchID = SkillManager.instance.getShiftedPartID(spell);
        // Checks only the parts of the group whose index is stored under CurrentShapeGroup.
        for (int i : SpellUtils.instance.getShapeGroupParts(stack, stack.func_77978_p().func_74762_e("CurrentShapeGroup"))) {
            if (i == searchID) return true;
        }
        return false;
    }

    //very unsafe way to add even more contingency types
    public static ContingencyTypes addNewContingencyEnum(String name) {
        ContingencyTypes newEnum;
        try {
            // newConstructorForSerialization builds a constructor that runs only Object's
            // no-argument constructor. The new instance therefore skips ContingencyTypes' own
            // constructor, and its fields keep their defaults until set by reflection.
            if (ctrC == null) {
                Constructor<Object> c = Object.class.getConstructor();
                Class<?> rfc = Class.forName("sun.reflect.ReflectionFactory");
                Method m = rfc.getDeclaredMethod("getReflectionFactory");
                Object reflectionFactory = m.invoke(null);
                Method nm = rfc.getDeclaredMethod("newConstructorForSerialization", Class.class, Constructor.class);
                ctrC = (Constructor<ContingencyTypes>) nm.invoke(reflectionFactory, ContingencyTypes.class, c);
            }
            newEnum = ctrC.newInstance();
            Field nameField = Enum.class.getDeclaredField("name");
            nameField.setAccessible(true);
            nameField.set(newEnum, name);
            // values() returns the current array, so its length becomes the new ordinal.
            addToValues(newEnum, ContingencyTypes.values());
        } catch (Exception e) {
            AM2PG.LOG.error("Can't add Contingency: "+ name);
            // Rethrowing makes a failure during the static constant setup at the top surface as an
            // ExceptionInInitializerError for PGUtils.
            throw new RuntimeException(e);
        }
        AM2PG.LOG.info("Add Contingency: "+ name);
        return newEnum;
    }

    /**
     * Builds the enum instance in the same way as addNewContingencyEnum. It also writes the two
     * default-value fields, which are otherwise left at their zero defaults.
     */
    public static SpellModifiers addNewSpellModifierEnum(String name, double defaultValue, int defaultValueInt) {
        SpellModifiers newEnum;
        try {
            if (ctrM == null) {
                Constructor<Object> c = Object.class.getConstructor();
                Class<?> rfc = Class.forName("sun.reflect.ReflectionFactory");
                Method m = rfc.getDeclaredMethod("getReflectionFactory");
                Object reflectionFactory = m.invoke(null);
                Method nm = rfc.getDeclaredMethod("newConstructorForSerialization", Class.class, Constructor.class);
                ctrM = (Constructor<SpellModifiers>) nm.invoke(reflectionFactory, SpellModifiers.class, c);
            }
            newEnum = ctrM.newInstance();
            Field nameField = Enum.class.getDeclaredField("name");
            nameField.setAccessible(true);
            nameField.set(newEnum, name);
            Field dv = SpellModifiers.class.getDeclaredField("defaultValue");
            dv.setAccessible(true);
            dv.set(newEnum, defaultValue);
            Field dvi = SpellModifiers.class.getDeclaredField("defaultValueInt");
            dvi.setAccessible(true);
            dvi.set(newEnum, defaultValueInt);

            addToValues(newEnum, SpellModifiers.values());
        } catch (Exception e) {
            AM2PG.LOG.error("Can't add SpellModifier: "+ name);
            throw new RuntimeException(e);
        }
        AM2PG.LOG.info("Add SpellModifier: "+ name);
        return newEnum;
    }

    //replaces the enum's $VALUES array with a copy that also holds the new value
    private static <T extends Enum<?>> void addToValues(T value, T[] values) throws ReflectiveOperationException {
        Class<? extends Enum> clazz = value.getClass();
        Field ordinalField = Enum.class.getDeclaredField("ordinal");
        ordinalField.setAccessible(true);
        // The new value's ordinal is the old length. For 10 existing values the ordinal is 10 and
        // the new array has 11 entries.
        ordinalField.set(value, values.length);
        Field vals = null;
        for (Field f : clazz.getDeclaredFields()) {
            // The first declared field whose name contains $VALUES is taken as the enum's values
            // array.
            if (f.getName().contains("$VALUES")) {
                vals = f;
                break;
            }
        }
        // When no such field exists, the method logs and returns without throwing. The ordinal has
        // already been written by then.
        if (vals == null) {
            AM2PG.LOG.error("Can't add: "+ value.name() +" into "+ clazz.getSimpleName() +".values()");
            return;
        }
        vals.setAccessible(true);
        removeFinal(vals);
        T[] plusOne = (T[]) Array.newInstance(clazz, values.length + 1);
        System.arraycopy(values, 0, plusOne, 0, values.length);
        plusOne[values.length] = value;
        // The FINAL bit was cleared before this field's first access, so a plain set() accepts it.
        vals.set(null, plusOne);
        AM2PG.LOG.info("Added "+ value.name() +" into "+ clazz.getSimpleName() +".values()");
    }

    /**
     * Runs at most until setup succeeds. If the renderer has not yet set up its affinity icons,
     * the private setup method is invoked and both flags are set. Unlike most helpers here, a
     * failure is rethrown.
     */
    public static void initSpellHandIcons() {
        if (!isSetupIcons) {
            try {
                SpellScrollRenderer r = SpellScrollRenderer.instance;
                Class<?> cls = r.getClass();
                Field setupIcons = cls.getDeclaredField("setupIcons");
                setupIcons.setAccessible(true);
                isSetupIcons = setupIcons.getBoolean(r);
                if (!isSetupIcons) {
                    Method setupAffinityIcons = cls.getDeclaredMethod("setupAffinityIcons");
                    setupAffinityIcons.setAccessible(true);
                    setupAffinityIcons.invoke(r);
                    isSetupIcons = true;
                    setupIcons.setBoolean(r, true);
                }
            } catch (Exception e) {
                AM2PG.LOG.error("Can't init spell hand icons ");
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Draws a fixed 16 by 16 quad with the same corner order as draw. The texture coordinates come
     * from the icon's four getters.
     */
    public static void drawIcon(IIcon icon, float x, float y, float zLevel) {
        int w = 16;
        int h = 16;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y+h, zLevel, icon.func_94209_e(), icon.func_94210_h());
        tessellator.func_78374_a(x+w, y+h, zLevel, icon.func_94212_f(), icon.func_94210_h());
        tessellator.func_78374_a(x+w, y, zLevel, icon.func_94212_f(), icon.func_94206_g());
        tessellator.func_78374_a(x, y, zLevel, icon.func_94209_e(), icon.func_94206_g());
        tessellator.func_78381_a();
    }

    /**
     * The corners, in order, are (x, y+h) with (minU, maxV), (x+w, y+h) with (maxU, maxV), (x+w,
     * y) with (maxU, minV), and (x, y) with (minU, minV).
     */
    public static void draw(float x, float y, float w, float h, float minU, float maxU, float minV, float maxV, float zLevel)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, (y+h), zLevel, minU, maxV);
        tessellator.func_78374_a((x+w), (y+h), zLevel, maxU, maxV);
        tessellator.func_78374_a((x+w), y, zLevel, maxU, minV);
        tessellator.func_78374_a(x, y, zLevel, minU, minV);
        tessellator.func_78381_a();
    }

    @SuppressWarnings("unchecked")
    public static TreeMap<String, CompendiumEntry> getCompendium() {
        try {
            if (compendiumField == null) {
                Class<?> cls = ArcaneCompendium.class;
                compendiumField = cls.getDeclaredField("compendium");
                compendiumField.setAccessible(true);
            }
            // Returns the compendium's own map, not a new one, so callers that add entries change
            // the live compendium.
            return (TreeMap<String, CompendiumEntry>) compendiumField.get(ArcaneCompendium.instance);
        } catch (Exception e) {
            AM2PG.LOG.error("Can't access compendium entries, AM2PG entries will not be added");
            return null;
        }
    }

    /**
     * Learns a skill through the public API first. If that throws, it falls back to the private
     * setters, then syncs and posts SkillLearnedEvent. Returns false if the skill is already
     * known or could not be learned.
     */
    public static boolean learnSkill(EntityPlayer p, ISkillTreeEntry s) {
        SkillData d = SkillData.For(p);
        if (isSkillKnown(d, s)) return false;
        try {
            SkillTreeManager t = SkillTreeManager.instance;
            d.incrementSpellPoints(t.getSkillPointTypeForPart(s));
            d.learn(t.getSkillTreeEntry(s).registeredItem);
            d.forceSync();
            MinecraftForge.EVENT_BUS.post(new SkillLearnedEvent(p, s));
            return true;
        } catch (Exception e1) {
            try {
                // The silent path does not refund points; each learnX helper catches and logs its
                // own failure, so the skill is checked afterwards.
                learnSilent(d, s);
                if (!isSkillKnown(d, s)) return false;
                d.forceSync();
                MinecraftForge.EVENT_BUS.post(new SkillLearnedEvent(p, s));
                return true;
            } catch (Exception e2) {
                AM2PG.LOG.error("I give up, skill will not be learned");
                e1.printStackTrace();
                e2.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isSkillKnown(EntityPlayer p, ISkillTreeEntry skill) {
        return isSkillKnown(SkillData.For(p), skill);
    }

    public static boolean isSkillKnown(EntityPlayer p, String name) {
        return isSkillKnown(p, SkillManager.instance.getSkill(name));
    }

    public static boolean isSkillKnown(SkillData d, int shiftedID) {
        return isSkillKnown(d, SkillManager.instance.getSkill(shiftedID));
    }

    /**
     * Chooses the known list by the part's interface. Anything that is not a shape, component or
     * modifier is checked against the talents. The IDs are shifted IDs, as returned by
     * getShiftedPartID.
     */
    public static boolean isSkillKnown(SkillData d, ISkillTreeEntry s) {
        int ID = SkillManager.instance.getShiftedPartID(s);
        Integer[] list;
        if (s instanceof ISpellShape) {
            list = d.getKnownShapes();
        } else if (s instanceof ISpellComponent) {
            list = d.getKnownComponents();
        } else if (s instanceof ISpellModifier) {
            list = d.getKnownModifiers();
        } else {
            list = d.getKnownTalents();
        }
        for (Integer i : list) {
            // Each Integer is unboxed for the comparison, so equal values match even when they are
            // different Integer objects.
            if (i == ID) return true;
        }
        return false;
    }

    /**
     * Dispatches on the same interface order as isSkillKnown. Each learnX helper logs and swallows
     * its own failure.
     */
    private static void learnSilent(SkillData d, ISkillTreeEntry s) {
        int ID = SkillManager.instance.getShiftedPartID(s);
        if (s instanceof ISpellShape) {
            learnShape(d, ID);
        } else if (s instanceof ISpellComponent) {
            learnComponent(d, ID);
        } else if (s instanceof ISpellModifier) {
            learnModifier(d, ID);
        } else {
            learnTalent(d, ID);
        }
    }

    private static void learnShape(SkillData d, int ID) {
        try {
            if (shapeKnown == null) {
                Class<?> cls = SkillData.class;
                shapeKnown = cls.getDeclaredMethod("setShapeKnown", int.class);
                shapeKnown.setAccessible(true);
            }
            shapeKnown.invoke(d, ID);
        } catch (Exception e) {
            e.printStackTrace();
            AM2PG.LOG.error("Can't add shape");
        }
    }

    private static void learnComponent(SkillData d, int ID) {
        try {
            if (compKnown == null) {
                Class<?> cls = SkillData.class;
                compKnown = cls.getDeclaredMethod("setComponentKnown", int.class);
                compKnown.setAccessible(true);
            }
            compKnown.invoke(d, ID);
        } catch (Exception e) {
            e.printStackTrace();
            AM2PG.LOG.error("Can't add component");
        }
    }

    private static void learnModifier(SkillData d, int ID) {
        try {
            if (modKnown == null) {
                Class<?> cls = SkillData.class;
                modKnown = cls.getDeclaredMethod("setModifierKnown", int.class);
                modKnown.setAccessible(true);
            }
            modKnown.invoke(d, ID);
        } catch (Exception e) {
            e.printStackTrace();
            AM2PG.LOG.error("Can't add modifier");
        }
    }

    private static void learnTalent(SkillData d, int ID) {
        try {
            if (talentKnown == null) {
                Class<?> cls = SkillData.class;
                talentKnown = cls.getDeclaredMethod("setTalentKnown", int.class);
                talentKnown.setAccessible(true);
            }
            talentKnown.invoke(d, ID);
        } catch (Exception e) {
            e.printStackTrace();
            AM2PG.LOG.error("Can't add talent");
        }
    }

    /**
     * The type numbers 0 to 3 index skillKnown in the order shapes, components, modifiers,
     * talents.
     */
    public static void forgetSkill(SkillData d, int ID) {
        ISkillTreeEntry s = SkillManager.instance.getSkill(ID);
        int type;
        if (s instanceof ISpellShape) {
            type = 0;
        } else if (s instanceof ISpellComponent) {
            type = 1;
        } else if (s instanceof ISpellModifier) {
            type = 2;
        } else {
            type = 3;
        }
        try {
            if (skillKnown == null) {
                skillKnown = new Field[]{
                        SkillData.class.getDeclaredField("shapesKnown"),
                        SkillData.class.getDeclaredField("componentsKnown"),
                        SkillData.class.getDeclaredField("modifiersKnown"),
                        SkillData.class.getDeclaredField("talentsKnown")
                };
                for (Field f : skillKnown) {
                    f.setAccessible(true);
                }
            }
            @SuppressWarnings("unchecked")
            ArrayList<Integer> skills = (ArrayList<Integer>) skillKnown[type].get(d);
            if (skills.contains(ID)) {
                // Passing Integer.valueOf removes the element equal to ID. remove(int) would
                // instead remove by position.
                skills.remove(Integer.valueOf(ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AM2PG.LOG.error("Can't forget AM2 skill: "+ SkillManager.instance.getDisplayName(s));
        }
    }

    /**
     * Replaces any am2_skills list with the shifted IDs of the given entries, in argument order.
     * With no entries it stores an empty list.
     */
    public static void setSkilsToOrb(ItemStack orb, ISkillTreeEntry... skills) {
        if (!orb.func_77942_o()) {
            orb.func_77982_d(new NBTTagCompound());
        }
        NBTTagList list = new NBTTagList();
        for (ISkillTreeEntry skill : skills) {
            list.func_74742_a(new NBTTagInt(SkillManager.instance.getShiftedPartID(skill)));
        }
        orb.func_77978_p().func_74782_a("am2_skills", list);
    }

    /**
     * Stores the three point values as one int array in the order blue, green, red, then writes
     * the skills list.
     */
    public static void setSkilsToOrb(ItemStack orb, int blueSkill, int greenSkill, int redSkill, ISkillTreeEntry... skills) {
        if (!orb.func_77942_o()) {
            orb.func_77982_d(new NBTTagCompound());
        }
        orb.func_77978_p().func_74783_a("am2_points", new int[]{
                blueSkill, greenSkill, redSkill
        });
        setSkilsToOrb(orb, skills);
    }

    /**
     * Each grimoire line adds its shape, unless the shape is null or TEMPORAL_SHAPE, then its
     * components with empty metadata, then one pair per metadata array for each modifier. A
     * modifier holding two metadata arrays is therefore added twice. The shape groups are built
     * first, then the main recipe list.
     */
    public static ItemStack createSpell(GrimoireRecipeData data) {
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroupSetup = new ArrayList<>();
        ArrayList<KeyValuePair<ISpellPart, byte[]>> curRecipeSetup = new ArrayList<>();
        for (int g = 0; g < data.groups; g++) {
            shapeGroupSetup.add(new ArrayList<KeyValuePair<ISpellPart, byte[]>>());
            for (GrimoireRecipeData.GrimoireLineEntry e : data.getShapeGroupList(g)) {
                if (e.getShape() != null && e.getShape() != GrimoireRecipeData.TEMPORAL_SHAPE) shapeGroupSetup.get(shapeGroupSetup.size()-1).add(new KeyValuePair<ISpellPart, byte[]>(e.getShape(), new byte[0]));
                for (ISpellComponent component : e.components()) shapeGroupSetup.get(shapeGroupSetup.size()-1).add(new KeyValuePair<ISpellPart, byte[]>(component, new byte[0]));
                for (Map.Entry<ISpellModifier, GrimoireRecipeData.GrimoireEntry.GrimoireModifierData> modifier : e.modifiers()) {
                    for (byte[] meta : modifier.getValue().getMetadata()) shapeGroupSetup.get(shapeGroupSetup.size()-1).add(new KeyValuePair<ISpellPart, byte[]>(modifier.getKey(), meta));
                }
            }
        }
        for (GrimoireRecipeData.GrimoireLineEntry e : data.getRecipeList()) {
            if (e.getShape() != null && e.getShape() != GrimoireRecipeData.TEMPORAL_SHAPE) curRecipeSetup.add(new KeyValuePair<ISpellPart, byte[]>(e.getShape(), new byte[0]));
            for (ISpellComponent component : e.components()) curRecipeSetup.add(new KeyValuePair<ISpellPart, byte[]>(component, new byte[0]));
            for (Map.Entry<ISpellModifier, GrimoireRecipeData.GrimoireEntry.GrimoireModifierData> modifier : e.modifiers()) {
                for (byte[] meta : modifier.getValue().getMetadata()) curRecipeSetup.add(new KeyValuePair<ISpellPart, byte[]>(modifier.getKey(), meta));
            }
        }
        ItemStack stack = SpellUtils.instance.createSpellStack(shapeGroupSetup, curRecipeSetup);
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        String suggestedName = data.getSpellName();
        stack.func_77978_p().func_74778_a("suggestedName", formatSpellName(suggestedName));
        String binding = data.getBindingType();
        String summon = data.getSummonType();
        // spellMetadata is written only when a binding or summon is set. The summon string is
        // stored under both SpawnClassName and SummonType.
        if (!binding.equals("") || !summon.equals("")) {
            NBTTagCompound spellMetadata = new NBTTagCompound();
            if (!summon.equals("")) {
                spellMetadata.func_74778_a("SpawnClassName", summon);
                spellMetadata.func_74778_a("SummonType", summon);
            }
            if (!binding.equals("")) {
                spellMetadata.func_74778_a("binding_type", binding);
            }
            stack.func_77978_p().func_74782_a("spellMetadata", spellMetadata);
        }
        return stack;
    }

    /**
     * Removes the keys that writeRecipeBook writes. shapeGroupCombo_ keys are removed only for
     * indexes below the current data.groups.
     */
    public static void cleanRecipeBook(GrimoireRecipeData data, ItemStack book) {
        NBTTagCompound tag = book.func_77978_p();
        tag.func_82580_o("pages");
        tag.func_82580_o("title");
        tag.func_82580_o("author");
        tag.func_82580_o("spell_combo");
        tag.func_82580_o("output_combo");
        tag.func_82580_o("numShapeGroups");
        for (int index = 0; index < data.groups; index++) tag.func_82580_o("shapeGroupCombo_"+ index);
        tag.func_82580_o("spell_mod_version");
        tag.func_82580_o("spellFinalized");
    }

    public static void notFinalized(ItemStack book) {
        if (book.func_77942_o()) book.func_77978_p().func_82580_o("spellFinalized");
    }

    public static boolean isFinalized(ItemStack book) {
        if (book.func_77942_o()) {
            return book.func_77978_p().func_74767_n("spellFinalized");
        }
        return false;
    }

    public static String formatSpellBookTitle(String title) {
        return StatCollector.func_74838_a("am2pg.title")+ title;
    }

    public static String formatSpellName(String title) {
        // Null, empty and the literal "Spell Recipe" all become the localized am2pg.no_title text.
        return (title == null || title.equals("") || title.equals("Spell Recipe")) ? StatCollector.func_74838_a("am2pg.no_title") : title;
    }

    @SuppressWarnings("unchecked")
    public static void writeRecipeBook(GrimoireRecipeData data, ItemStack book, EntityPlayer player, String title) {
        // Only books of type Items.field_151164_bB are written. The title is normalized before it
        // is used both as the display name and as the story title.
        if (book.func_77973_b() == Items.field_151164_bB) {
            title = formatSpellName(title);
            book.func_151001_c(formatSpellBookTitle(title));
            writeRecipeBook(data, book, player.func_70005_c_(), title);
            player.field_70170_p.func_72980_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, "arsmagica2:misc.inscriptiontable.take_book", 1.0F, 1.0F, true);
        }
    }

    /**
     * Writes the recipe into the book's NBT. It returns at once for a book already marked
     * spellFinalized, so that flag blocks any rewrite until notFinalized or cleanRecipeBook
     * removes it.
     */
    public static void writeRecipeBook(GrimoireRecipeData data, ItemStack book, String author, String title) {
        int i;
        if (!book.func_77942_o()) {
            book.func_77982_d(new NBTTagCompound());
        } else if (book.func_77978_p().func_74767_n("spellFinalized")) return;
        LinkedHashMap<String, Integer> materials = new LinkedHashMap<>();
        // LinkedHashMap keeps the rune first and the parchment last. A later put on an existing
        // label keeps that label's first position.
        materials.put(ItemsCommonProxy.rune.func_77653_i(new ItemStack(ItemsCommonProxy.rune, 1, 1)), 1);
        ArrayList<ItemStack> comps = new ArrayList<>();
        ArrayList<ISpellPart> parts = new ArrayList<>();
        int g;
        // The entry lists are visited at index (g+1) % (groups+1). With 2 groups the order is 1,
        // 2, 0, so index 0 comes last.
        for (g = 0; g < data.groups+1; g++) {
            for (GrimoireRecipeData.GrimoireLineEntry e : data.entriesList.get((g+1) % (data.groups+1))) {
                if (e.shapeExists()) parts.add(e.getShape());
                parts.addAll(e.components());
                for (Map.Entry<ISpellModifier, GrimoireRecipeData.GrimoireEntry.GrimoireModifierData> modifier : e.modifiers()) {
                    // A modifier counts once per getCount, so a count of 3 adds the part three
                    // times.
                    for (i = 0; i < modifier.getValue().getCount(); i++) {
                        parts.add(modifier.getKey());
                    }
                }
            }
        }
        for (ISpellPart part : parts) {
            if (part == null) {
                LogHelper.error("Unable to write recipe to book.  Recipe part is null!");
                return;
            }
            Object[] ingr = part.getRecipeItems();
            // Listeners may replace recipeItems. A null result stops the write, leaving the book
            // unfinalized.
            SpellRecipeItemsEvent event = new SpellRecipeItemsEvent(SkillManager.instance.getSkillName(part), SkillManager.instance.getShiftedPartID(part), ingr);
            MinecraftForge.EVENT_BUS.post(event);
            ingr = event.recipeItems;
            if (ingr == null) {
                LogHelper.error("Unable to write recipe to book.  Recipe items are null for part %d!", part.getID());
                return;
            }
            for (i = 0; i < ingr.length; i++) {
                Object ingredient = ingr[i];
                StringBuilder label = new StringBuilder();
                int qty = 1;
                ItemStack stack = null;
                if (ingredient instanceof ItemStack) {
                    label = new StringBuilder(((ItemStack)ingredient).func_82833_r());
                    stack = (ItemStack)ingredient;
                } else if (ingredient instanceof Item) {
                    stack = new ItemStack((Item)ingredient);
                    label = new StringBuilder(((Item) ingredient).func_77653_i(new ItemStack((Item) ingredient)));
                } else if (ingredient instanceof Block) {
                    stack = new ItemStack((Block)ingredient);
                    label = new StringBuilder(((Block) ingredient).func_149732_F());
                } else if (ingredient instanceof String) {
                    // "P:" strings carry potion data, parsed into the damage value of a potion
                    // stack.
                    if (((String)ingredient).startsWith("P:")) {
                        String s = ((String) ingredient).substring(2);
                        int potionMeta = SpellRecipeManager.parsePotionMeta(s);
                        stack = new ItemStack(Items.field_151068_bn, 1, potionMeta);
                        label = new StringBuilder(stack.func_82833_r());
                    } else if (((String)ingredient).startsWith("E:")) {
                        int[] ids = SpellRecipeManager.ParseEssenceIDs((String) ingredient);
                        label = new StringBuilder("Essence (");
                        for (int powerID : ids) {
                            PowerTypes type = PowerTypes.getByID(powerID);
                            label.append(type.name()).append("/");
                        }
                        // When no power IDs were parsed, i is increased here and once more by the
                        // loop. This skips both the string and its quantity.
                        if (label.toString().equals("Essence (")) {
                            i++;
                            continue;
                        }
                        i++;
                        ingredient = ingr[i];
                        if (label.toString().startsWith("Essence (")) {
                            // The trailing slash is trimmed and closed. For example, "Essence
                            // (X/Y/" becomes "Essence (X/Y)".
                            label = new StringBuilder(label.substring(0, label.lastIndexOf("/"))+")");
                            qty = (Integer) ingredient;
                            int flag = 0;
                            for (int f : ids) {
                                // The stack meta is 12 plus the OR of the IDs. IDs 1 and 2 give a
                                // flag of 3 and a meta of 15.
                                flag |= f;
                            }
                            stack = new ItemStack(ItemsCommonProxy.essence, qty, 12 + flag);
                        }
                    } else {
                        // Any other string is read as an ore dictionary name. The first registered
                        // ore, or null, becomes the stack, and the label is the name itself.
                        ArrayList<ItemStack> ores = OreDictionary.getOres((String) ingredient);
                        stack = (ores.size() > 0) ? ores.get(0) : null;
                        label = new StringBuilder((String)ingredient);
                    }
                }
                // Quantities add up per label. Two parts that each list the same item give a line
                // such as "2 x name". An ingredient of any other type adds an empty label with
                // quantity 1.
                if (materials.containsKey(label.toString())) {
                    int old = materials.get(label.toString());
                    old += qty;
                    materials.put(label.toString(), old);
                } else {
                    materials.put(label.toString(), qty);
                }
                if (stack != null) comps.add(stack);
            }
        }
        materials.put(ItemsCommonProxy.spellParchment.func_77653_i(new ItemStack(ItemsCommonProxy.spellParchment)), 1);

        StringBuilder sb = new StringBuilder();
        int[][] groups = new int[data.groups][];
        for (g = 0; g < data.groups; g++) {
            sb.append("Shape Group ").append(g+1).append("\n");
            // Shape group lines are prefixed with " -". In the combination list, shapes get no
            // prefix and every other part gets "-".
            groups[g] = readData(data.getShapeGroupList(g), sb, " -");
        }
        sb.append("Combination:\n");
        int[] out = readData(data.getRecipeList(), sb, null);
        ArrayList<NBTTagString> pages = Story.splitStoryPartIntoPages(sb.toString());
        sb = new StringBuilder();
        sb.append("Materials List:\n");
        for (String s : materials.keySet()) {
            sb.append(materials.get(s)).append(" x ").append(s).append("\n");
        }
        pages.addAll(Story.splitStoryPartIntoPages(sb.toString()));
        sb = new StringBuilder();
        sb.append("Affinity Breakdown:\n");
        final HashMap<Affinity, Integer> affinityData = new HashMap<>();
        int cpCount = 0;
        // Only components of the main recipe list are counted. Each affinity of a component adds
        // 1, and cpCount adds the number of components.
        for (GrimoireRecipeData.GrimoireLineEntry e : data.getRecipeList()) {
            for (ISpellComponent component : e.components()) {
                EnumSet<Affinity> aff = component.getAffinity();
                for (Affinity affinity : aff) {
                    int qty = 1;
                    if (affinityData.containsKey(affinity)) {
                        qty = 1+ affinityData.get(affinity);
                    }
                    affinityData.put(affinity, qty);
                }
            }
            cpCount += e.components().size();
        }
        // Orders affinities by ascending count, then by enum order on ties, so equal counts never
        // collapse into one key.
        TreeMap<Affinity, Integer> map = new TreeMap<>(new Comparator<Affinity>() {
            @Override
            public int compare(Affinity a, Affinity b) {
                Integer x = affinityData.get(a);
                Integer y = affinityData.get(b);
                return x.equals(y) ? a.compareTo(b) : x.compareTo(y);
            }
        });
        map.putAll(affinityData);
        for (Affinity aff : map.keySet()) {
            // With 3 components and Fire present on 2 of them, the line reads 66.67%. With no
            // components the map is empty, so nothing is divided.
            float pct = (float) map.get(aff) / cpCount * 100f;
            sb.append(String.format("%s: %.2f%%", aff.toString(), pct));
            sb.append("\n");
        }
        pages.addAll(Story.splitStoryPartIntoPages(sb.toString()));
        NBTTagCompound tag = book.func_77978_p();
        Story.WritePartToNBT(tag, pages);
        Story.finalizeStory(book, formatSpellName(title), author);
        int idx = 0;
        // Stores three ints per material stack: item ID, stack size and damage. Two stacks give 6
        // ints.
        int[] recipeData = new int[comps.size() * 3];
        for (ItemStack stack1 : comps) {
            recipeData[idx++] = Item.func_150891_b(stack1.func_77973_b());
            recipeData[idx++] = stack1.field_77994_a;
            recipeData[idx++] = stack1.func_77960_j();
        }
        tag.func_74783_a("spell_combo", recipeData);
        tag.func_74783_a("output_combo", out);
        tag.func_74768_a("numShapeGroups", groups.length);
        int index = 0;
        for (int[] sgArray : groups) tag.func_74783_a("shapeGroupCombo_"+ index++, sgArray);
        tag.func_74778_a("spell_mod_version", AMCore.instance.getVersion());
        // The grimoire data is cleared only after every tag is written. The finalized flag is set
        // last.
        data.clear();
        data.setSpellName("");
        tag.func_74757_a("spellFinalized", true);
    }

    /**
     * Appends one text line per part and returns the parts' plain getID values, in the same order
     * as the text. Modifiers repeat by count.
     */
    private static int[] readData(List<GrimoireRecipeData.GrimoireLineEntry> list, StringBuilder sb, String prefix) {
        ArrayList<Integer> outputCombo = new ArrayList<Integer>();
        for (GrimoireRecipeData.GrimoireLineEntry e : list) {
            if (e.getShape() != null && e.getShape() != GrimoireRecipeData.TEMPORAL_SHAPE) formatSpellName(outputCombo, e.getShape(), sb, prefix);
            for (ISpellComponent component : e.components()) formatSpellName(outputCombo, component, sb, prefix);
            for (Map.Entry<ISpellModifier, GrimoireRecipeData.GrimoireEntry.GrimoireModifierData> modifier : e.modifiers()) {
                for (byte k = 0; k < modifier.getValue().getCount(); k++) formatSpellName(outputCombo, modifier.getKey(), sb, prefix);
            }
        }
        int[] outputData = new int[outputCombo.size()];
        int idx = 0;
        for (Integer id : outputCombo) {
            outputData[idx++] = id;
        }
        return outputData;
    }

    private static void formatSpellName(ArrayList<Integer> outputCombo, ISpellPart part, StringBuilder sb, String prefix) {
        if (prefix != null) sb.append(prefix);
        else if (!(part instanceof ISpellShape)) sb.append("-");
        sb.append(SkillManager.instance.getDisplayName(part)).append("\n");
        outputCombo.add(part.getID());
    }

    /**
     * The book must have a tag. This is true only for a Debug book paired with a tagged dummy of
     * damage 68 that lacks spell_mod_version.
     */
    public static boolean isDummySpell(ItemStack book, ItemStack dummy) {
        return book.func_77978_p().func_74767_n("Debug") && dummy.func_77960_j() == 68 && dummy.func_77942_o() && !dummy.func_77978_p().func_74764_b("spell_mod_version");
    }

    public static int modifiersLimit(EntityPlayer p) {
        int level = ExtendedProperties.For(p).getMagicLevel();
        SkillData s = SkillData.For(p);
        SkillTreeManager m = SkillTreeManager.instance;
        // The base is 1 plus level/20, using integer division and capped at 3, plus 1 if
        // advancedSpellscribing is known. Level 25 gives 2, level 60 gives 3, and level 60 with
        // the skill gives 4.
        return Math.min(1 + level / 20, 3)+ (s.isEntryKnown(m.getSkillTreeEntry(PGSpells.advancedSpellscribing)) ? 1 : 0);
    }

    public static boolean gainXPFromAffinity(EntityPlayer p, Affinity affinity, float manaCost, float burnout, float xpMod, String sound) {
        // When p.field_71075_bZ.field_75098_d is true, nothing is charged or gained and the result
        // is true.
        if (!p.field_71075_bZ.field_75098_d) {
            ExtendedProperties ep = ExtendedProperties.For(p);
            AffinityData ap = AffinityData.For(p);
            float ad = ap.getAffinityDepth(affinity);
            if (manaCost > 0.0F && ad > 0.1F) {
                // An affinity depth above 0.1 cuts the cost by half the depth. At depth 0.6, a
                // cost of 100 becomes 70.
                manaCost *= 1 - ad / 2.0F;
            }
            // With too little mana, nothing is deducted and the result is false. The optional
            // sound plays at eye height with volume 0.75 to 1.0 and pitch 0.9 to 1.1.
            if (ep.getCurrentMana() < manaCost) {
                AMCore.proxy.flashManaBar();
                if (sound != null && !sound.equals("")) {
                    p.field_70170_p.func_72908_a(p.field_70165_t, p.field_70163_u + p.eyeHeight, p.field_70161_v, sound, 0.75F + p.field_70170_p.field_73012_v.nextFloat() * 0.25F, 0.9F + p.field_70170_p.field_73012_v.nextFloat() * 0.2F);
                }
                return false;
            }
            ep.deductMana(manaCost);
            float xp = xpMod * ap.getDiminishingReturnsFactor();
            ItemStack chestArmor = p.func_82169_q(2);

            if (chestArmor != null && ArmorHelper.isInfusionPreset(chestArmor, "mg_xp")) {
                for (IArmorImbuement imb : ArmorHelper.getInfusionsOnArmor(chestArmor)) {
                    // Each mg_xp imbuement on the armor in slot 2 multiplies the XP by 1.25.
                    if ("mg_xp".equals(imb.getID()))
                        xp *= 1.25f;
                }
            }
            xp = (float) (xp * p.func_110140_aT().func_111151_a(ArsMagicaApi.xpGainModifier).func_111126_e());
            ep.addMagicXP(xp);
            ap.addDiminishingReturns(true);
            // A negative burnout grows in size under burnoutReduction. For example, -3 becomes -4.
            if (burnout < 0.0F && p.func_70644_a(BuffList.burnoutReduction)) {
                burnout /= 0.75F;
            }
            ep.addBurnout(burnout);
        }
        return true;
    }

    public static void genAndSetSessionHash(ItemStack s, EntityPlayer p) {
        // The high 16 bits come from the UUID hash and the low 16 bits are random. Adding to a
        // value with zero low bits acts like OR, so UUID hash 0x12345678 gives 0x1234 followed by
        // random bits.
        setSessionHash(s, (p.func_110124_au().hashCode() & 0xFFFF0000) + (p.field_70170_p.field_73012_v.nextInt() & 0xFFFF));
    }

    public static void setSessionHash(ItemStack s, int hash) {
        NBTTagCompound tag = s.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            s.func_77982_d(tag);
        }
        tag.func_74768_a("SessionHash", hash);
    }

    /**
     * Both stacks must be non-null, satisfy func_77969_a and carry the same session hash.
     */
    public static boolean isItemsHashEquals(ItemStack l, ItemStack r) {
        return l != null && r != null && l.func_77969_a(r) && isSessionHashEquals(l, r);
    }

    public static boolean isSessionHashEquals(ItemStack l, ItemStack r) {
        Integer hl = getSessionHash(l);
        // A missing hash on the left gives false, so two unhashed stacks never compare equal.
        return hl != null && hl.equals(getSessionHash(r));
    }

    public static Integer getSessionHash(ItemStack s) {
        NBTTagCompound tag = s.func_77978_p();
        if (tag == null || !tag.func_74764_b("SessionHash")) return null;
        return tag.func_74762_e("SessionHash");
    }

    public static void removeSessionHash(ItemStack s) {
        NBTTagCompound tag = s.func_77978_p();
        if (tag == null) return;
        tag.func_82580_o("SessionHash");
    }

    public static void openGUI(EntityPlayer p, World w, PGGuis.GUI gui) {
        // The GUI ordinal is the id. Casting truncates toward zero, so -0.5 becomes 0.
        FMLNetworkHandler.openGui(p, AM2PG.instance, gui.ordinal(), w, (int) p.field_70165_t, (int) p.field_70163_u, (int) p.field_70161_v);
    }

    /**
     * @return true if argument is {@link FakePlayer} or one of the
     * following names:
     * <ul>
     * <li>{@code [NAME]}</li>
     * <li>{@code ComputerCraft}</li>
     * </ul>
     * @see net.minecraftforge.common.util.FakePlayerFactory
     */
    public static boolean isFakePlayer(EntityPlayer p) {
        return p instanceof FakePlayer || FAKE_PLAYER_PATTERN.matcher(p.func_70005_c_()).matches();
    }

    public static boolean checkAndSetItemOwner(ItemStack item, EntityPlayer player) {
        // Fake players always get false, and the soul network call is then skipped.
        return !isFakePlayer(player) && SoulNetworkHandler.checkAndSetItemPlayer(item, player);
    }

    /**
     * Returns null when no key binding has the given description. A binding to a mouse button has
     * a negative code and is named as that button.
     */
    public static String getKeyDisplayString(String keyName) {
        String key = null;
        KeyBinding[] keys = Minecraft.func_71410_x().field_71474_y.field_74324_K;
        for (KeyBinding otherKey : keys)
        {
            if (otherKey.func_151464_g().equals(keyName))
            {
                int code = otherKey.func_151463_i();
                // Mouse codes are negative and offset by 101. Code -100 is shown as mouse button
                // 1.
                key = code < 0 ? StatCollector.func_74837_a("key.mouseButton", code + 101) : Keyboard.getKeyName(code);
                break;
            }
        }
        return key;
    }

    public static void transferSubItems(CompendiumEntry from, CompendiumEntry to) {
        for (CompendiumEntry sub : from.getSubItems()) {
            addSubItem(to, sub);
        }
    }

    public static String toCamelCase(String key) {
        // Only the first character is lowered, so "FireBall" becomes "fireBall". An empty key
        // throws StringIndexOutOfBoundsException.
        return key.substring(0, 1).toLowerCase()+ key.substring(1);
    }

    @SuppressWarnings("unchecked")
    public static void addSubItem(CompendiumEntry to, CompendiumEntry subitem) {
        try {
            if (subItems == null) {
                subItems = CompendiumEntry.class.getDeclaredField("subItems");
                subItems.setAccessible(true);
            }
            if (setParent == null) {
                setParent = CompendiumEntry.class.getDeclaredMethod("setParent", CompendiumEntry.class);
                setParent.setAccessible(true);
            }
            // The entry is appended to the target's private list, and then its parent is set to
            // the target.
            ArrayList<CompendiumEntry> entries = (ArrayList<CompendiumEntry>) subItems.get(to);
            entries.add(subitem);
            setParent.invoke(subitem, to);
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't add subitems to existing compendium entry");
        }
    }

    /**
     * When the add-on's own binding is unset, the private am2 field is read again on every call,
     * without caching. The method is synchronized on PGUtils.class.
     */
    public static synchronized KeyBinding getShapeGroupKey() {
        try {
            if (PGKeyBindings.ShapeGroupKey == null) {
                Field field = AMKeyBindings.class.getDeclaredField("ShapeGroupKey");
                field.setAccessible(true);
                return (KeyBinding) field.get(null);
            }
            return PGKeyBindings.ShapeGroupKey;
        } catch (Exception blya) {
            AM2PG.LOG.error("Can't get private static ShapeGroupKey");
            return null;
        }
    }

    public static ItemStack getFocusFromWand(ItemStack wand) {
        if (wand != null && wand.func_77942_o()) {
            NBTTagCompound focus = wand.func_77978_p().func_74775_l(NBT.TC4_FOCUS);
            // A wand without a focus compound gives an empty compound here, and that case returns
            // null.
            if (focus.func_82582_d()) {
                return null;
            }
            return ItemStack.func_77949_a(focus);
        }
        return null;
    }

    /**
     * Does nothing if either argument is null. Any earlier focus compound is replaced.
     */
    public static void setFocusToWand(ItemStack wand, ItemStack focus) {
        if (wand == null || focus == null) {
            return;
        }
        NBTTagCompound tag = wand.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            wand.func_77982_d(tag);
        }
        tag.func_74782_a(NBT.TC4_FOCUS, focus.func_77955_b(new NBTTagCompound()));
    }

    public static NBTTagCompound getSpellMetadata(ItemStack spell) {
        // The stack must already have a tag. The compound is created on first access, so the
        // returned compound is the stored one.
        if (!spell.func_77978_p().func_74764_b(NBT.SPELLMETADATA)) {
            spell.func_77978_p().func_74782_a(NBT.SPELLMETADATA, new NBTTagCompound());
        }
        return spell.func_77978_p().func_74775_l(NBT.SPELLMETADATA);
    }

    public static ItemStack findModItem(String modID, String itemID, int meta) {
        Item i = GameRegistry.findItem(modID, itemID);
        if (i != null) {
            return new ItemStack(i, 1, meta);
        }
        return null;
    }

    public static boolean compareClass(Class<?> toCompare, String initial) {
        String name = toCompare.getCanonicalName();
        // The canonical name is null for anonymous and local classes, so the binary name is used.
        // For a nested class that is a.B$C rather than a.B.C.
        if (name == null) {
            name = toCompare.getName();
        }
        return initial.equals(name);
    }

    /**
     * NBT key names shared with other classes. ORB_POINTS and ORB_SKILLS equal the literal keys
     * that setSkilsToOrb writes. SPELLCOMPONENTIDS is used with a numeric suffix.
     */
    public static final class NBT {
        public static final String SPELLCOMPONENTIDS = "SpellComponentIDs_";
        public static final String TRAVELDATA = "travelData";
        public static final String SPELLMETADATA = "spellMetadata";
        public static final String ORB_POINTS = "am2_points";
        public static final String ORB_SKILLS = "am2_skills";
        public static final String DAMAGEBONUS = "damageBonus";
        public static final String BM_BLOOD = "bloodMagic";
        public static final String TC4_FOCUS = "focus";
        public static final String TC4_VIS = "visMagic";
        public static final String TC4_FOCUSSPELL_BURNOUT = "distortedKnowledge";
        public static final String TAG_COSMETIC_ITEM = "cosmeticItem";
        public static final String TAG_PHANTOM_INK = "phantomInk";

        private NBT() {}
    }
}
