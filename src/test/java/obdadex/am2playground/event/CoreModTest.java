/*
 * Checks the core mod's bytecode patches and the EventFactory hooks they call. For each target,
 * ASM builds a small class whose methods copy the instruction shape of the real target.
 * EventCore.transform patches it under the target's name, and a throwaway class loader loads the
 * result so its methods can be called through reflection. A class that is not a target, or does
 * not have the expected shape, comes back as the same array. The later tests call EventFactory's
 * hooks directly, with the arguments the patched code would pass.
 */
package obdadex.am2playground.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.objectweb.asm.Opcodes.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import obdadex.am2playground.Host;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.enums.Affinity;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.utility.EntityUtilities;
import am2.utility.KeyValuePair;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;

import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;

import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.wands.ItemWandCasting;
import vazkii.botania.common.item.ModItems;

/** J56, J57: the core mod's patches (EventCore.transform on classes shaped like their targets) and EventFactory's hooks. */
public class CoreModTest {

    /**
     * One transformer serves every test. It is only ever given fresh byte arrays and target names.
     */
    private static final EventCore CORE = new EventCore();
    private static final String STACK = "Lnet/minecraft/item/ItemStack;";

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /** A public class with a no-argument constructor and the methods body adds. */
    private static byte[] cls(String name, Consumer<ClassWriter> body) {
        // COMPUTE_FRAMES lets the hand-written methods, including the branches in manaBurnoutTick,
        // pass the verifier without frames written by hand.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        cw.visit(V1_8, ACC_PUBLIC, name, null, "java/lang/Object", null);
        // The constructor only calls Object's, so the tests can build an instance through
        // reflection without arguments.
        MethodVisitor mv = method(cw, ACC_PUBLIC, "<init>", "()V");
        mv.visitVarInsn(ALOAD, 0);
        mv.visitMethodInsn(INVOKESPECIAL, "java/lang/Object", "<init>", "()V", false);
        end(mv, RETURN);
        // Fields and methods come from the caller, after the constructor and before the class is
        // closed.
        body.accept(cw);
        cw.visitEnd();
        return cw.toByteArray();
    }

    private static MethodVisitor method(ClassWriter cw, int access, String name, String desc) {
        MethodVisitor mv = cw.visitMethod(access, name, desc, null, null);
        mv.visitCode();
        return mv;
    }

