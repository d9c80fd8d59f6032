// Stand-in for Ars Magica 2's ParticleController: the base of the particle controllers; does nothing.
package am2.particles;

public abstract class ParticleController {
	public ParticleController(AMParticle particle, int priority, boolean exclusive) {
	}
}
