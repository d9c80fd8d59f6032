// Stand-in for Minecraft 1.7.10's EntityPlayerMP: only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
	public final MinecraftServer field_71133_b;

	public EntityPlayerMP(World world, String name) {
		super(world, name);
		this.field_71133_b = MinecraftServer.func_71276_C();
	}
}
