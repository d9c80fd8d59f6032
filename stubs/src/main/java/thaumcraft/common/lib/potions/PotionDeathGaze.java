// Stand-in for Thaumcraft 4's PotionDeathGaze: the death gaze potion, one static instance with a fixed id (63).
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

public class PotionDeathGaze extends Potion
{
	public static PotionDeathGaze instance = new PotionDeathGaze(63, true, 6697847);

	public PotionDeathGaze(int id, boolean bad, int color)
	{
		super(id, bad, color);
		func_76390_b("potion.deathgaze");
	}
}
