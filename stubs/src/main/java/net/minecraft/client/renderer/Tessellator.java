// Stand-in for Minecraft 1.7.10's Tessellator: counts the vertices of a draw; nothing is drawn.
package net.minecraft.client.renderer;

public class Tessellator {
	public static final Tessellator field_78398_a = new Tessellator();

	private int vertexCount;

	/**
	 * Restarting mid-draw resets the count here; Minecraft throws.
	 */
	public void func_78382_b() {
		vertexCount = 0;
	}

	public int func_78381_a() {
		int count = vertexCount;
		vertexCount = 0;
		return count;
	}

	public void func_78377_a(double x, double y, double z) {
		++vertexCount;
	}

	public void func_78374_a(double x, double y, double z, double u, double v) {
		func_78377_a(x, y, z);
	}

	public void func_78376_a(int red, int green, int blue) {}

	public void func_78380_c(int brightness) {}
}
