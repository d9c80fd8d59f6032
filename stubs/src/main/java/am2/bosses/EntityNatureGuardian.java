// Stand-in for Ars Magica 2's EntityNatureGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityNatureGuardian extends AM2Boss {
	public EntityNatureGuardian(World world) {
		super(world);
	}
}
