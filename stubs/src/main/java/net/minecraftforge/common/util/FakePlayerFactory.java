// Stand-in for Forge 1.7.10's FakePlayerFactory: one FakePlayer per name, kept.
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.World;

public class FakePlayerFactory
{
	private static final Map<String, FakePlayer> fakePlayers = new HashMap<>();

	public static FakePlayer get(World world, String name)
	{
		return fakePlayers.computeIfAbsent(name, n -> new FakePlayer(world, n));
	}
}
