// Stand-in for Ars Magica 2's EntityWinterGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityWinterGuardian extends AM2Boss {
	public EntityWinterGuardian(World world) {
		super(world);
	}
}
