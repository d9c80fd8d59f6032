// Stand-in for Ars Magica 2's own spell part registration: the stock shapes, components, modifiers and talents, by AM2's names.
package am2.spell;

import java.util.EnumSet;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.damage.DamageSources.DamageSourceTypes;
import am2.spell.components.*;
import am2.spell.components.BasicComponent.Effect;
import am2.spell.modifiers.BasicModifier;
import am2.spell.modifiers.Colour;
import am2.spell.shapes.BasicShape;
import am2.spell.shapes.BasicShape.Kind;

final class BuiltinParts {
	private BuiltinParts() {}

	private static ISkillTreeEntry[] req(SkillManager m, String... names) {
		ISkillTreeEntry[] r = new ISkillTreeEntry[names.length];
		for (int i = 0; i < names.length; i++) r[i] = m.getSkill(names[i]);
		return r;
	}

	private static void reg(SkillManager m, ISkillTreeEntry e, String name, SkillTrees tree, int x, int y, SkillPointTypes p, String... parents) {
		m.registerSkillTreeEntry(e, name, tree, x, y, p, req(m, parents));
	}

	private static BasicModifier mod(int id, float value, float cost, SpellModifiers... aspects) {
		EnumSet<SpellModifiers> set = EnumSet.noneOf(SpellModifiers.class);
		for (SpellModifiers a : aspects) set.add(a);
		return new BasicModifier(id, set, value, cost);
	}

