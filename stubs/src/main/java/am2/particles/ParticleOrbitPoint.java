// Stand-in for Ars Magica 2's ParticleOrbitPoint: no-op particle controller.
package am2.particles;

public class ParticleOrbitPoint extends ParticleController {
	public ParticleOrbitPoint(AMParticle particle, double x, double y, double z, int priority, boolean exclusive) {
		super(particle, priority, exclusive);
	}

	public ParticleOrbitPoint SetOrbitSpeed(double s) {
		return this;
	}

	public ParticleOrbitPoint SetTargetDistance(double d) {
		return this;
	}
}
