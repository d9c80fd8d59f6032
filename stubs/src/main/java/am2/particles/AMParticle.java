// Stand-in for Ars Magica 2's AMParticle: particles do nothing (the particle manager never makes one).
package am2.particles;

public class AMParticle {
	public void AddParticleController(ParticleController c) {
	}

	public void addRandomOffset(double x, double y, double z) {
	}

	public void func_70107_b(double x, double y, double z) {
	}

	public void func_70024_g(double x, double y, double z) {
	}

	public void setMaxAge(int age) {
	}

	public void setIgnoreMaxAge(boolean ignore) {
	}

	public void setParticleScale(float s) {
	}

	public void setRGBColorF(float r, float g, float b) {
	}

	public void setAffectedByGravity() {
	}

	public void setDontRequireControllers() {
	}
}
