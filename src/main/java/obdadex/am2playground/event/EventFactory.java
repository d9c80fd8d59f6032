/*
 * Static entry points that other code calls to extend spell, mana, armour, summoning, research and
 * accessory behaviour. Most hooks build a Forge event, post it on MinecraftForge.EVENT_BUS and
 * return a field that listeners may have changed; for the cancelable ones, the boolean from post
 * (true when cancelled) either is returned or turns the result into 0. The rest compute directly
 * from affinity depths, item classes, stack NBT and the accessory inventories of whichever compat
 * mods are loaded. The only shared state is a pair of constant UUIDs used for summon attribute
 * modifiers, so the methods can be called in any order.
 */
package obdadex.am2playground.event;

import WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.compat.thaumcraft.ISanityChecker;
import obdadex.am2playground.compat.thaumcraft.PGResearchHandler;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.event.events.AM2AffinityAbilityEvent;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.event.events.AM2EnderAffinityPositionChange;
import obdadex.am2playground.event.events.AM2GetMaxManaEvent;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.event.events.AM2RenderContingencyEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedEntityEvent;
import obdadex.am2playground.event.events.TiCModIconRegisterEvent;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemHellScythe;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.baubles.ItemBaublesHellRing;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.FakeInventory;
import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.IExtendedProperties;
import am2.api.items.armor.IArmorImbuement;
import am2.api.math.AMVector3;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.ContingencyTypes;
import am2.armor.ArmorHelper;
import am2.blocks.RecipesEssenceRefiner;
import am2.buffs.BuffList;
import am2.items.ItemNatureGuardianSickle;
import am2.items.ItemSpellBook;
import am2.items.ItemWinterGuardianArm;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.utility.DummyEntityPlayer;
import am2.utility.EntityUtilities;
import am2.utility.KeyValuePair;

import baubles.api.BaublesApi;

import com.gildedgames.the_aether.api.AetherAPI;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import tconstruct.library.armor.ArmorPart;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.wands.WandCap;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.items.wands.ItemWandCasting;

import travellersgear.api.TravellersGearAPI;

import vazkii.botania.api.item.IBurstViewerBauble;
import vazkii.botania.api.item.ICosmeticAttachable;

/**
 * Holds only static methods and two constant UUIDs, so there is no instance state to set up before
 * any hook is used.
 */
public class EventFactory {
    /**
     * The event is seeded with the incoming icon, so callers get that icon back unless a listener
     * replaces e.icon.
     */
    public static IIcon onRenderContingency(IIcon icon, ContingencyTypes type){
        AM2RenderContingencyEvent e = new AM2RenderContingencyEvent(icon, type);
        MinecraftForge.EVENT_BUS.post(e);
        return e.icon;
    }

    /**
     * One less than the number of ContingencyTypes entries; with 8 entries this returns 7.
     */
    public static int contingencyCount() {
        return ContingencyTypes.values().length - 1;
    }

    /**
     * Indices below 5 keep the stock icon. From 5 on, the enum entry one past the index is used,
     * so index 5 reads entry 6.
     */
    public static IIcon mapContingency(IIcon old, int index) {
        if (index < 5) return old;
        // The index + 1 lookup needs index to be at most values().length - 2, otherwise the array
        // access throws.
        return onRenderContingency(old, ContingencyTypes.values()[index + 1]);
    }

    /**
     * Fire-and-forget: nothing is read back from the event, so listeners can only observe or act
     * on the passed objects.
     */
    public static void onAffinityAbility(AffinityData affinity, Entity entity, AMVector3 lastGroundPosition, boolean hasActivatedNightVision) {
        MinecraftForge.EVENT_BUS.post(new AM2AffinityAbilityEvent(affinity, entity, lastGroundPosition, hasActivatedNightVision));
    }

    /**
     * Returns the result of post, which is true only when a listener cancelled the event.
     */
    public static boolean onEnderAffinityChangePos(EntityLivingBase entity) {
        return MinecraftForge.EVENT_BUS.post(new AM2EnderAffinityPositionChange(entity));
    }

