// Stand-in for Minecraft 1.7.10's MathHelper: only what the mod calls.
package net.minecraft.util;

public class MathHelper {
	/**
	 * Exact here; Minecraft looks sine and cosine up in a table, so its results are slightly
	 * coarser.
	 */
	public static float func_76126_a(float f) {
		return (float) Math.sin(f);
	}

	public static float func_76134_b(float f) {
		return (float) Math.cos(f);
	}

	public static float func_76129_c(float f) {
		return (float) Math.sqrt(f);
	}

	public static int func_76141_d(float f) {
		int i = (int) f;
		return f < i ? i - 1 : i;
	}

	public static int func_76128_c(double d) {
		int i = (int) d;
		return d < i ? i - 1 : i;
	}

	public static int func_76123_f(float f) {
		int i = (int) f;
		return f > i ? i + 1 : i;
	}

	public static int func_76125_a(int v, int min, int max) {
		return v < min ? min : (v > max ? max : v);
	}

	public static float func_76131_a(float v, float min, float max) {
		return v < min ? min : (v > max ? max : v);
	}

	public static double func_151237_a(double v, double min, double max) {
		return v < min ? min : (v > max ? max : v);
	}
}
