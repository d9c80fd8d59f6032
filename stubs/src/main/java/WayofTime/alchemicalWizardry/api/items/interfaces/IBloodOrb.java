// Stand-in for Blood Magic's IBloodOrb: blood orbs with a tier (used by ShapedBloodOrbRecipe).
package WayofTime.alchemicalWizardry.api.items.interfaces;

public interface IBloodOrb
{
	int getOrbLevel();
}
