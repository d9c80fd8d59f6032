// Stand-in for Thaumcraft 4's PotionFluxTaint: the flux taint potion, one static instance with a fixed id (60).
package thaumcraft.api.potions;

import net.minecraft.potion.Potion;

public class PotionFluxTaint extends Potion
{
	public static PotionFluxTaint instance = new PotionFluxTaint(60, true, 6697847);

	public PotionFluxTaint(int id, boolean bad, int color)
	{
		super(id, bad, color);
		func_76390_b("potion.fluxtaint");
	}
}
