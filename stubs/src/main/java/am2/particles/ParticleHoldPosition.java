// Stand-in for Ars Magica 2's ParticleHoldPosition: no-op particle controller.
package am2.particles;

public class ParticleHoldPosition extends ParticleController {
	public ParticleHoldPosition(AMParticle particle, int ticks, int priority, boolean exclusive) {
		super(particle, priority, exclusive);
	}
}
