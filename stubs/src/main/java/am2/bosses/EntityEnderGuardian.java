// Stand-in for Ars Magica 2's EntityEnderGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityEnderGuardian extends AM2Boss {
	public EntityEnderGuardian(World world) {
		super(world);
	}
}
