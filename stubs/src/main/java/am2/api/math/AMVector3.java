// Stand-in for Ars Magica 2's AMVector3: a small float 3-vector with plain math.
package am2.api.math;

import net.minecraft.entity.Entity;

public class AMVector3 {
	public float x;
	public float y;
	public float z;

	public AMVector3(double x, double y, double z) {
		this.x = (float) x;
		this.y = (float) y;
		this.z = (float) z;
	}

	public AMVector3(Entity e) {
		this(e.field_70165_t, e.field_70163_u, e.field_70161_v);
	}

	public AMVector3 copy() {
		return new AMVector3(x, y, z);
	}

	public AMVector3 add(AMVector3 o) {
		x += o.x;
		y += o.y;
		z += o.z;
		return this;
	}

	public AMVector3 sub(AMVector3 o) {
		x -= o.x;
		y -= o.y;
		z -= o.z;
		return this;
	}

	public AMVector3 scale(float f) {
		x *= f;
		y *= f;
		z *= f;
		return this;
	}

	public float lengthSquared() {
		return x * x + y * y + z * z;
	}

	public float length() {
		return (float) Math.sqrt(lengthSquared());
	}

	public AMVector3 normalize() {
		float len = length();
		if (len != 0) scale(1.0f / len);
		return this;
	}

	public float distanceSqTo(AMVector3 o) {
		float dx = x - o.x, dy = y - o.y, dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceTo(AMVector3 o) {
		return Math.sqrt(distanceSqTo(o));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AMVector3)) return false;
		AMVector3 v = (AMVector3) o;
		return Float.compare(x, v.x) == 0 && Float.compare(y, v.y) == 0 && Float.compare(z, v.z) == 0;
	}

	@Override
	public int hashCode() {
		return (Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z);
	}

	@Override
	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
