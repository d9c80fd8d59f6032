// Stand-in for Ars Magica 2's SkillData: per-player known shapes/components/modifiers/talents (shifted ids), skill points, primary tree; NBT save/load.
package am2.playerextensions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.spell.SkillManager;
import am2.spell.SkillTreeEntry;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class SkillData implements IExtendedEntityProperties {
	public static final String identifier = "SpellKnowledgeData";

	private ArrayList<Integer> shapesKnown = new ArrayList<>();
	private ArrayList<Integer> componentsKnown = new ArrayList<>();
	private ArrayList<Integer> modifiersKnown = new ArrayList<>();
	private ArrayList<Integer> talentsKnown = new ArrayList<>();
	private final Map<SkillPointTypes, Integer> spellPoints = new EnumMap<>(SkillPointTypes.class);
	private SkillTrees primaryTree;
	private EntityPlayer player;

	public static SkillData For(EntityPlayer player) {
		if (player == null) return null;
		Object o = player.getExtendedProperties(identifier);
		if (o instanceof SkillData) return (SkillData) o;
		SkillData d = new SkillData();
		player.registerExtendedProperties(identifier, d);
		d.init(player, player.field_70170_p);
		return d;
	}

	@Override
	public void init(Entity e, World world) {
		if (e instanceof EntityPlayer) player = (EntityPlayer) e;
	}

	public Integer[] getKnownShapes() { return shapesKnown.toArray(new Integer[0]); }
	public Integer[] getKnownComponents() { return componentsKnown.toArray(new Integer[0]); }
	public Integer[] getKnownModifiers() { return modifiersKnown.toArray(new Integer[0]); }
	public Integer[] getKnownTalents() { return talentsKnown.toArray(new Integer[0]); }

	private static void add(ArrayList<Integer> list, int id) {
		if (!list.contains(id)) list.add(id);
	}

	private void setShapeKnown(int id) { add(shapesKnown, id); }
	private void setComponentKnown(int id) { add(componentsKnown, id); }
	private void setModifierKnown(int id) { add(modifiersKnown, id); }
	private void setTalentKnown(int id) { add(talentsKnown, id); }

	private ArrayList<Integer> listFor(ISkillTreeEntry entry) {
		if (entry instanceof ISpellShape) return shapesKnown;
		if (entry instanceof ISpellComponent) return componentsKnown;
		if (entry instanceof ISpellModifier) return modifiersKnown;
		return talentsKnown;
	}

	public boolean isEntryKnown(SkillTreeEntry entry) {
		return entry != null && entry.registeredItem != null && listFor(entry.registeredItem).contains(SkillManager.instance.getShiftedPartID(entry.registeredItem));
	}

	public void learn(ISkillTreeEntry entry) {
		if (entry == null) return;
		SkillTreeEntry te = am2.spell.SkillTreeManager.instance.getSkillTreeEntry(entry);
		if (te != null) {
			int points = getSpellPoints(te.pointType);
			if (points <= 0) throw new IllegalStateException("No " + te.pointType + " skill points to learn " + SkillManager.instance.getSkillName(entry));
			spellPoints.put(te.pointType, points - 1);
			if (primaryTree == null && te.tree != null && te.tree != SkillTrees.Talents) primaryTree = te.tree;
		}
		add(listFor(entry), SkillManager.instance.getShiftedPartID(entry));
	}

	public void clearAllKnowledge() {
		shapesKnown.clear();
		componentsKnown.clear();
		modifiersKnown.clear();
		talentsKnown.clear();
		primaryTree = null;
	}

	public int getSpellPoints(SkillPointTypes type) {
		Integer p = spellPoints.get(type);
		return p == null ? 0 : p;
	}

	public void setSpellPoints(int blue, int green, int red) {
		spellPoints.put(SkillPointTypes.BLUE, blue);
		spellPoints.put(SkillPointTypes.GREEN, green);
		spellPoints.put(SkillPointTypes.RED, red);
	}

	public void incrementSpellPoints(SkillPointTypes type) {
		spellPoints.put(type, getSpellPoints(type) + 1);
	}

	public SkillTrees getPrimaryTree() {
		return primaryTree;
	}

	public void setPrimaryTree(SkillTrees tree) {
		primaryTree = tree;
	}

	public void forceSync() {}

	public void setFullSync() {}

	private static int[] ints(ArrayList<Integer> l) {
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++) a[i] = l.get(i);
		return a;
	}

	private static void read(ArrayList<Integer> l, int[] a) {
		l.clear();
		for (int i : a) l.add(i);
	}

	@Override
	public void saveNBTData(NBTTagCompound compound) {
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74783_a("shapes", ints(shapesKnown));
		tag.func_74783_a("components", ints(componentsKnown));
		tag.func_74783_a("modifiers", ints(modifiersKnown));
		tag.func_74783_a("talents", ints(talentsKnown));
		for (Map.Entry<SkillPointTypes, Integer> e : spellPoints.entrySet()) tag.func_74768_a("points_" + e.getKey().name(), e.getValue());
		if (primaryTree != null) tag.func_74778_a("primaryTree", primaryTree.name());
		compound.func_74782_a(identifier, tag);
	}

	@Override
	public void loadNBTData(NBTTagCompound compound) {
		if (!compound.func_74764_b(identifier)) return;
		NBTTagCompound tag = compound.func_74775_l(identifier);
		read(shapesKnown, tag.func_74759_k("shapes"));
		read(componentsKnown, tag.func_74759_k("components"));
		read(modifiersKnown, tag.func_74759_k("modifiers"));
		read(talentsKnown, tag.func_74759_k("talents"));
		spellPoints.clear();
		for (SkillPointTypes t : SkillPointTypes.values())
			if (tag.func_74764_b("points_" + t.name())) spellPoints.put(t, tag.func_74762_e("points_" + t.name()));
		primaryTree = null;
		for (SkillTrees t : SkillTrees.values()) if (t.name().equals(tag.func_74779_i("primaryTree"))) primaryTree = t;
	}
}
