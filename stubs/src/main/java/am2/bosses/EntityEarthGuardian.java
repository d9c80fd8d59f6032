// Stand-in for Ars Magica 2's EntityEarthGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityEarthGuardian extends AM2Boss {
	public EntityEarthGuardian(World world) {
		super(world);
	}
}
