// Stand-in for Thaumcraft 4's ResearchManager: completes research per player (granting the research's warp) and checks it.
package thaumcraft.common.lib.research;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.common.Thaumcraft;

public class ResearchManager
{
	public boolean isResearchComplete(String playername, String key)
	{
		ArrayList<String> list = Thaumcraft.proxy.playerKnowledge.researchCompleted.get(playername);
		return list != null && list.contains(key);
	}

	// Records the research as done; the first time, its warp is added (half, rounded down, sticky and the rest permanent).
	public boolean completeResearch(EntityPlayer player, String key)
	{
		String name = player.func_70005_c_();
		if (isResearchComplete(name, key))
			return false;
		PlayerKnowledge knowledge = Thaumcraft.proxy.playerKnowledge;
		knowledge.getResearchCompleted(name).add(key);
		int warp = ThaumcraftApi.getWarp(key);
		if (warp > 0)
		{
			int sticky = warp / 2;
			if (warp - sticky > 0)
				knowledge.addWarpPerm(name, warp - sticky);
			if (sticky > 0)
				knowledge.addWarpSticky(name, sticky);
		}
		return true;
	}
}
