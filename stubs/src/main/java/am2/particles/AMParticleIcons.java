// Stand-in for Ars Magica 2's AMParticleIcons: no textures; secondary particle names by affinity.
package am2.particles;

import am2.api.spell.enums.Affinity;
import net.minecraft.util.IIcon;

public class AMParticleIcons {
	public static final AMParticleIcons instance = new AMParticleIcons();

	public IIcon getIconByName(String name) {
		return null;
	}

	public String getSecondaryParticleForAffinity(Affinity affinity) {
		if (affinity == null) return "lens_flare";
		switch (affinity.name()) {
			case "AIR": return "air_hand";
			case "ARCANE": return "arcane";
			case "EARTH": return "rock";
			case "ENDER": return "ender";
			case "FIRE": return "explosion_2";
			case "ICE": return "ember";
			case "LIFE": return "sparkle";
			case "LIGHTNING": return "lightning_hand";
			case "NATURE": return "plant";
			case "WATER": return "water_ball";
			default: return "lens_flare";
		}
	}
}
