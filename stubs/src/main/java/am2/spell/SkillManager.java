// Stand-in for Ars Magica 2's SkillManager: the registry of spell parts and talents by name and shifted id (components +1000, modifiers +5000, talents +6000).
package am2.spell;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.spell.components.MissingComponent;
import am2.spell.modifiers.MissingModifier;
import am2.spell.shapes.MissingShape;
import net.minecraft.util.StatCollector;

public class SkillManager {
	public static final int COMPONENT_OFFSET = 1000;
	public static final int MODIFIER_OFFSET = 5000;
	public static final int TALENT_OFFSET = 6000;

	public static final SkillManager instance = new SkillManager();

	public final ISpellShape missingShape = new MissingShape();
	public final ISpellComponent missingComponent = new MissingComponent();
	public final ISpellModifier missingModifier = new MissingModifier();

	private final Map<String, ISkillTreeEntry> byName = new LinkedHashMap<>();
	private final Map<Integer, ISkillTreeEntry> byShiftedID = new LinkedHashMap<>();
	private final Map<ISkillTreeEntry, String> names = new LinkedHashMap<>();

	private SkillManager() {
		BuiltinParts.registerAll(this);
	}

	public int getShiftedPartID(ISkillTreeEntry part) {
		if (part == null) return -1;
		if (part instanceof ISpellShape) return part.getID();
		if (part instanceof ISpellComponent) return part.getID() + COMPONENT_OFFSET;
		if (part instanceof ISpellModifier) return part.getID() + MODIFIER_OFFSET;
		return part.getID() + TALENT_OFFSET;
	}

	public void registerSpellPart(ISkillTreeEntry part, String name) {
		byName.put(name, part);
		byShiftedID.put(getShiftedPartID(part), part);
		names.put(part, name);
	}

	public void registerSkillTreeEntry(ISkillTreeEntry part, String name, SkillTrees tree, int x, int y, SkillPointTypes pointType, ISkillTreeEntry... prerequisites) {
		registerSpellPart(part, name);
		SkillTreeManager.instance.addSkillTreeEntry(part, name, tree, x, y, pointType, prerequisites);
	}

	public ISkillTreeEntry getSkill(String name) {
		return byName.get(name);
	}

	public ISkillTreeEntry getSkill(int shiftedID) {
		return byShiftedID.get(shiftedID);
	}

	public ISpellShape getShape(int id) {
		ISkillTreeEntry e = byShiftedID.get(id);
		return e instanceof ISpellShape ? (ISpellShape) e : missingShape;
	}

	public ISpellComponent getComponent(int id) {
		ISkillTreeEntry e = byShiftedID.get(id + COMPONENT_OFFSET);
		return e instanceof ISpellComponent ? (ISpellComponent) e : missingComponent;
	}

	public ISpellModifier getModifier(int id) {
		ISkillTreeEntry e = byShiftedID.get(id + MODIFIER_OFFSET);
		return e instanceof ISpellModifier ? (ISpellModifier) e : missingModifier;
	}

	public String getSkillName(ISkillTreeEntry part) {
		String n = names.get(part);
		return n == null ? "" : n;
	}

	public String getDisplayName(ISkillTreeEntry part) {
		String n = getSkillName(part);
		return StatCollector.func_74838_a("item.arsmagica2:spell_component_" + n.toLowerCase() + ".name");
	}

	private ArrayList<Integer> idsOf(Class<?> kind) {
		ArrayList<Integer> l = new ArrayList<>();
		for (Map.Entry<Integer, ISkillTreeEntry> e : byShiftedID.entrySet())
			if (kind.isInstance(e.getValue())) l.add(e.getKey());
		return l;
	}

	public ArrayList<Integer> getAllShapes() {
		return idsOf(ISpellShape.class);
	}

	public ArrayList<Integer> getAllComponents() {
		return idsOf(ISpellComponent.class);
	}

	public ArrayList<Integer> getAllModifiers() {
		return idsOf(ISpellModifier.class);
	}

	public ArrayList<Integer> getAllTalents() {
		ArrayList<Integer> l = new ArrayList<>();
		for (Map.Entry<Integer, ISkillTreeEntry> e : byShiftedID.entrySet())
			if (e.getKey() >= TALENT_OFFSET && !(e.getValue() instanceof ISpellShape) && !(e.getValue() instanceof ISpellComponent) && !(e.getValue() instanceof ISpellModifier)) l.add(e.getKey());
		return l;
	}
}
