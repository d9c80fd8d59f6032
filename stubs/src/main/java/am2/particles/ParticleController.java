// Stand-in for Ars Magica 2's ParticleController: the base of the particle controllers; does nothing.
package am2.particles;

public abstract class ParticleController {
	protected final AMParticle particle;
	protected final int priority;
	protected final boolean exclusive;

	public ParticleController(AMParticle particle, int priority, boolean exclusive) {
		this.particle = particle;
		this.priority = priority;
		this.exclusive = exclusive;
	}
}
