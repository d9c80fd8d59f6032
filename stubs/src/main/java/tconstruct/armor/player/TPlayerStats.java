// Stand-in for Tinkers' Construct's TPlayerStats: per-player Tinkers data (goggles switch), kept per player entity.
package tconstruct.armor.player;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

public class TPlayerStats
{
	private static final Map<EntityPlayer, TPlayerStats> stats = new WeakHashMap<>();

	public boolean activeGoggles = true;

	public static TPlayerStats get(EntityPlayer player)
	{
		return stats.computeIfAbsent(player, p -> new TPlayerStats());
	}
}
