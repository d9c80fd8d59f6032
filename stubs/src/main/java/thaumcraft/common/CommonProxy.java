// Stand-in for Thaumcraft 4's CommonProxy: per-player knowledge, the research manager, effects that do nothing.
package thaumcraft.common;

import net.minecraft.world.World;

import thaumcraft.common.lib.research.PlayerKnowledge;
import thaumcraft.common.lib.research.ResearchManager;

public class CommonProxy
{
	public PlayerKnowledge playerKnowledge = new PlayerKnowledge();
	public ResearchManager researchManager = new ResearchManager();

	public void wispFX3(World world, double posX, double posY, double posZ, double posX2, double posY2, double posZ2, float size, int type, boolean shrink, float gravity)
	{
	}
}
