// Stand-in for Ars Magica 2's AMConfig: the settings the mod reads, with AM2's defaults, settable by a run.
package am2.configuration;

public class AMConfig {
	public boolean noGFX = false;
	public int enderAffinityAbilityCooldown = 100;
	public double frictionCoefficient = 0.8;
	public int skillTreeSecondaryTierCap = Integer.MAX_VALUE;

	public boolean NoGFX() {
		return noGFX;
	}

	public int getEnderAffinityAbilityCooldown() {
		return enderAffinityAbilityCooldown;
	}

	public double getFrictionCoefficient() {
		return frictionCoefficient;
	}

	public int getSkillTreeSecondaryTierCap() {
		return skillTreeSecondaryTierCap;
	}
}
