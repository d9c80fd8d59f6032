// Stand-in for Ars Magica 2's EntityWaterGuardian boss.
package am2.bosses;

import net.minecraft.world.World;

public class EntityWaterGuardian extends AM2Boss {
	public EntityWaterGuardian(World world) {
		super(world);
	}
}