    /**
     * Pre and Post take identical arguments and differ only in the event subclass; each returns
     * true when a listener cancels it.
     */
    public static boolean onSpellHitBlockPre(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
        return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Pre(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ));
    }

    public static boolean onSpellHitBlockPost(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
        return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Post(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ));
    }

    /**
     * Entity counterpart of the block hooks; again the return value is true only when the posted
     * event was cancelled.
     */
    public static boolean onSpellHitEntityPre(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedEntityEvent.Pre(component, stack, world, caster, target));
    }

    public static boolean onSpellHitEntityPost(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedEntityEvent.Post(component, stack, world, caster, target));
    }

    /**
     * Returns false without touching the stack unless the instanceof ItemGrimoire check passes;
     * only subIDs 0 and 1 change anything.
     */
    public static boolean onSpellBookChangeActiveSlot(int subID, ItemStack stack) {
        if (!(stack.func_77973_b() instanceof ItemGrimoire))
            return false;

        switch (subID) {
            case 0 -> {
                // Steps the inline slot forward, wrapping over 8 slots: 7 becomes (7 + 1) % 8 = 0.
                GrimoireSpellData.setInline(stack, (GrimoireSpellData.getInline(stack) + 1) % 8);
                return true;
            }
            case 1 -> {
                // The + 8 keeps the dividend non-negative, because Java's % keeps the sign of the
                // left operand: slot 0 becomes (0 - 1 + 8) % 8 = 7 rather than -1.
                GrimoireSpellData.setInline(stack, (GrimoireSpellData.getInline(stack) - 1 + 8) % 8);
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * The first three regen hooks share one rule: a cancelled event yields 0 ticks, otherwise
     * whatever regenTicks listeners left behind.
     */
    public static int onManaRegen_ArmorMaterial(EntityPlayer player, int regenTicks) {
        AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.ArmorMaterial(player, regenTicks);
        return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.regenTicks;
    }

    public static int onManaRegen_SkillData(EntityPlayer player, int regenTicks) {
        AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.SkillData(player, regenTicks);
        return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.regenTicks;
    }

    public static int onManaRegen_ArmorInfusion(EntityPlayer player, int regenTicks) {
        AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.ArmorInfusion(player, regenTicks);
        return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.regenTicks;
    }

    /**
     * Unlike the three hooks above, cancellation is ignored here and the listener-adjusted
     * regenTicks is always returned.
     */
    public static int onManaRegen_End(EntityPlayer player, int regenTicks) {
        AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.End(player, regenTicks);
        MinecraftForge.EVENT_BUS.post(e);
        return e.regenTicks;
    }

    /**
     * Listeners may rewrite maxMana; with none registered the input value comes back unchanged.
     */
    public static float onGetMana(EntityLivingBase entity, float maxMana) {
        AM2GetMaxManaEvent e = new AM2GetMaxManaEvent(entity, maxMana);
        MinecraftForge.EVENT_BUS.post(e);
        return e.maxMana;
    }

    /**
     * Re-runs PGSpells.init() on every call.
     */
    public static void onReloadSkillTree() {
        PGSpells.init();
    }

    /**
     * The grimoire is always appended; the Botania lexicon is added only when that mod is loaded
     * and the registry lookup finds it. Neither add checks whether the item is already in the
     * list.
     */
    public static void onLecternGetValidItems(ArrayList<Item> items) {
        items.add(PGItems.grimoire);
        if (Loader.isModLoaded("Botania")) {
            Item lexicon = GameRegistry.findItem("Botania", "lexicon");
            if (lexicon != null)
                items.add(lexicon);
        }
    }

    public static int onCalcMaxModifiers(InventoryPlayer p) {
        // The limit from PGUtils.modifiersLimit is lowered by one before being returned.
        return PGUtils.modifiersLimit(p.field_70458_d) - 1;
    }

    /**
     * Pads l with empty lists until index is a valid position. With size 2 and index 4, s runs 2,
     * 1, 0, adding three lists for a size of 5 so l.get(4) works; when index is below size,
     * nothing is added.
     */
    public static void onCraftingAltarCalcsShapes(ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> l, int index) {
        for (int s = index - l.size(); s >= 0; --s) {
            l.add(new ArrayList<>());
        }
    }

    public static boolean hasImbuements(ItemStack stack) {
        // The null check must come first because getArmorType dereferences the stack; the chain
        // then also requires a known type, func_77942_o to be true and the AMArmorProperties key
        // to be present.
        return (stack != null && getArmorType(stack) != -1 && stack.func_77942_o() && stack.func_77978_p().func_74764_b("AMArmorProperties"));
    }

    public static boolean getArmorLevel(ItemStack stack) {
        // Returns true for a null stack as well as for any ItemArmor.
        return stack == null || (stack.func_77973_b() instanceof ItemArmor);
    }

    /**
     * Appends the imbuement ID to a pipe-separated list under armorEffects inside the
     * AMArmorProperties compound, creating both when absent. Existing "x" plus ID "y" gives "x|y";
     * the same ID is not deduplicated, so adding "y" again gives "x|y|y".
     */
    public static boolean imbueArmor(ItemStack stack, IArmorImbuement imbuement) {
        if (stack == null || imbuement == null) return false;
        if (getArmorType(stack) == -1) return false;

        // Ensures a compound exists before field_77990_d is dereferenced two lines below.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        NBTTagCompound armorProperties = (NBTTagCompound) stack.field_77990_d.func_74781_a("AMArmorProperties");
        if (armorProperties == null) {
            armorProperties = new NBTTagCompound();
        }

        String infusionList = armorProperties.func_74779_i("armorEffects");
        // An empty or absent list takes the ID alone, so the string never starts with a stray
        // pipe.
        if (infusionList == null || infusionList.equals("")) {
            infusionList = imbuement.getID();
        } else {
            infusionList = infusionList + "|" + imbuement.getID();
        }

        armorProperties.func_74778_a("armorEffects", infusionList);
        stack.field_77990_d.func_74782_a("AMArmorProperties", armorProperties);
        return true;
    }

    /**
     * Expects a non-null stack. The specific item classes are tested first, so they win over the
     * generic ItemArmor, ItemSword and ItemTool checks below; anything unmatched gives -1, which
     * the imbuement methods treat as not imbuable.
     */
    public static int getArmorType(ItemStack stack) {
        if (stack.func_77973_b() instanceof ItemWinterGuardianArm) return 8;
        if (stack.func_77973_b() instanceof ItemNatureGuardianSickle) return 9;
        if (stack.func_77973_b() instanceof ItemHellScythe) return 10;
        if (stack.func_77973_b() instanceof ItemBaublesHellRing)
            return 11;

        if (stack.func_77973_b() instanceof ItemArmor) {
            // Armour pieces report their own field_77881_a value instead of a fixed code.
            return ((ItemArmor) stack.func_77973_b()).field_77881_a;
        }
        if (stack.func_77973_b() instanceof ItemSword) return 4;
        if (stack.func_77973_b() instanceof ItemTool) return 5;
        if (stack.func_77973_b() instanceof ItemSpellBook) return 6;

        return -1;
    }

    /**
     * Every path returns true. Each leafHarvestRadius infusion adds 4 to the radius, which is then
     * scaled by 0.25 + 0.75 × nature depth, floored and capped at 64. One infusion at depth 0.6
     * gives floor(4 × 0.7) = 2; no infusion gives 0 and an immediate return.
     */
    public static boolean fixNatureSickle(EntityLivingBase e, ItemStack stack, int x, int y, int z) {
        int radius = 0;
        for (IArmorImbuement i : ArmorHelper.getInfusionsOnArmor(stack)) {
            if (i != null && i.getID() != null && PGImbuements.leafHarvestRadius.getID().equals(i.getID()))
                radius += 4;
        }
        radius = Math.min(MathHelper.func_76141_d(radius * (0.25f + 0.75f * AffinityData.For(e).getAffinityDepth(Affinity.NATURE))), 64);
        if (radius <= 0) return true;

        ExtendedProperties ps = ExtendedProperties.For(e);
        World w = e.field_70170_p;
        // Players with nature depth above 0.1 pay less; at depth 0.6 the cost is 5 * 0.7 = 3.5 per
        // leaf removed.
        float manaCost = 5;
        if (e instanceof EntityPlayer) {
            float ad = AffinityData.For(e).getAffinityDepth(Affinity.NATURE);
            if (ad > 0.1f) {
                manaCost *= (1.0f - (ad / 2f));
            }
        }
        // Scans the cube of side 2 × radius + 1 around the target, skipping only the centre;
        // radius 2 visits 124 positions.
        for (int i = -radius; i <= radius; ++i) {
            for (int j = -radius; j <= radius; ++j) {
                for (int k = -radius; k <= radius; ++k) {
                    if (i * i + j * j + k * k == 0)
                        continue;
                    // Mana is checked before every position, leaf or not, and running short ends
                    // the whole scan at once; on the client a player's mana bar flashes first.
                    if (ps.getCurrentMana() < manaCost) {
                        if (e instanceof EntityPlayer && w.field_72995_K) {
                            AMCore.proxy.flashManaBar();
                        }
                        return true;
                    }
                    Block b = w.func_147439_a(x + i, y + j, z + k);
                    int meta = w.func_72805_g(x + i, y + j, z + k);
                    if (b.isLeaves(w, x + i, y + j, z + k)) {
                        // Nothing drops and nothing is paid unless removedByPlayer reports
                        // success.
                        if (b.removedByPlayer(w, DummyEntityPlayer.fromEntityLiving(e), x + i, y + j, z + k, true)) {
                            // Drops and break effects run only on the server side; removal and the
                            // payment (a player's through its XP gain) happen on both sides.
                            if (!w.field_72995_K) {
                                b.func_149664_b(w, x + i, y + j, z + k, meta);
                                b.func_149636_a(w, DummyEntityPlayer.fromEntityLiving(e), x + i, y + j, z + k, meta);
                            }
                            if (e instanceof EntityPlayer) {
                                PGUtils.gainXPFromAffinity((EntityPlayer) e, Affinity.NATURE, 5F, 2.5F, 0.05F, null);
                            } else ps.deductMana(manaCost);
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Requires func_77978_p to be non-null, since it is dereferenced without a check. A title key
     * wins and is formatted; otherwise the value of func_82833_r is returned unformatted.
     */
    public static String nameSpellFromBook(ItemStack book) {
        if (book.func_77978_p().func_74764_b("title")) return PGUtils.formatSpellName(book.func_77978_p().func_74779_i("title"));
        else return book.func_82833_r();
    }

    public static String nameSpell(String title) {
        return PGUtils.formatSpellName(title);
    }

    /**
     * Applies formatSpellName first, then wraps the result with formatSpellBookTitle.
     */
    public static String nameSpellBook(String title) {
        return PGUtils.formatSpellBookTitle(nameSpell(title));
    }

    /**
     * Moves each modifier's metadata from this stage's keys to stage - 1. IDs are stored offset by
     * 5000, and a per-ID counter gives repeats their own ordinal: IDs [5003, 5003] at stage 2 move
     * SpellModifierMeta_3_2_0 to _3_1_0 and _3_2_1 to _3_1_1. The ID array itself is left in
     * place.
     */
    public static void popModifiersMetadata(ItemStack stack, int stage) {
        NBTTagCompound t = stack.func_77978_p();
        int[] modifierIds = t.func_74759_k("SpellModifierIDs_" + stage);
        if (modifierIds == null) return;
        HashMap<Integer, Integer> ordinals = new HashMap<>();
        for (int m : modifierIds) {
            m -= 5000;
            int ordinal = ordinals.containsKey(m) ? ordinals.get(m) : 0;
            String oldKey = "SpellModifierMeta_" + m + "_" + stage + "_" + ordinal;
            byte[] meta = t.func_74770_j(oldKey);
            // A missing entry is written as an empty byte array, so the target key always exists
            // after the move.
            if (meta == null) meta = new byte[0];
            t.func_74773_a("SpellModifierMeta_" + m + "_" + (stage - 1) + "_" + (ordinal++), meta);
            // The source key is removed only after the copy; an existing key at the target stage
            // is overwritten.
            t.func_82580_o(oldKey);
            ordinals.put(m, ordinal);
        }
    }

    /**
     * True for a null stack, for PGItems.note, and for a resource whose func_77960_j equals the
     * voidParadox ordinal; false for everything else.
     */
    public static boolean deconstructorBlackList(ItemStack s) {
        if (s != null && s.func_77973_b() != PGItems.note) {
            return s.func_77973_b() == PGItems.resource && s.func_77960_j() == ItemResource.Types.voidParadox.ordinal();
        } else return true;
    }

    /**
     * Hides Aether bauble items by returning null and passes every other stack through unchanged;
     * null in gives null out.
     */
    public static ItemStack renderAetherAccessory(ItemStack stack) {
        if (stack == null || stack.func_77973_b() instanceof IAetherBauble) {
            return null;
        }
        return stack;
    }

    /**
     * Always false without the Aether. Each accessory counts if it is a burst viewer itself or
     * carries one as its cosmetic attachment, and the first match returns true.
     */
    public static boolean hasMonocle(EntityPlayer p) {
        if (!Compat.aetherLoaded) return false;
        for (ItemStack stack : AetherAPI.get(p).getAccessoryInventory().getAccessories()) {
            if (stack != null) {
                if (stack.func_77973_b() instanceof IBurstViewerBauble)
                    return true;
                else if (stack.func_77973_b() instanceof ICosmeticAttachable) {
                    ItemStack cosmetic = ((ICosmeticAttachable) stack.func_77973_b()).getCosmeticItem(stack);
                    if (cosmetic != null && cosmetic.func_77973_b() instanceof IBurstViewerBauble)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Equip and unequip callbacks fire only when the new and old stacks differ by reference and by
     * contents.
     */
    public static void aetherAccessorySlotChange(EntityLivingBase e, ItemStack newStack, ItemStack oldStack) {
        if (newStack != oldStack && !ItemStack.func_77989_b(newStack, oldStack)) {
            // When the stacks differ, the new stack's onEquip runs before the old stack's
            // onUnequip, and a null side is simply skipped.
            if (newStack != null && newStack.func_77973_b() instanceof IAetherBauble) {
                ((IAetherBauble) newStack.func_77973_b()).onEquip(newStack, e);
            }
            if (oldStack != null && oldStack.func_77973_b() instanceof IAetherBauble) {
                ((IAetherBauble) oldStack.func_77973_b()).onUnequip(oldStack, e);
            }
        }
    }

    /**
     * Checks every slot of every extra inventory and returns true at the first LP gauge whose
     * canSeeLPBar accepts its stack.
     */
    public static boolean canSeeLpBar(EntityPlayer p) {
        if (p == null) return false;
        for (IInventory baubles : getExtraInventories(p)) {
            for (int i = 0; i < baubles.func_70302_i_(); i++) {
                ItemStack s = baubles.func_70301_a(i);
                if (s == null) continue;
                if (s.func_77973_b() instanceof ILPGauge) {
                    if (((ILPGauge) s.func_77973_b()).canSeeLPBar(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean canSeeSanityBar(EntityPlayer p) {
        // A held item whose class simple name matches either string forces false before any
        // inventory is checked; the player is not null-checked here, unlike in canSeeLpBar.
        if (p.func_70694_bm() != null) {
            String item = p.func_70694_bm().func_77973_b().getClass().getSimpleName();
            if (item.equals("ItemSanityChecker") || item.equals("ItemWandCasting")) {
                return false;
            }
        }

        for (IInventory baubles : getExtraInventories(p)) {
            for (int i = 0; i < baubles.func_70302_i_(); i++) {
                ItemStack s = baubles.func_70301_a(i);
                if (s == null) continue;
                if (s.func_77973_b() instanceof ISanityChecker) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh list on every call, in the order Baubles, Aether, Traveller's Gear; the last
     * is wrapped in FakeInventory. With none of these loaded the list is empty and both bar checks
     * return false.
     */
    private static List<IInventory> getExtraInventories(EntityPlayer p) {
        List<IInventory> inventories = new LinkedList<>();
        if (Compat.baublesLoaded)
            inventories.add(BaublesApi.getBaubles(p));

        if (Compat.aetherLoaded)
            inventories.add(AetherAPI.get(p).getAccessoryInventory());

        if (Compat.travellersgearLoaded)
            inventories.add(new FakeInventory(TravellersGearAPI.getExtendedInventory(p)));
        return inventories;
    }

    /**
     * Pre ignores cancellation and returns the listener-adjusted damage; Post below turns a
     * cancelled event into 0 damage.
     */
    public static float attackSpecialPre(ItemStack spell, Entity target, DamageSource damageSource, float damage) {
        AM2AttackSpecialEvent e = new AM2AttackSpecialEvent.Pre(spell, target, damageSource, damage);
        MinecraftForge.EVENT_BUS.post(e);
        return e.damage;
    }

    public static float attackSpecialPost(ItemStack spell, Entity target, DamageSource damageSource, float damage) {
        AM2AttackSpecialEvent e = new AM2AttackSpecialEvent.Post(spell, target, damageSource, damage);
        return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.damage;
    }

    /**
     * SUNSTONEALLOY takes priority over MOONLIGHTHIDE; when neither is among the keys, the given
     * key is returned.
     */
    public static String strictClue(ArrayList<String> keys, String key) {
        if (keys.contains(PGResearchHandler.SUNSTONEALLOY.key)) return PGResearchHandler.SUNSTONEALLOY.key;
        else if (keys.contains(PGResearchHandler.MOONLIGHTHIDE.key)) return PGResearchHandler.MOONLIGHTHIDE.key;
        else return key;
    }

    /**
     * Forgets each mapped skill the player knows, then requests one full sync after the loop
     * rather than one per skill.
     */
    public static void thaumcraftForgetAll(EntityPlayer p) {
        SkillData d = SkillData.For(p);
        for (Integer id : PGResearchHandler.researchToSkill.values()) {
            if (PGUtils.isSkillKnown(d, id))
                PGUtils.forgetSkill(d, id);
        }
        d.setFullSync();
    }

    /**
     * Does nothing unless Thaumcraft is loaded; otherwise removes every mapped research key that
     * is complete from the player's completed list, looked up by the name from func_70005_c_.
     */
    public static void am2ForgetAll(EntityPlayer p) {
        if (!Compat.thaumcraftLoaded) return;
        String name = p.func_70005_c_();
        ArrayList<String> completed = Thaumcraft.proxy.playerKnowledge.researchCompleted.get(name);
        for (String key : PGResearchHandler.researchToSkill.keySet()) {
            if (ThaumcraftApiHelper.isResearchComplete(name, key)) completed.remove(key);
        }
    }

    /**
     * Expects a stack whose item is ItemWandCasting, because of the cast. The cap's tag picks an
     * ItemWandCap.Types constant, and capacity is scaled by 1 + overcharge and floored: 100 with
     * overcharge 0.25 gives 125. A tag that names no constant makes valueOf throw
     * IllegalArgumentException, and capacity comes back unchanged.
     */
    public static int thaumcraftWandOvercharge(int capacity, ItemStack wand) {
        WandCap caps = ((ItemWandCasting) wand.func_77973_b()).getCap(wand);
        try {
            return MathHelper.func_76141_d(capacity * (1f + ItemWandCap.Types.valueOf(caps.getTag()).overcharge));
        } catch (IllegalArgumentException e) {
            return capacity;
        }
    }

    /**
     * Same lookup as the overcharge hook, but multiplies the cost by the cap's discount: 10 with
     * discount 0.8 gives 8. Unknown tags leave the cost as it is.
     */
    public static float forbiddenWandManacost(float cost, ItemStack wand) {
        WandCap caps = ((ItemWandCasting) wand.func_77973_b()).getCap(wand);
        try {
            return cost * ItemWandCap.Types.valueOf(caps.getTag()).discount;
        } catch (IllegalArgumentException e) {
            return cost;
        }
    }

    /**
     * Expects ep to be an ExtendedProperties instance; anything else fails the cast.
     */
    public static void forbiddenWandManaSync(IExtendedProperties ep) {
        ((ExtendedProperties) ep).forceSync();
    }

    public static int lotrFrostEvent(int resistance, EntityLivingBase entity) {
        return lotrAffinityEvent(resistance, entity, Affinity.ICE);
    }

    public static int lotrHeatEvent(int resistance, EntityLivingBase entity) {
        return lotrAffinityEvent(resistance, entity, Affinity.FIRE);
    }

    /**
     * Missing affinity data leaves resistance unchanged, and depth 1 or more makes it
     * Integer.MAX_VALUE. Otherwise ceil(1000 × depth²) is added: depth 0.5 turns resistance 10
     * into 10 + 250 = 260, and depth 0 adds nothing.
     */
    public static int lotrAffinityEvent(int resistance, EntityLivingBase entity, Affinity affinity) {
        AffinityData d = AffinityData.For(entity);
        if (d == null)
            return resistance;
        float af = d.getAffinityDepth(affinity);
        if (af >= 1)
            return Integer.MAX_VALUE;
        return resistance + MathHelper.func_76123_f(1000f * af * af);
    }

    public static IIcon[] tinkersArmorIcons(IIconRegister ir, int type) {
        // type must be a valid ArmorPart ordinal; the returned array is whatever e.icons holds
        // once listeners have run.
        TiCModIconRegisterEvent e = new TiCModIconRegisterEvent(ir, ArmorPart.values()[type]);
        MinecraftForge.EVENT_BUS.post(e);
        return e.icons;
    }

    public static boolean isRefinerRecipe(ItemStack stack) {
        // Returns true when recipeFor finds no refinement recipe for the stack.
        return RecipesEssenceRefiner.essenceRefinement().recipeFor(stack) == null;
    }

    public static int onGetSummons(EntityLivingBase e, int summons) {
        // Entities under astral distortion, or that are summons themselves, get 0 summons.
        if (e.func_82165_m(BuffList.astralDistortion.field_76415_H) || EntityUtilities.isSummon(e))
            return 0;
        // Integer arithmetic rounds down: 3 summons become 15 / 2 = 7. The life bonus is added
        // afterwards, so it is not scaled.
        summons = summons * 5 / 2;
        AffinityData af = AffinityData.For(e);
        if (af != null) {
            float lifeAffinity = af.getAffinityDepth(Affinity.LIFE);
            if (lifeAffinity >= 0.3f) {
                summons += additionalSummons(lifeAffinity);
            }
        }
        return summons;
    }

    /**
     * floor((depth - 0.2) × 10): depth 0.3 gives 1 and depth 0.75 gives 5, so 3 base summons at
     * depth 0.75 end at 7 + 5 = 12.
     */
    private static int additionalSummons(float lifeAffinity) {
        return MathHelper.func_76141_d((lifeAffinity - 0.2f) * 10f);
    }

    /**
     * LIFE adds three lines with their own thresholds: at least 0.9, above 0.5, and at least 0.3,
     * the last followed by " +N" only when met. ICE and FIRE each add one line above 0.25, and
     * only with LOTR loaded; any other affinity adds nothing.
     */
    public static void addAffinityTraits(AffinityData data, List list, Affinity affinity) {
        float affDepth = data.getAffinityDepth(affinity);
        switch (affinity) {
            case LIFE -> {
                boolean hasDepth = affDepth >= 0.9f;
                addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, hasDepth, StatCollector.func_74838_a("am2.affinity.life.necromancer")));

                // The strict 0.5 threshold matches buffSummoned, which applies its bonus only when
                // depth minus 0.5 is positive.
                hasDepth = affDepth > 0.5f;
                addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, hasDepth, StatCollector.func_74838_a("am2.affinity.life.strongerallies")));

                hasDepth = affDepth >= 0.3f;
                addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, hasDepth,
                        StatCollector.func_74838_a("am2.affinity.life.summoner") +
                                (hasDepth ? " +" + additionalSummons(affDepth) : "")));
            }
            case ICE -> {
                if (Compat.lotrLoaded) {
                    addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, affDepth > 0.25f, StatCollector.func_74838_a("am2.affinity.fire.forod")));
                }
            }
            case FIRE -> {
                if (Compat.lotrLoaded) {
                    addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, affDepth > 0.25f, StatCollector.func_74838_a("am2.affinity.fire.harad")));
                }
            }
        }
    }

    private static void addTrait(List list, Object trait) {
        // Null descriptors are skipped; the list holds the descriptors' toString text, not the
        // objects themselves.
        if (trait != null) list.add(trait.toString());
    }

    /**
     * Fixed IDs, so each modifier is added under the same UUID on every call; each UUID is shared
     * by the health and the attack modifier, which sit on different attribute instances.
     */
    private final static UUID LIFE_AFF_BUFF_FLAT_UUID = UUID.fromString("739A33D6-7988-11EE-B962-0242AC120002");
    private final static UUID LIFE_AFF_BUFF_SCALE_UUID = UUID.fromString("640A33D6-7988-11EE-B962-0242AC120002");

    public static void buffSummoned(World world, EntityLivingBase caster, EntityLiving summon) {
        // Walk up the owner chain to the original summoner
        while (EntityUtilities.isSummon(caster)) {
            // The loop ends at the first caster that is not a summon, or when the owner lookup
            // does not return a living entity.
            Entity e = world.func_73045_a(EntityUtilities.getOwner(caster));
            if (e instanceof EntityLivingBase) caster = (EntityLivingBase) e;
            else break;
        }

        // nextInt(10) > 8 holds only for 9, so one wolf in ten is given the name SilverWolf.
        if (summon instanceof EntityWolf && world.field_73012_v.nextInt(10) > 8) {
            summon.func_94058_c("SilverWolf");
        }

        AffinityData af = AffinityData.For(caster);
        if (af == null) return;

        // Only life depth above 0.5 buffs the summon. Depth 0.9 gives bonus 0.4: health gets +4
        // flat (operation 0) and +0.8 (operation 1), so base 20 becomes (20 + 4) × 1.8 = 43.2.
        float bonus = af.getAffinityDepth(Affinity.LIFE) - 0.5f;
        if (bonus <= 0) return;

        BaseAttributeMap map = summon.func_110140_aT();
        if (map == null) return;

        IAttributeInstance health = map.func_111151_a(SharedMonsterAttributes.field_111267_a);
        if (health != null) {
            health.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_FLAT_UUID, "Summon flat modifier", 10f * bonus, 0));
            health.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_SCALE_UUID, "Summon scale modifier", 2f * bonus, 1));
            // Runs after both health modifiers are added, so the summon starts at its new, raised
            // maximum.
            summon.func_70606_j(summon.func_110138_aP());
        }

        IAttributeInstance attack = map.func_111151_a(SharedMonsterAttributes.field_111264_e);
        if (attack != null) {
            // Attack follows the same pattern with smaller weights: at bonus 0.4 it gets +2 flat
            // and a 1.0 operation 1 amount.
            attack.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_FLAT_UUID, "Summon flat modifier", 5f * bonus, 0));
            attack.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_SCALE_UUID, "Summon scale modifier", 2.5f * bonus, 1));
        }
    }

    public static String tame(EntityPlayer p) {
        // Returns the string form of the UUID-valued func_110124_au().
        return p.func_110124_au().toString();
    }
}
