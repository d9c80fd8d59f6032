// Stand-in for Thaumcraft 4's PlayerKnowledge: per-player completed research and warp (permanent, sticky, temporary).
package thaumcraft.common.lib.research;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps completed research and three warp counts per player name; unknown names read as 0 warp,
 * and getResearchCompleted stores a new empty list so additions persist.
 */
public class PlayerKnowledge
{
	public Map<String, ArrayList<String>> researchCompleted = new HashMap<String, ArrayList<String>>();
	public Map<String, Integer> warpCount = new HashMap<String, Integer>();
	public Map<String, Integer> warpSticky = new HashMap<String, Integer>();
	public Map<String, Integer> warpTemp = new HashMap<String, Integer>();

	public ArrayList<String> getResearchCompleted(String player)
	{
		ArrayList<String> list = researchCompleted.get(player);
		if (list == null)
		{
			list = new ArrayList<String>();
			researchCompleted.put(player, list);
		}
		return list;
	}

	private static int get(Map<String, Integer> map, String player)
	{
		Integer v = map.get(player);
		return v == null ? 0 : v;
	}

	public int getWarpPerm(String player) { return get(warpCount, player); }
	public int getWarpSticky(String player) { return get(warpSticky, player); }
	public int getWarpTemp(String player) { return get(warpTemp, player); }

	// Warp never goes below 0.
	public void addWarpPerm(String player, int amount) { warpCount.put(player, Math.max(0, getWarpPerm(player) + amount)); }
	public void addWarpSticky(String player, int amount) { warpSticky.put(player, Math.max(0, getWarpSticky(player) + amount)); }
	public void addWarpTemp(String player, int amount) { warpTemp.put(player, Math.max(0, getWarpTemp(player) + amount)); }
}
