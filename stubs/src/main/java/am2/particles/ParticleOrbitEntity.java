// Stand-in for Ars Magica 2's ParticleOrbitEntity: no-op particle controller.
package am2.particles;

import net.minecraft.entity.Entity;

public class ParticleOrbitEntity extends ParticleController {
	public ParticleOrbitEntity(AMParticle particle, Entity target, double speed, int priority, boolean exclusive) {
		super(particle, priority, exclusive);
	}

	public ParticleOrbitEntity SetTargetDistance(double d) {
		return this;
	}
}
