// Stand-in for Ars Magica 2's EntityLifeGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityLifeGuardian extends AM2Boss {
	public EntityLifeGuardian(World world) {
		super(world);
	}
}
