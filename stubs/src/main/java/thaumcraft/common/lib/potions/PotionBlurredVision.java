// Stand-in for Thaumcraft 4's PotionBlurredVision: the blurred vision potion, one static instance with a fixed id (62).
package thaumcraft.common.lib.potions;

import net.minecraft.potion.Potion;

public class PotionBlurredVision extends Potion
{
	public static PotionBlurredVision instance = new PotionBlurredVision(62, true, 8421504);

	public PotionBlurredVision(int id, boolean bad, int color)
	{
		super(id, bad, color);
		func_76390_b("potion.blurredvision");
	}
}
