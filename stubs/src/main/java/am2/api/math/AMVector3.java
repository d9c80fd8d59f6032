// Stand-in for Ars Magica 2's AMVector3: a small float 3-vector (a position), equal by value.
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