	/**
	 * AM2 registers many more shapes, components, modifiers and talents than this stub does, for
	 * example the Rune and Wall shapes and the Dig and Blink components. Here, a prerequisite name
	 * that is not registered above gives a null entry in the prerequisite array.
	 */
	static void registerAll(SkillManager m) {
		SkillTrees O = SkillTrees.Offense, D = SkillTrees.Defense, U = SkillTrees.Utility, T = SkillTrees.Talents;
		SkillPointTypes B = SkillPointTypes.BLUE, G = SkillPointTypes.GREEN, R = SkillPointTypes.RED, S = SkillPointTypes.SILVER;

		// shapes
		reg(m, new BasicShape(0, Kind.TARGET, 1.25f, false, false, false), "Projectile", O, 300, 45, B);
		reg(m, new BasicShape(1, Kind.TARGET, 1f, false, false, false), "Touch", O, 275, 75, B);
		reg(m, new BasicShape(2, Kind.SELF, 0.5f, false, false, false), "Self", D, 267, 45, B);
		reg(m, new BasicShape(3, Kind.AREA, 2f, false, true, false), "AoE", O, 300, 180, G, "Projectile");
		reg(m, new BasicShape(4, Kind.CHAIN, 1.5f, false, false, false), "Chain", O, 455, 210, G, "Projectile");
		reg(m, new BasicShape(5, Kind.TARGET, 1f, true, true, false), "Channel", U, 275, 75, B, "Touch");
		reg(m, new BasicShape(6, Kind.TARGET, 1f, false, false, true), "Binding", U, 275, 120, G, "Channel");
		reg(m, new BasicShape(7, Kind.AREA, 2f, false, false, true), "Wave", O, 390, 225, R, "AoE");
		reg(m, new BasicShape(8, Kind.TARGET, 1f, true, false, false), "Beam", O, 390, 70, G, "Projectile");
		reg(m, new BasicShape(9, Kind.AREA, 2f, false, false, true), "Zone", U, 300, 270, R, "AoE");

		// components
		reg(m, new MagicDamage(), "MagicDamage", O, 345, 180, G, "Projectile");
		reg(m, new BasicComponent(1, Effect.DAMAGE, DamageSourceTypes.FIRE, 6, 0, 120, EnumSet.of(Affinity.FIRE)) {}, "FireDamage", O, 120, 90, B, "Projectile");
		reg(m, new BasicComponent(2, Effect.DAMAGE, DamageSourceTypes.FROST, 6, 0, 80, EnumSet.of(Affinity.ICE)) {}, "FrostDamage", O, 165, 90, B, "Projectile");
		reg(m, new BasicComponent(3, Effect.DAMAGE, DamageSourceTypes.LIGHTNING, 6, 0, 180, EnumSet.of(Affinity.LIGHTNING)) {}, "LightningDamage", O, 210, 90, B, "Projectile");
		reg(m, new BasicComponent(4, Effect.DAMAGE, DamageSourceTypes.PHYSICAL, 6, 0, 80, EnumSet.of(Affinity.EARTH)) {}, "PhysicalDamage", O, 75, 90, B, "Projectile");
		reg(m, new BasicComponent(5, Effect.DAMAGE, DamageSourceTypes.DROWN, 6, 0, 80, EnumSet.of(Affinity.WATER)) {}, "Drown", O, 30, 90, B, "Projectile");
		reg(m, new BasicComponent(6, Effect.LIFE_DRAIN, DamageSourceTypes.MAGIC, 4, 0, 300, EnumSet.of(Affinity.LIFE)) {}, "LifeDrain", O, 345, 225, G, "MagicDamage");
		reg(m, new Heal(), "Heal", D, 357, 90, B, "Self");
		reg(m, new BasicComponent(8, Effect.BUFF, null, 600, BuffList.manaRegen.field_76415_H, 100, EnumSet.of(Affinity.LIFE)) {}, "Regeneration", D, 357, 135, G, "Heal");
		reg(m, new ManaDrain(), "ManaDrain", D, 357, 225, G, "Regeneration");
		reg(m, new Dispel(), "Dispel", D, 357, 180, G, "Heal");
		reg(m, new LifeTap(), "LifeTap", D, 312, 180, G, "Heal");
		reg(m, new Mark(), "Mark", U, 155, 435, G, "Binding");
		reg(m, new BasicComponent(13, Effect.NONE, null, 0, 0, 500, EnumSet.of(Affinity.ENDER)) {}, "Recall", U, 200, 435, G, "Mark");
		reg(m, new FallingStar(), "FallingStar", O, 255, 360, R, "MagicDamage");
		reg(m, new TrueSight(), "TrueSight", U, 185, 157, G, "Binding");
		reg(m, new EnderIntervention(), "EnderIntervention", U, 245, 435, R, "Recall");
		reg(m, new BanishRain(), "BanishRain", U, 365, 405, G, "Binding");
		reg(m, new BasicComponent(18, Effect.BUFF, null, 600, BuffList.temporalAnchor.field_76415_H, 450, EnumSet.of(Affinity.ARCANE)) {}, "ChronoAnchor", D, 290, 315, R, "Self");
		reg(m, new BasicComponent(19, Effect.NONE, null, 0, 0, 100, EnumSet.of(Affinity.NATURE)) {}, "Entangle", D, 157, 315, G, "Self");
		reg(m, new BasicComponent(20, Effect.NONE, null, 0, 0, 400, EnumSet.of(Affinity.LIFE, Affinity.ENDER)) {}, "Summon", D, 245, 270, R, "LifeTap");
		reg(m, new BasicComponent(21, Effect.BUFF, null, 600, BuffList.clarity.field_76415_H, 150, EnumSet.of(Affinity.LIFE)) {}, "Bless", D, 402, 135, G, "Heal");
		reg(m, new BasicComponent(22, Effect.BUFF, null, 600, BuffList.silence.field_76415_H, 150, EnumSet.of(Affinity.ENDER)) {}, "Curse", O, 30, 270, G, "MagicDamage");

		// modifiers
		reg(m, mod(0, 2.2f, 1.25f, SpellModifiers.DAMAGE), "Damage", O, 345, 270, G, "MagicDamage");
		reg(m, mod(1, 1.5f, 1.05f, SpellModifiers.SPEED, SpellModifiers.VELOCITY_ADDED), "Speed", D, 202, 315, G, "Self");
		reg(m, mod(2, 1.5f, 1.3f, SpellModifiers.DURATION), "Duration", D, 267, 405, R, "Self");
		reg(m, mod(3, 1f, 1.25f, SpellModifiers.BUFF_POWER), "BuffPower", D, 322, 405, R, "Self");
		reg(m, mod(4, 1f, 1.2f, SpellModifiers.RADIUS), "Radius", O, 255, 225, G, "AoE");
		reg(m, mod(5, 4f, 1.1f, SpellModifiers.RANGE), "Range", U, 230, 175, G, "Touch");
		reg(m, mod(6, 1f, 1.1f, SpellModifiers.GRAVITY), "Gravity", O, 255, 90, B, "Projectile");
		reg(m, mod(7, 2f, 1.25f, SpellModifiers.BOUNCE), "Bounce", O, 345, 90, B, "Projectile");
		reg(m, mod(8, 1f, 1.25f, SpellModifiers.PIERCING), "Piercing", O, 390, 135, G, "Projectile");
		reg(m, mod(9, 2f, 1.25f, SpellModifiers.HEALING), "Healing", D, 402, 90, G, "Heal");
		reg(m, mod(10, 1f, 1.1f, SpellModifiers.MINING_POWER), "MiningPower", U, 345, 30, B, "Touch");
		reg(m, mod(11, 1f, 1.1f, SpellModifiers.TARGET_NONSOLID_BLOCKS), "TargetNonSolidBlocks", U, 230, 70, B, "Touch");
		reg(m, mod(12, 1f, 1.2f, SpellModifiers.DISMEMBERING_LEVEL), "Dismembering", O, 30, 315, G, "Damage");
		reg(m, new Colour(), "Colour", U, 155, 30, B, "Touch");
		reg(m, mod(14, 2f, 1.1f, SpellModifiers.PROCS), "Prosperity", U, 300, 30, B, "Touch");
		reg(m, mod(20, 1f, 1.25f, SpellModifiers.HOMING), "Homing", O, 390, 70, R, "Projectile");

		// talents
		reg(m, new BasicTalent(0), "ManaRegenI", T, 275, 75, B);
		reg(m, new BasicTalent(1), "ManaRegenII", T, 275, 120, G, "ManaRegenI");
		reg(m, new BasicTalent(2), "ManaRegenIII", T, 275, 165, R, "ManaRegenII");
		reg(m, new BasicTalent(3), "AffinityGains", T, 365, 120, G, "ManaRegenI");
		reg(m, new BasicTalent(4), "AugmentedCasting", T, 320, 120, R, "ManaRegenI");
	}
}
