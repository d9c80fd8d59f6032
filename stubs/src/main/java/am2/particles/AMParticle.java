// Stand-in for Ars Magica 2's AMParticle: particles do nothing; setters keep their values.
package am2.particles;

import java.util.ArrayList;
import java.util.List;

public class AMParticle {
	public double posX, posY, posZ, motionX, motionY, motionZ;
	public float red = 1, green = 1, blue = 1, scale = 1;
	public int maxAge;
	public boolean ignoreMaxAge, affectedByGravity, dontRequireControllers;
	public final List<ParticleController> controllers = new ArrayList<>();

	public void AddParticleController(ParticleController c) {
		controllers.add(c);
	}

	public void addRandomOffset(double x, double y, double z) {
	}

	public void func_70107_b(double x, double y, double z) {
		posX = x;
		posY = y;
		posZ = z;
	}

	public void func_70024_g(double x, double y, double z) {
		motionX += x;
		motionY += y;
		motionZ += z;
	}

	public void setMaxAge(int age) {
		maxAge = age;
	}

	public void setIgnoreMaxAge(boolean ignore) {
		ignoreMaxAge = ignore;
	}

	public void setParticleScale(float s) {
		scale = s;
	}

	public void setRGBColorF(float r, float g, float b) {
		red = r;
		green = g;
		blue = b;
	}

	public void setAffectedByGravity() {
		affectedByGravity = true;
	}

	public void setDontRequireControllers() {
		dontRequireControllers = true;
	}
}
