// Stand-in for Ars Magica 2's SpellUtils: spell stacks keep their stages, parts, modifier metadata and shape groups in NBT (keys below, as the mod reads them).
package am2.spell;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import am2.AMCore;
import am2.api.events.ModifierCalculatedEvent;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.utility.KeyValuePair;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class SpellUtils {
	public static final SpellUtils instance = new SpellUtils();

	public static final String NUM_STAGES = "NumStages";
	public static final String SHAPE_PREFIX = "ShapeOrdinal_";
	public static final String COMPONENT_PREFIX = "SpellComponentIDs_";
	public static final String MODIFIER_PREFIX = "SpellModifierIDs_";
	public static final String MODIFIER_META_PREFIX = "SpellModifierMeta_";
	public static final String NUM_SHAPE_GROUPS = "NumShapeGroups";
	public static final String SHAPE_GROUP_PREFIX = "ShapeGroup_";
	public static final String SHAPE_GROUP_META_PREFIX = "ShapeGroupMeta_";
	public static final String CURRENT_SHAPE_GROUP = "CurrentShapeGroup";

	public static class SpellRequirements {
		public final float manaCost;
		public final float burnout;

		public SpellRequirements(float manaCost, float burnout) {
			this.manaCost = manaCost;
			this.burnout = burnout;
		}
	}

	private static class Stage {
		ISpellShape shape;
		final List<Integer> components = new ArrayList<>();
		final List<Integer> modifiers = new ArrayList<>();
		final List<byte[]> modifierMeta = new ArrayList<>();
	}

	private SpellUtils() {}

	private static NBTTagCompound tag(ItemStack stack) {
		if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
		return stack.func_77978_p();
	}

	// ---- reading and writing stages

	private static List<Stage> parse(List<KeyValuePair<ISpellPart, byte[]>> parts) {
		List<Stage> stages = new ArrayList<>();
		Stage cur = null;
		for (KeyValuePair<ISpellPart, byte[]> kv : parts) {
			ISpellPart part = kv.getKey();
			if (part == null) continue;
			if (part instanceof ISpellShape) {
				cur = new Stage();
				cur.shape = (ISpellShape) part;
				stages.add(cur);
				continue;
			}
			if (cur == null) {
				cur = new Stage();
				cur.shape = SkillManager.instance.missingShape;
				stages.add(cur);
			}
			int id = SkillManager.instance.getShiftedPartID(part);
			if (part instanceof ISpellComponent) cur.components.add(id);
			else if (part instanceof ISpellModifier) {
				cur.modifiers.add(id);
				cur.modifierMeta.add(kv.getValue() == null ? new byte[0] : kv.getValue());
			}
		}
		return stages;
	}

	private List<Stage> readStages(ItemStack stack) {
		List<Stage> stages = new ArrayList<>();
		int n = numStages(stack);
		for (int i = 0; i < n; i++) {
			Stage s = new Stage();
			s.shape = getShapeForStage(stack, i);
			NBTTagCompound t = tag(stack);
			for (int id : t.func_74759_k(COMPONENT_PREFIX + i)) s.components.add(id);
			Map<Integer, Integer> ordinals = new HashMap<>();
			for (int id : t.func_74759_k(MODIFIER_PREFIX + i)) {
				int raw = id - SkillManager.MODIFIER_OFFSET;
				int ord = ordinals.merge(raw, 1, Integer::sum) - 1;
				s.modifiers.add(id);
				s.modifierMeta.add(t.func_74770_j(MODIFIER_META_PREFIX + raw + "_" + i + "_" + ord));
			}
			stages.add(s);
		}
		return stages;
	}

	private void clearStages(NBTTagCompound t) {
		int n = t.func_74762_e(NUM_STAGES);
		for (int i = 0; i < n; i++) {
			t.func_82580_o(SHAPE_PREFIX + i);
			int[] mods = t.func_74759_k(MODIFIER_PREFIX + i);
			Map<Integer, Integer> ordinals = new HashMap<>();
			for (int id : mods) {
				int raw = id - SkillManager.MODIFIER_OFFSET;
				int ord = ordinals.merge(raw, 1, Integer::sum) - 1;
				t.func_82580_o(MODIFIER_META_PREFIX + raw + "_" + i + "_" + ord);
			}
			t.func_82580_o(COMPONENT_PREFIX + i);
			t.func_82580_o(MODIFIER_PREFIX + i);
		}
		t.func_82580_o(NUM_STAGES);
	}

	private static int[] ints(List<Integer> l) {
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++) a[i] = l.get(i);
		return a;
	}

	private void writeStages(NBTTagCompound t, List<Stage> stages) {
		t.func_74768_a(NUM_STAGES, stages.size());
		for (int i = 0; i < stages.size(); i++) {
			Stage s = stages.get(i);
			t.func_74768_a(SHAPE_PREFIX + i, s.shape == null ? -1 : s.shape.getID());
			t.func_74783_a(COMPONENT_PREFIX + i, ints(s.components));
			t.func_74783_a(MODIFIER_PREFIX + i, ints(s.modifiers));
			Map<Integer, Integer> ordinals = new HashMap<>();
			for (int m = 0; m < s.modifiers.size(); m++) {
				int raw = s.modifiers.get(m) - SkillManager.MODIFIER_OFFSET;
				int ord = ordinals.merge(raw, 1, Integer::sum) - 1;
				t.func_74773_a(MODIFIER_META_PREFIX + raw + "_" + i + "_" + ord, s.modifierMeta.get(m));
			}
		}
	}

	// ---- creating

	public ItemStack createSpellStack(ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroups, ArrayList<KeyValuePair<ISpellPart, byte[]>> spell) {
		ItemStack stack = new ItemStack(ItemsCommonProxy.spell);
		NBTTagCompound t = tag(stack);
		writeStages(t, parse(spell));
		int groups = shapeGroups == null ? 0 : shapeGroups.size();
		t.func_74768_a(NUM_SHAPE_GROUPS, groups);
		for (int g = 0; g < groups; g++) {
			List<KeyValuePair<ISpellPart, byte[]>> group = shapeGroups.get(g);
			List<Integer> ids = new ArrayList<>();
			NBTTagCompound meta = new NBTTagCompound();
			for (int i = 0; i < group.size(); i++) {
				KeyValuePair<ISpellPart, byte[]> kv = group.get(i);
				if (kv.getKey() == null) continue;
				if (kv.getValue() != null && kv.getValue().length > 0) meta.func_74773_a("meta_" + ids.size(), kv.getValue());
				ids.add(SkillManager.instance.getShiftedPartID(kv.getKey()));
			}
			t.func_74783_a(SHAPE_GROUP_PREFIX + g, ints(ids));
			t.func_74782_a(SHAPE_GROUP_META_PREFIX + g, meta);
		}
		t.func_74768_a(CURRENT_SHAPE_GROUP, 0);
		return stack;
	}

	public ItemStack createSpellStack(ArrayList<KeyValuePair<ISpellPart, byte[]>> spell) {
		return createSpellStack(new ArrayList<>(), spell);
	}

	// ---- shape groups

	public int numShapeGroups(ItemStack stack) {
		if (stack == null || !stack.func_77942_o()) return 0;
		return stack.func_77978_p().func_74762_e(NUM_SHAPE_GROUPS);
	}

	public int[] getShapeGroupParts(ItemStack stack, int group) {
		if (stack == null || !stack.func_77942_o()) return new int[0];
		return stack.func_77978_p().func_74759_k(SHAPE_GROUP_PREFIX + group);
	}

	public int getShapeGroup(ItemStack stack) {
		return stack == null || !stack.func_77942_o() ? 0 : stack.func_77978_p().func_74762_e(CURRENT_SHAPE_GROUP);
	}

	public void setShapeGroup(ItemStack stack, int group) {
		int n = numShapeGroups(stack);
		if (n <= 0) return;
		tag(stack).func_74768_a(CURRENT_SHAPE_GROUP, ((group % n) + n) % n);
	}

	// The shape group chosen by CurrentShapeGroup is put in front of the spell's own stages; a leading stage without
	// shape joins the group's last stage. The result carries no shape groups, so it is constructed only once.
	public ItemStack constructSpellStack(ItemStack stack) {
		if (stack == null) return null;
		ItemStack result = stack.func_77946_l();
		if (numShapeGroups(stack) <= 0) return result;
		NBTTagCompound src = stack.func_77978_p();
		int g = getShapeGroup(stack);
		int[] ids = getShapeGroupParts(stack, g);
		NBTTagCompound meta = src.func_74775_l(SHAPE_GROUP_META_PREFIX + g);
		List<KeyValuePair<ISpellPart, byte[]>> parts = new ArrayList<>();
		for (int i = 0; i < ids.length; i++) {
			ISkillTreeEntry e = SkillManager.instance.getSkill(ids[i]);
			if (e instanceof ISpellPart) parts.add(new KeyValuePair<>((ISpellPart) e, meta.func_74770_j("meta_" + i)));
		}
		List<Stage> stages = parse(parts);
		List<Stage> own = readStages(stack);
		if (!own.isEmpty() && !stages.isEmpty() && own.get(0).shape == SkillManager.instance.missingShape) {
			Stage first = own.remove(0);
			Stage last = stages.get(stages.size() - 1);
			last.components.addAll(first.components);
			last.modifiers.addAll(first.modifiers);
			last.modifierMeta.addAll(first.modifierMeta);
		}
		stages.addAll(own);
		NBTTagCompound t = result.func_77978_p();
		clearStages(t);
		for (int i = 0; i < numShapeGroups(stack); i++) {
			t.func_82580_o(SHAPE_GROUP_PREFIX + i);
			t.func_82580_o(SHAPE_GROUP_META_PREFIX + i);
		}
		t.func_82580_o(NUM_SHAPE_GROUPS);
		writeStages(t, stages);
		return result;
	}

	// ---- stages

	public int numStages(ItemStack stack) {
		if (stack == null || !stack.func_77942_o()) return 0;
		return stack.func_77978_p().func_74762_e(NUM_STAGES);
	}

	public ISpellShape getShapeForStage(ItemStack stack, int stage) {
		if (stack == null || !stack.func_77942_o() || stage < 0 || stage >= numStages(stack)) return SkillManager.instance.missingShape;
		NBTTagCompound t = stack.func_77978_p();
		if (!t.func_74764_b(SHAPE_PREFIX + stage)) return SkillManager.instance.missingShape;
		int id = t.func_74762_e(SHAPE_PREFIX + stage);
		return id < 0 ? SkillManager.instance.missingShape : SkillManager.instance.getShape(id);
	}

	public ISpellComponent[] getComponentsForStage(ItemStack stack, int stage) {
		if (stack == null || !stack.func_77942_o()) return new ISpellComponent[0];
		List<ISpellComponent> l = new ArrayList<>();
		for (int id : stack.func_77978_p().func_74759_k(COMPONENT_PREFIX + stage)) {
			ISkillTreeEntry e = SkillManager.instance.getSkill(id);
			if (e instanceof ISpellComponent) l.add((ISpellComponent) e);
		}
		return l.toArray(new ISpellComponent[0]);
	}

	public ISpellModifier[] getModifiersForStage(ItemStack stack, int stage) {
		if (stack == null || !stack.func_77942_o()) return new ISpellModifier[0];
		List<ISpellModifier> l = new ArrayList<>();
		for (int id : stack.func_77978_p().func_74759_k(MODIFIER_PREFIX + stage)) {
			ISkillTreeEntry e = SkillManager.instance.getSkill(id);
			if (e instanceof ISpellModifier) l.add((ISpellModifier) e);
		}
		return l.toArray(new ISpellModifier[0]);
	}

	public byte[] getModifierMetadataFromStack(ItemStack stack, ISpellModifier modifier, int stage, int ordinal) {
		if (stack == null || !stack.func_77942_o()) return new byte[0];
		return stack.func_77978_p().func_74770_j(MODIFIER_META_PREFIX + modifier.getID() + "_" + stage + "_" + ordinal);
	}

	// A copy without stage 0: later stages (with their modifier metadata) move down by one.
	public ItemStack popStackStage(ItemStack stack) {
		if (stack == null) return null;
		ItemStack result = stack.func_77946_l();
		if (!result.func_77942_o()) return result;
		List<Stage> stages = readStages(result);
		NBTTagCompound t = result.func_77978_p();
		clearStages(t);
		if (!stages.isEmpty()) stages.remove(0);
		writeStages(t, stages);
		return result;
	}

	public boolean spellIsChanneled(ItemStack stack) {
		return getShapeForStage(constructSpellStack(stack), 0).isChanneled();
	}

	public boolean componentIsPresent(ItemStack stack, Class<?> componentClass, int stage) {
		for (ISpellComponent c : getComponentsForStage(stack, stage)) if (componentClass.isInstance(c)) return true;
		return false;
	}

	// ---- modifiers

	public boolean modifierIsPresent(SpellModifiers mod, ItemStack stack) {
		return modifierIsPresent(mod, stack, 0);
	}

	public boolean modifierIsPresent(SpellModifiers mod, ItemStack stack, int stage) {
		return countModifiers(mod, stack, stage) > 0;
	}

	public int countModifiers(SpellModifiers mod, ItemStack stack) {
		return countModifiers(mod, stack, 0);
	}

	public int countModifiers(SpellModifiers mod, ItemStack stack, int stage) {
		int n = 0;
		for (ISpellModifier m : getModifiersForStage(stack, stage)) if (m.getAspectsModified().contains(mod)) n++;
		return n;
	}

	private double modified(double base, boolean add, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers... mods) {
		double value = base;
		ISpellModifier[] all = getModifiersForStage(stack, stage);
		Map<Integer, Integer> ordinals = new HashMap<>();
		SpellModifiers first = mods.length > 0 ? mods[0] : null;
		for (ISpellModifier m : all) {
			int ord = ordinals.merge(m.getID(), 1, Integer::sum) - 1;
			for (SpellModifiers mod : mods) {
				if (!m.getAspectsModified().contains(mod)) continue;
				float v = m.getModifier(mod, caster, target, world, getModifierMetadataFromStack(stack, m, stage, ord));
				if (add) value += v;
				else value *= v;
				break;
			}
		}
		if (first != null && caster != null) {
			// AM2 1.6.x raises the value by a tenth for a caster who knows AugmentedCasting; 1.4.x does not.
			if (!AMCore.instance.getVersion().startsWith("1.4") && caster instanceof EntityPlayer
					&& SkillData.For((EntityPlayer) caster).isEntryKnown(SkillTreeManager.instance.getSkillTreeEntry(SkillManager.instance.getSkill("AugmentedCasting"))))
				value *= 1.1f;
			ModifierCalculatedEvent e = new ModifierCalculatedEvent(stack, caster, first, base, value, add ? ModifierCalculatedEvent.OperationType.ADD : ModifierCalculatedEvent.OperationType.MULTIPLY);
			MinecraftForge.EVENT_BUS.post(e);
			value = e.modifiedValue;
		}
		return value;
	}

	public double getModifiedDouble_Add(double base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers... mods) {
		return modified(base, true, stack, caster, target, world, stage, mods);
	}

	public double getModifiedDouble_Add(SpellModifiers mod, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
		return modified(mod.defaultValue, true, stack, caster, target, world, stage, mod);
	}

	public double getModifiedDouble_Mul(double base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers... mods) {
		return modified(base, false, stack, caster, target, world, stage, mods);
	}

	public int getModifiedInt_Add(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers... mods) {
		return (int) Math.round(modified(base, true, stack, caster, target, world, stage, mods));
	}

	public int getModifiedInt_Add(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, SpellModifiers... mods) {
		return getModifiedInt_Add(base, stack, caster, target, world, 0, mods);
	}

	public int getModifiedInt_Add(SpellModifiers mod, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
		return (int) Math.round(modified(mod.defaultValueInt, true, stack, caster, target, world, stage, mod));
	}

	public int getModifiedInt_Mul(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers... mods) {
		return (int) Math.round(modified(base, false, stack, caster, target, world, stage, mods));
	}

	public int getModifiedInt_Mul(SpellModifiers mod, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
		return (int) Math.round(modified(mod.defaultValueInt, false, stack, caster, target, world, stage, mod));
	}

	// Damage grows with the caster's magic level: half damage at level 0, full at 20, double at 99.
	public float modifyDamage(EntityLivingBase caster, float damage) {
		if (caster == null) return damage;
		int level = ExtendedProperties.For(caster).getMagicLevel();
		float factor = level < 20 ? 0.5f + 0.5f * level / 19f : 1.0f + (level - 20) / 79f;
		return damage * factor;
	}

	// Each piece of AM2 mage or battlemage armor worn adds 10% to the duration.
	public int modifyDurationBasedOnArmor(EntityLivingBase caster, int duration) {
		if (!(caster instanceof EntityPlayer)) return duration;
		int pieces = 0;
		for (int slot = 0; slot < 4; slot++) {
			ItemStack s = ((EntityPlayer) caster).func_82169_q(slot);
			if (s != null && ItemsCommonProxy.isMageArmor(s.func_77973_b())) pieces++;
		}
		return (int) (duration * (1 + 0.1f * pieces));
	}

	// ---- costs and affinities

	public SpellRequirements getSpellRequirements(ItemStack stack, EntityLivingBase caster) {
		float mana = 0, burnout = 0;
		int n = numStages(stack);
		for (int i = 0; i < n; i++) {
			float stageMana = 0;
			for (ISpellComponent c : getComponentsForStage(stack, i)) {
				stageMana += c.manaCost(caster);
				burnout += c.burnout(caster);
			}
			ISpellShape shape = getShapeForStage(stack, i);
			if (shape != SkillManager.instance.missingShape) stageMana *= shape.manaCostMultiplier(stack);
			Map<ISpellModifier, Integer> counts = new HashMap<>();
			for (ISpellModifier m : getModifiersForStage(stack, i)) counts.merge(m, 1, Integer::sum);
			// AM2 1.4.x asks the modifiers' 3-argument cost, 1.6.x the 4-argument one.
			boolean old = AMCore.instance.getVersion().startsWith("1.4");
			for (Map.Entry<ISpellModifier, Integer> e : counts.entrySet())
				stageMana *= old ? e.getKey().getManaCostMultiplier(stack, i, e.getValue()) : e.getKey().getManaCostMultiplier(stack, i, e.getValue(), caster);
			mana += stageMana;
		}
		return new SpellRequirements(mana, burnout);
	}

	public HashMap<Affinity, Float> AffinityFor(ItemStack stack) {
		HashMap<Affinity, Float> result = new HashMap<>();
		int total = 0;
		for (int i = 0; i < numStages(stack); i++)
			for (ISpellComponent c : getComponentsForStage(stack, i)) {
				EnumSet<Affinity> aff = c.getAffinity();
				if (aff == null) continue;
				for (Affinity a : aff) {
					result.merge(a, 1f, Float::sum);
					total++;
				}
			}
		if (total > 0) for (Map.Entry<Affinity, Float> e : result.entrySet()) e.setValue(e.getValue() / total);
		return result;
	}

	public Affinity mainAffinityFor(ItemStack stack) {
		Affinity best = Affinity.NONE;
		float bestValue = 0;
		for (Map.Entry<Affinity, Float> e : AffinityFor(stack).entrySet())
			if (e.getValue() > bestValue) {
				best = e.getKey();
				bestValue = e.getValue();
			}
		return best;
	}
}
