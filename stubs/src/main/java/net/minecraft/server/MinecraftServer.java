// Stand-in for Minecraft 1.7.10's MinecraftServer: only what the mod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.WorldServer;

public class MinecraftServer {
	private static MinecraftServer field_71309_l;
	private final Map<Integer, WorldServer> worlds = new LinkedHashMap<Integer, WorldServer>();

	public MinecraftServer() {
		field_71309_l = this;
	}

	public static MinecraftServer func_71276_C() {
		// Makes a server if none exists; Minecraft returns null instead.
		if (field_71309_l == null) new MinecraftServer();
		return field_71309_l;
	}

	public void addWorld(WorldServer world) {
		worlds.put(world.field_73011_w.field_76574_g, world);
	}

	public WorldServer func_71218_a(int dimension) {
		WorldServer w = worlds.get(dimension);
		// Like DimensionManager: only the vanilla dimensions (-1, 0, 1) are loaded on demand; others exist only once made.
		if (w == null && (dimension < -1 || dimension > 1)) return null;
		if (w == null) w = new WorldServer(this, dimension);
		return w;
	}
}
