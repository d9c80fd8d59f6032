// Stand-in for Ars Magica 2's ParticleFloatUpward: no-op particle controller.
package am2.particles;

public class ParticleFloatUpward extends ParticleController {
	public ParticleFloatUpward(AMParticle particle, float jitter, float speed, int priority, boolean exclusive) {
		super(particle, priority, exclusive);
	}
}
