// Stand-in for Minecraft 1.7.10's Vec3: only what the mod calls.
package net.minecraft.util;

public class Vec3 {
	public double field_72450_a;
	public double field_72448_b;
	public double field_72449_c;

	/**
	 * Keeps negative zero; Minecraft's constructor turns -0.0 into 0.0.
	 */
	protected Vec3(double x, double y, double z) {
		this.field_72450_a = x;
		this.field_72448_b = y;
		this.field_72449_c = z;
	}

	public static Vec3 func_72443_a(double x, double y, double z) {
		return new Vec3(x, y, z);
	}

	public double func_72438_d(Vec3 o) {
		double dx = o.field_72450_a - field_72450_a, dy = o.field_72448_b - field_72448_b, dz = o.field_72449_c - field_72449_c;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public double func_72436_e(Vec3 o) {
		double dx = o.field_72450_a - field_72450_a, dy = o.field_72448_b - field_72448_b, dz = o.field_72449_c - field_72449_c;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3 func_72429_b(Vec3 end, double x) {
		double dx = end.field_72450_a - field_72450_a;
		if (dx * dx < 1e-7) return null;
		double t = (x - field_72450_a) / dx;
		return t >= 0 && t <= 1 ? new Vec3(x, field_72448_b + (end.field_72448_b - field_72448_b) * t, field_72449_c + (end.field_72449_c - field_72449_c) * t) : null;
	}

	public Vec3 func_72435_c(Vec3 end, double y) {
		double dy = end.field_72448_b - field_72448_b;
		if (dy * dy < 1e-7) return null;
		double t = (y - field_72448_b) / dy;
		return t >= 0 && t <= 1 ? new Vec3(field_72450_a + (end.field_72450_a - field_72450_a) * t, y, field_72449_c + (end.field_72449_c - field_72449_c) * t) : null;
	}

	public Vec3 func_72434_d(Vec3 end, double z) {
		double dz = end.field_72449_c - field_72449_c;
		if (dz * dz < 1e-7) return null;
		double t = (z - field_72449_c) / dz;
		return t >= 0 && t <= 1 ? new Vec3(field_72450_a + (end.field_72450_a - field_72450_a) * t, field_72448_b + (end.field_72448_b - field_72448_b) * t, z) : null;
	}

	@Override
	public String toString() {
		return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
	}
}