    private static void end(MethodVisitor mv, int returnOp) {
        mv.visitInsn(returnOp);
        // The zero sizes are ignored, because COMPUTE_FRAMES also makes ASM compute the maximum
        // stack and locals.
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    /** Patches the class as FML would when loading the target name, then loads the result. */
    private static Class<?> patched(String target, byte[] bytes) {
        // The target is passed as both name arguments, as FML does for a class that has not been
        // renamed.
        byte[] out = CORE.transform(target, target, bytes);
        // Getting back the very same array means no patch was applied, so this asserts that the
        // class matched the target's shape.
        assertNotSame(bytes, out);
        // Each call gets a new child loader, so a class name such as ExtendedProperties can be
        // defined again by later tests. Mod and game classes still resolve through the parent.
        return new ClassLoader(CoreModTest.class.getClassLoader()) {
            Class<?> define() {
                // A null name makes the loader take the name from the bytes.
                return defineClass(null, out, 0, out.length);
            }
        }.define();
    }

    // ---- J56: patches

    @Test
    public void otherClassesAndTargetsOutOfShapeComeBackUnchanged() {
        // This method has the lectern method's name but a void return, so the unrelated class name
        // alone must leave it untouched.
        byte[] plain = cls("tf/Plain", cw -> end(method(cw, ACC_PUBLIC, "getValidItems", "()V"), RETURN));
        assertSame(plain, CORE.transform("tf.Plain", "tf.Plain", plain));
        // the lectern's method has no list to return
        assertSame(plain, CORE.transform("am2.blocks.tileentities.TileEntityLectern", "", plain));
        // one method out of shape drops the patch of the whole class, even of methods already patched
        byte[] helper = cls("tf/AffinityHelper", cw -> {
            // Both methods are empty void methods, which lack the shape the AffinityHelper patch
            // looks for.
            end(method(cw, ACC_PUBLIC, "onPreSpellCast", "()V"), RETURN);
            end(method(cw, ACC_PUBLIC, "onEntityLivingBase", "()V"), RETURN);
        });
        assertSame(helper, CORE.transform("am2.affinity.AffinityHelper", "", helper));
    }

    @Test
    public void lecternPatchAcceptsTheGrimoire() throws Exception {
        byte[] lectern = cls("tf/Lectern", cw -> {
            // The body stores a new empty ArrayList in local 1 and returns it. After patching, the
            // list holds the grimoire and the lexicon, in that order.
            MethodVisitor mv = method(cw, ACC_PUBLIC, "getValidItems", "()Ljava/util/ArrayList;");
            mv.visitTypeInsn(NEW, "java/util/ArrayList");
            mv.visitInsn(DUP);
            mv.visitMethodInsn(INVOKESPECIAL, "java/util/ArrayList", "<init>", "()V", false);
            mv.visitVarInsn(ASTORE, 1);
            mv.visitVarInsn(ALOAD, 1);
            end(mv, ARETURN);
        });
        Class<?> c = patched("am2.blocks.tileentities.TileEntityLectern", lectern);
        List<?> items = (List<?>) c.getMethod("getValidItems").invoke(c.getConstructor().newInstance());
        assertEquals(List.of(PGItems.grimoire, ModItems.lexicon), items);
    }

    @Test
    public void deconstructorPatchRefusesNotesAndTheVoidParadox() throws Exception {
        byte[] deconstructor = cls("tf/Deconstructor", cw -> {
            // The static field records the stack that reached the original body.
            cw.visitField(ACC_PUBLIC | ACC_STATIC, "last", STACK, null, null).visitEnd();
            MethodVisitor mv = method(cw, ACC_PUBLIC, "transferOrEjectItem", "(" + STACK + ")V");
            mv.visitVarInsn(ALOAD, 1);
            mv.visitFieldInsn(PUTSTATIC, "tf/Deconstructor", "last", STACK);
            end(mv, RETURN);
        });
        Class<?> c = patched("am2.blocks.tileentities.TileEntityArcaneDeconstructor", deconstructor);
        Object tile = c.getConstructor().newInstance();
        ItemStack grimoire = new ItemStack(PGItems.grimoire);
        // The note and the void paradox go through before the grimoire. Afterwards the field must
        // hold that same grimoire instance.
        for (ItemStack s : new ItemStack[] {new ItemStack(PGItems.note), new ItemStack(PGItems.resource, 1, ItemResource.Types.voidParadox.ordinal()), grimoire})
            c.getMethod("transferOrEjectItem", ItemStack.class).invoke(tile, s);
        assertSame(grimoire, c.getField("last").get(null));
    }

    @Test
    public void spellBookPacketPatchCyclesTheGrimoireInline() throws Exception {
        // The method is static, so the four Object parameters use locals 0 to 3, the sub ID uses 4
        // and the inventory uses 5. The body stores the inventory's index 0 stack in local 7 and
        // publishes it in the reached field.
        String desc = "(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;ILnet/minecraft/entity/player/InventoryPlayer;)V";
        byte[] processor = cls("tf/Processor", cw -> {
            cw.visitField(ACC_PUBLIC | ACC_STATIC, "reached", STACK, null, null).visitEnd();
            MethodVisitor mv = method(cw, ACC_PUBLIC | ACC_STATIC, "handleSpellBookChangeActiveSlot", desc);
            mv.visitVarInsn(ALOAD, 5);
            mv.visitInsn(ICONST_0);
            mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/player/InventoryPlayer", "func_70301_a", "(I)" + STACK, false);
            mv.visitVarInsn(ASTORE, 7);
            mv.visitVarInsn(ALOAD, 7);
            mv.visitFieldInsn(PUTSTATIC, "tf/Processor", "reached", STACK);
            end(mv, RETURN);
        });
        Class<?> c = patched("am2.network.AMPacketProcessorServer", processor);
        Method handle = c.getMethod("handleSpellBookChangeActiveSlot", Object.class, Object.class, Object.class, Object.class, int.class, InventoryPlayer.class);
        EntityPlayerMP p = Host.newPlayer("tfProcessor");
        ItemStack grimoire = new ItemStack(PGItems.grimoire);
        // The patched method reads index 0, so the stacks under test are placed there.
        p.field_71071_by.func_70299_a(0, grimoire);
        // Sub IDs 0, 0 and 1 leave the grimoire's inline value at 1. A null reached field shows
        // that the original body never ran for the grimoire.
        for (int subID : new int[] {0, 0, 1})
            handle.invoke(null, null, null, null, null, subID, p.field_71071_by);
        assertEquals(1, GrimoireSpellData.getInline(grimoire));
        assertNull(c.getField("reached").get(null));
        // AM2's own spell book takes AM2's way
        ItemStack book = new ItemStack(ItemsCommonProxy.spellBook);
        p.field_71071_by.func_70299_a(0, book);
        handle.invoke(null, null, null, null, null, 0, p.field_71071_by);
        // For AM2's spell book the patched method falls through to the original body, which
        // records the book.
        assertSame(book, c.getField("reached").get(null));
    }

    @Test
    public void wandPatchOverchargesByCap() throws Exception {
        byte[] wandClass = cls("tf/Wand", cw -> {
            // The body returns 25 * 100 = 2500 as its vis limit.
            MethodVisitor mv = method(cw, ACC_PUBLIC, "getMaxVis", "(" + STACK + ")I");
            mv.visitIntInsn(BIPUSH, 25);
            mv.visitIntInsn(BIPUSH, 100);
            mv.visitInsn(IMUL);
            end(mv, IRETURN);
        });
        Class<?> c = patched("thaumcraft.common.items.wands.ItemWandCasting", wandClass);
        ItemStack sun = new ItemStack(ConfigItems.itemWandCasting);
        ((ItemWandCasting) ConfigItems.itemWandCasting).setCap(sun, ThaumcraftCompat.wandCapSun);
        ItemStack iron = new ItemStack(ConfigItems.itemWandCasting);
        Object wand = c.getConstructor().newInstance();
        // The wand with the sun cap reads 3000, while the one with no cap set keeps the original
        // 2500.
        assertEquals(3000, c.getMethod("getMaxVis", ItemStack.class).invoke(wand, sun));
        assertEquals(2500, c.getMethod("getMaxVis", ItemStack.class).invoke(wand, iron));
    }

    @Test
    public void extendedPropertiesPatchAppliesTalentsAndLifeToManaAndSummons() throws Exception {
        String ep = "am2/playerextensions/ExtendedProperties";
        // The class must carry AM2's exact name, because the patch works inside it and its own
        // calls name that owner. getMaxMana returns 100 from local 1. getCanHaveMoreSummons stores
        // 3 in local 1, calls the private verifySummons and then returns local 1.
        byte[] props = cls(ep, cw -> {
            cw.visitField(ACC_PUBLIC, "entity", "Lnet/minecraft/entity/EntityLivingBase;", null, null).visitEnd();
            MethodVisitor mv = method(cw, ACC_PUBLIC, "getMaxMana", "()F");
            mv.visitLdcInsn(100f);
            mv.visitVarInsn(FSTORE, 1);
            mv.visitVarInsn(FLOAD, 1);
            end(mv, FRETURN);
            end(method(cw, ACC_PRIVATE, "verifySummons", "()V"), RETURN);
            mv = method(cw, ACC_PUBLIC, "getCanHaveMoreSummons", "()I");
            mv.visitInsn(ICONST_3);
            mv.visitVarInsn(ISTORE, 1);
            mv.visitVarInsn(ALOAD, 0);
            mv.visitMethodInsn(INVOKESPECIAL, ep, "verifySummons", "()V", false);
            mv.visitVarInsn(ILOAD, 1);
            end(mv, IRETURN);
        });
        Class<?> c = patched("am2.playerextensions.ExtendedProperties", props);
        EntityPlayerMP p = Host.newPlayer("tfProps");
        Object o = c.getConstructor().newInstance();
        c.getField("entity").set(o, p);
        assertEquals(100f, c.getMethod("getMaxMana").invoke(o));
        // With no skills or affinity, the patched methods keep 100 mana and turn the original 3
        // into 7.
        assertEquals(7, c.getMethod("getCanHaveMoreSummons").invoke(o));

        PGUtils.learnSkill(p, PGSpells.atronach);
        AffinityData.For(p).setAffinityAndDepth(Affinity.LIFE, AffinityData.MAX_DEPTH);
        // The Atronach skill together with full Life depth raises max mana to 1000 and the summon
        // count to 15.
        assertEquals(1000f, c.getMethod("getMaxMana").invoke(o));
        assertEquals(15, c.getMethod("getCanHaveMoreSummons").invoke(o));
    }

    /** Runs the patched manaBurnoutTick for entity e and returns the instance (its regen and skills fields). */
    private static Object burnoutTick(Class<?> c, EntityLivingBase e) throws Exception {
        Object o = c.getConstructor().newInstance();
        // The patched code reads the public entity field, so it is set before the tick runs.
        c.getField("entity").set(o, e);
        c.getMethod("manaBurnoutTick").invoke(o);
        return o;
    }

    @Test
    public void manaRegenPatchKeepsAM2sStagesAndSkipsAStageWhoseEventIsCanceled() throws Exception {
        String ep = "am2/playerextensions/ExtendedProperties", living = "Lnet/minecraft/entity/EntityLivingBase;";
        String player = "net/minecraft/entity/player/EntityPlayer";
        // This copies AM2's regen stages. Regen starts at 1200 in local 2, and two instanceof
        // checks send a non-player straight to out. The armour set halves it, the skill stage
        // marks skills and divides by 3, and the infusion stage multiplies by 0.75. At out the
        // value is written to the regen field.
        byte[] props = cls(ep, cw -> {
            cw.visitField(ACC_PUBLIC, "entity", living, null, null).visitEnd();
            cw.visitField(ACC_PUBLIC, "regen", "I", null, null).visitEnd();
            cw.visitField(ACC_PUBLIC, "skills", "Z", null, null).visitEnd();
            MethodVisitor mv = method(cw, ACC_PUBLIC, "manaBurnoutTick", "()V");
            Label out = new Label();
            mv.visitIntInsn(SIPUSH, 1200);
            mv.visitVarInsn(ISTORE, 2);
            // AM2's creative check, then the player's regen bonuses
            for (int i = 0; i < 2; i++) {
                mv.visitVarInsn(ALOAD, 0);
                mv.visitFieldInsn(GETFIELD, ep, "entity", living);
                mv.visitTypeInsn(INSTANCEOF, player);
                mv.visitJumpInsn(IFEQ, out);
            }
            mv.visitVarInsn(ALOAD, 0);
            mv.visitFieldInsn(GETFIELD, ep, "entity", living);
            mv.visitTypeInsn(CHECKCAST, player);
            mv.visitVarInsn(ASTORE, 3);
            // armour set: regenTicks / 2
            mv.visitVarInsn(ILOAD, 2);
            mv.visitInsn(ICONST_2);
            mv.visitInsn(IDIV);
            mv.visitVarInsn(ISTORE, 2);
            // skills: SkillData.For(player) ..., regenTicks / 3
            mv.visitVarInsn(ALOAD, 3);
            mv.visitMethodInsn(INVOKESTATIC, "am2/playerextensions/SkillData", "For", "(L" + player + ";)Lam2/playerextensions/SkillData;", false);
            mv.visitInsn(POP);
            mv.visitVarInsn(ALOAD, 0);
            mv.visitInsn(ICONST_1);
            mv.visitFieldInsn(PUTFIELD, ep, "skills", "Z");
            mv.visitVarInsn(ILOAD, 2);
            mv.visitInsn(ICONST_3);
            mv.visitInsn(IDIV);
            mv.visitVarInsn(ISTORE, 2);
            // armour infusions: numArmorPieces = 0; regenTicks *= 1f - 0.25f
            mv.visitInsn(ICONST_0);
            mv.visitVarInsn(ISTORE, 5);
            mv.visitVarInsn(ILOAD, 2);
            mv.visitInsn(I2F);
            mv.visitInsn(FCONST_1);
            mv.visitLdcInsn(0.25f);
            mv.visitInsn(FSUB);
            mv.visitInsn(FMUL);
            mv.visitInsn(F2I);
            mv.visitVarInsn(ISTORE, 2);
            mv.visitLabel(out);
            mv.visitVarInsn(ALOAD, 0);
            mv.visitVarInsn(ILOAD, 2);
            mv.visitFieldInsn(PUTFIELD, ep, "regen", "I");
            end(mv, RETURN);
        });
        Class<?> c = patched("am2.playerextensions.ExtendedProperties", props);
        Object plain = burnoutTick(c, Host.newPlayer("tfRegen"));
        // For a plain player: 1200 / 2 = 600, 600 / 3 = 200, and 200 * 0.75 = 150. The skill stage
        // ran, so skills is true.
        assertEquals(150, c.getField("regen").get(plain));
        assertEquals(true, c.getField("skills").get(plain));
        // ManaRegenArch cancels the SkillData event: AM2's skill stage is skipped
        EntityPlayerMP arch = Host.newPlayer("tfRegenArch");
        PGUtils.learnSkill(arch, PGSpells.manaRegenArch);
        assertEquals(false, c.getField("skills").get(burnoutTick(c, arch)));
        // the End hook has the last word: Atronach outside liquid etherium stops the regen
        EntityPlayerMP atronach = Host.newPlayer("tfRegenAtronach");
        PGUtils.learnSkill(atronach, PGSpells.atronach);
        assertEquals(Integer.MAX_VALUE, c.getField("regen").get(burnoutTick(c, atronach)));
        // not a player: no stage and no hook
        assertEquals(1200, c.getField("regen").get(burnoutTick(c, new EntityPig(Launch.world))));
    }

    @Test
    public void slowPatchMakesMinecraftsSlownessAndBothItAndTheAetherSlotPatchLoad() throws Exception {
        byte[] slow = cls("tf/Slow", cw -> {
            // effects.add(new BuffEffectSlow(duration, amplifier))
            MethodVisitor mv = method(cw, ACC_PUBLIC | ACC_STATIC, "applyEffectEntity", "(Ljava/util/List;II)V");
            mv.visitVarInsn(ALOAD, 0);
            mv.visitTypeInsn(NEW, "am2/buffs/BuffEffectSlow");
            mv.visitInsn(DUP);
            mv.visitVarInsn(ILOAD, 1);
            mv.visitVarInsn(ILOAD, 2);
            mv.visitMethodInsn(INVOKESPECIAL, "am2/buffs/BuffEffectSlow", "<init>", "(II)V", false);
            mv.visitMethodInsn(INVOKEINTERFACE, "java/util/List", "add", "(Ljava/lang/Object;)Z", true);
            mv.visitInsn(POP);
            end(mv, RETURN);
        });
        List<Object> effects = new ArrayList<>();
        patched("am2.spell.components.Slow", slow).getMethod("applyEffectEntity", List.class, int.class, int.class).invoke(null, effects, 100, 1);
        // After patching, the list holds a PotionEffect instead. With arguments 100 and 1, it
        // reads 2 and 100 through the two getters asserted below.
        PotionEffect e = (PotionEffect) effects.get(0);
        assertEquals(2, e.func_76456_a());
        assertEquals(100, e.func_76459_b());
        // the slot hook's arguments need a deeper stack than the empty method had
        String owner = "com/gildedgames/the_aether/inventory/InventoryAccessories";
        // This has the shape of the Aether accessory inventory: the two fields the hook reads and
        // an empty setter taking an int and a stack.
        byte[] slots = cls(owner, cw -> {
            cw.visitField(ACC_PUBLIC, "playerAether", "Lcom/gildedgames/the_aether/api/player/IPlayerAether;", null, null);
            cw.visitField(ACC_PUBLIC, "stacks", "Lcom/gildedgames/the_aether/util/FilledList;", null, null);
            end(method(cw, ACC_PUBLIC, "func_70299_a", "(I" + STACK + ")V"), RETURN);
        });
        // Building an instance loads the patched class, so passing the verifier is what this
        // asserts.
        patched(owner.replace('/', '.'), slots).getConstructor().newInstance();
    }

    // ---- J57: hooks called as the patched code calls them

    @Test
    public void summonsAreBlockedByAstralDistortionAndForSummons() {
        EntityPlayerMP p = Host.newPlayer("tfSummons");
        p.func_70690_d(new PotionEffect(BuffList.astralDistortion.field_76415_H, 100, 0));
        // Under astral distortion the hook allows no summons at all, whatever the count it is
        // given.
        assertEquals(0, EventFactory.onGetSummons(p, 3));
        EntityPig pig = new EntityPig(p.field_70170_p);
        EntityUtilities.makeSummon_PlayerFaction(pig, p, false);
        // A creature that is itself a summon for the player's side also gets no summons of its
        // own.
        assertEquals(0, EventFactory.onGetSummons(pig, 3));
    }

    @Test
    public void lotrTemperatureResistanceGrowsWithIceAndFire() {
        EntityPlayerMP p = Host.newPlayer("tfLotr");
        AffinityData.For(p).setAffinityAndDepth(Affinity.ICE, 0.5f * AffinityData.MAX_DEPTH);
        AffinityData.For(p).setAffinityAndDepth(Affinity.FIRE, AffinityData.MAX_DEPTH);
        // With Ice at half depth a frost value of 10 comes back as 260. Full Fire depth turns heat
        // into Integer.MAX_VALUE.
        assertEquals(260, EventFactory.lotrFrostEvent(10, p));
        assertEquals(Integer.MAX_VALUE, EventFactory.lotrHeatEvent(10, p));
    }

    @Test
    public void poppingAStageMovesModifierMetadataDown() {
        ItemStack spell = new ItemStack(ItemsCommonProxy.spell);
        NBTTagCompound t = new NBTTagCompound();
        // The meta keys carry the modifier's stage number and the index of each entry within that
        // stage. Popping stage 2 must move both entries to stage 1 and delete the old keys.
        t.func_74783_a("SpellModifierIDs_2", new int[] {5003, 5003});
        t.func_74773_a("SpellModifierMeta_3_2_0", new byte[] {1});
        t.func_74773_a("SpellModifierMeta_3_2_1", new byte[] {2});
        spell.func_77982_d(t);
        EventFactory.popModifiersMetadata(spell, 2);
        assertEquals(1, t.func_74770_j("SpellModifierMeta_3_1_0")[0]);
        assertEquals(2, t.func_74770_j("SpellModifierMeta_3_1_1")[0]);
        assertFalse(t.func_74764_b("SpellModifierMeta_3_2_0"));
    }

    @Test
    public void armourImbuementsGoOnTheModsWeaponsAndRings() {
        ItemStack scythe = new ItemStack(PGItems.hellScythe);
        // The hell scythe reports slot type 10, and the note reports -1, which means it takes no
        // imbuements.
        assertEquals(10, EventFactory.getArmorType(scythe));
        assertEquals(-1, EventFactory.getArmorType(new ItemStack(PGItems.note)));
        assertTrue(EventFactory.imbueArmor(scythe, PGImbuements.fireDamage));
        assertTrue(EventFactory.imbueArmor(scythe, PGImbuements.leafHarvestRadius));
        // The IDs are joined with "|" in the order they were added, under the AMArmorProperties
        // compound.
        assertEquals(PGImbuements.fireDamage.getID() + "|" + PGImbuements.leafHarvestRadius.getID(),
                scythe.func_77978_p().func_74775_l("AMArmorProperties").func_74779_i("armorEffects"));
        assertTrue(EventFactory.hasImbuements(scythe));
        assertFalse(EventFactory.imbueArmor(new ItemStack(PGItems.note), PGImbuements.fireDamage));
        // for other items than armour the patched ArmorHelper.getArmorLevel returns 30 at once
        assertFalse(EventFactory.getArmorLevel(scythe));
        assertTrue(EventFactory.getArmorLevel(null));
    }

    @Test
    public void craftingAltarPadsShapeGroupsUpToTheIndex() {
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> groups = new ArrayList<>();
        groups.add(new ArrayList<>());
        // Asking for index 3 pads the list with empty groups until it has four entries, indices 0
        // to 3.
        EventFactory.onCraftingAltarCalcsShapes(groups, 3);
        assertEquals(4, groups.size());
        // A lower index never shrinks the list, so its size stays at 4.
        EventFactory.onCraftingAltarCalcsShapes(groups, 1);
        assertEquals(4, groups.size());
    }

    @Test
    public void aetherSlotChangesEquipAndUnequipTheCloak() {
        EntityPlayerMP p = Host.newPlayer("tfSlot");
        ItemStack cloak = new ItemStack(PGItems.moonlightCloak);
        // The arguments are the player, then a stack and a second stack. Putting the cloak only in
        // the first slot sets the flag read by func_82150_aj.
        EventFactory.aetherAccessorySlotChange(p, cloak, null);
        assertTrue(p.func_82150_aj());
        // With the cloak in both slots the flag stays set. With the cloak only in the second slot
        // it is cleared.
        EventFactory.aetherAccessorySlotChange(p, cloak, cloak);
        assertTrue(p.func_82150_aj());
        EventFactory.aetherAccessorySlotChange(p, null, cloak);
        assertFalse(p.func_82150_aj());
    }
}
