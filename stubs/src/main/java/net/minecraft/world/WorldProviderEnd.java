// Stand-in for Minecraft 1.7.10's WorldProviderEnd: only what the mod calls.
package net.minecraft.world;

public class WorldProviderEnd extends WorldProvider {
	public WorldProviderEnd() {
		this.field_76574_g = 1;
		this.field_76576_e = true;
	}

	@Override
	public boolean func_76569_d() {
		return false;
	}
}
