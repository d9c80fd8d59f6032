// Stand-in for Ars Magica 2's ParticleFadeOut: no-op particle controller.
package am2.particles;

public class ParticleFadeOut extends ParticleController {
	public ParticleFadeOut(AMParticle particle, int priority, boolean exclusive) {
		super(particle, priority, exclusive);
	}

	public ParticleFadeOut setFadeSpeed(float speed) {
		return this;
	}
}
