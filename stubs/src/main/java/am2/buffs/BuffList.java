// Stand-in for Ars Magica 2's BuffList: AM2's buffs as registered Potion instances with ids, buff effects by id, dispel exclusions.
package am2.buffs;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.potion.PotionEffect;

public class BuffList {
	public static final BuffList instance = new BuffList();
	public static final int FIRST_ID = 100;

	public static final ArsMagicaPotion flight = make(0, "flight", false, 0x83a7ff);
	public static final ArsMagicaPotion manaRegen = make(1, "manaRegen", false, 0x4060ff);
	public static final ArsMagicaPotion clarity = make(2, "clarity", false, 0xbbddff);
	public static final ArsMagicaPotion burnoutReduction = make(3, "burnoutReduction", false, 0xcc8800);
	public static final ArsMagicaPotion manaBoost = make(4, "manaBoost", false, 0x0077ff);
	public static final ArsMagicaPotion trueSight = make(5, "trueSight", false, 0xbb33ff);
	public static final ArsMagicaPotion silence = make(6, "silence", true, 0x888888);
	public static final ArsMagicaPotion spellReflect = make(7, "spellReflect", false, 0xdddd00);
	public static final ArsMagicaPotion temporalAnchor = make(8, "temporalAnchor", false, 0x22aaaa);
	public static final ArsMagicaPotion astralDistortion = make(9, "astralDistortion", true, 0x6c0ab5);
	public static final ArsMagicaPotion magicShield = make(10, "magicShield", false, 0x00ddff);
	public static final ArsMagicaPotion illumination = make(11, "illumination", false, 0xffffbe);
	public static final ArsMagicaPotion legendaryManaPotion = make(12, "legendaryManaPotion", false, 0x00ffff);

	private final Set<Integer> dispelExclusions = new HashSet<>();

	private static ArsMagicaPotion make(int index, String name, boolean bad, int color) {
		ArsMagicaPotion p = new ArsMagicaPotion(FIRST_ID + index, bad, color);
		p.func_76390_b("potion." + name);
		return p;
	}

	public void addDispelExclusion(int potionID) {
		dispelExclusions.add(potionID);
	}

	public boolean isDispelBlacklisted(int potionID) {
		return dispelExclusions.contains(potionID);
	}

	// magnitude is the 1-based level; the effect gets amplifier magnitude - 1.
	public static PotionEffect buffEffectFromPotionID(int potionID, int duration, int magnitude) {
		int amp = Math.max(0, magnitude - 1);
		if (potionID == manaRegen.field_76415_H) return new BuffEffectManaRegen(duration, amp);
		if (potionID == clarity.field_76415_H) return new BuffEffectClarity(duration, amp);
		if (potionID == burnoutReduction.field_76415_H) return new BuffEffectBurnoutReduction(duration, amp);
		if (potionID == manaBoost.field_76415_H) return new BuffEffectManaBoost(duration, amp);
		if (potionID == trueSight.field_76415_H) return new BuffEffectTrueSight(duration, amp);
		if (potionID == silence.field_76415_H) return new BuffEffectSilence(duration, amp);
		if (potionID == spellReflect.field_76415_H) return new BuffEffectSpellReflect(duration, amp);
		if (potionID == temporalAnchor.field_76415_H) return new BuffEffectTemporalAnchor(duration, amp);
		if (potionID == astralDistortion.field_76415_H) return new BuffEffectAstralDistortion(duration, amp);
		if (potionID == magicShield.field_76415_H) return new BuffEffectMagicShield(duration, amp);
		if (potionID == illumination.field_76415_H) return new BuffEffectIllumination(duration, amp);
		return new PotionEffect(potionID, duration, amp);
	}
}
