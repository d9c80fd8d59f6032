// Stand-in for Ars Magica 2's EntityFireGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityFireGuardian extends AM2Boss {
	public EntityFireGuardian(World world) {
		super(world);
	}
}
