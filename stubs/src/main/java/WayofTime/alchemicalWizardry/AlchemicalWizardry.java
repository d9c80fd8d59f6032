// Stand-in for Blood Magic's main class AlchemicalWizardry: its custom potions (Soul Fray, Deafness) and their ids.
package WayofTime.alchemicalWizardry;

import net.minecraft.potion.Potion;

public class AlchemicalWizardry
{
	public static int customPotionSoulFrayID = 113;
	public static int customPotionDeafID = 114;
	public static Potion customPotionSoulFray = new Potion(customPotionSoulFrayID, true, 0) {}.func_76390_b("potion.soulFray");
	public static Potion customPotionDeaf = new Potion(customPotionDeafID, true, 0) {}.func_76390_b("potion.deafness");
}
