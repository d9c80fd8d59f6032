// Stand-in for Minecraft 1.7.10's WorldServer: only what the mod calls.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
	private final MinecraftServer server;

	public WorldServer(MinecraftServer server, int dimension) {
		super(dimension, false);
		this.server = server;
		server.addWorld(this);
	}

	public WorldServer(int dimension) {
		this(MinecraftServer.func_71276_C(), dimension);
	}
}
