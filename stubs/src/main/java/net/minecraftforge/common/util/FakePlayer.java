// Stand-in for Forge 1.7.10's FakePlayer: a server player no one controls.
package net.minecraftforge.common.util;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public class FakePlayer extends EntityPlayerMP
{
	public FakePlayer(World world, String name)
	{
		super(world, name);
	}
}
