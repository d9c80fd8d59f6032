// Stand-in for Ars Magica 2's EntityArcaneGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityArcaneGuardian extends AM2Boss {
	public EntityArcaneGuardian(World world) {
		super(world);
	}
}
