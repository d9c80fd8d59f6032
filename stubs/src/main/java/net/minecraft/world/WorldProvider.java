// Stand-in for Minecraft 1.7.10's WorldProvider: only what the mod calls.
package net.minecraft.world;

public abstract class WorldProvider {
	public World field_76579_a;
	public int field_76574_g;
	public boolean field_76575_d;
	public boolean field_76576_e;

	public static WorldProvider func_76570_a(int dimension) {
		WorldProvider p = dimension == -1 ? new WorldProviderHell() : dimension == 1 ? new WorldProviderEnd() : new WorldProviderSurface();
		p.field_76574_g = dimension;
		return p;
	}

	public final void func_76558_a(World world) {
		// Stores the world only; Minecraft also builds light tables.
		this.field_76579_a = world;
	}

	public boolean func_76569_d() {
		return true;
	}
}
