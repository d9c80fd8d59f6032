// Stand-in for Thaumcraft 4's PotionVisExhaust: the vis exhaustion potion, one static instance with a fixed id (61).
package thaumcraft.api.potions;

import net.minecraft.potion.Potion;

public class PotionVisExhaust extends Potion
{
	public static PotionVisExhaust instance = new PotionVisExhaust(61, true, 6702199);

	public PotionVisExhaust(int id, boolean bad, int color)
	{
		super(id, bad, color);
		func_76390_b("potion.visexhaust");
	}
}
