// Stand-in for Thaumcraft 4's PotionSunScorned: the sun scorned potion, one static instance with a fixed id (64).
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

public class PotionSunScorned extends Potion
{
	public static PotionSunScorned instance = new PotionSunScorned(64, true, 16308330);

	public PotionSunScorned(int id, boolean bad, int color)
	{
		super(id, bad, color);
		func_76390_b("potion.sunscorned");
	}
}
