// Stand-in for Ars Magica 2's particle manager: particles are not drawn, so spawn makes nothing and returns null.
package am2.particles;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ParticleManager {
	public Object spawn(World world, String name, double x, double y, double z) {
		return null;
	}

	public Object spawn(World world, String name, Entity source, Entity target) {
		return null;
	}
}
