// Stand-in for Blood Magic's PlayerSacrificeHandler: only the Soul Fray potion the mod reads.
package WayofTime.alchemicalWizardry.api.sacrifice;

import WayofTime.alchemicalWizardry.AlchemicalWizardry;

import net.minecraft.potion.Potion;

public class PlayerSacrificeHandler
{
	public static Potion soulFrayId = AlchemicalWizardry.customPotionSoulFray;
}
