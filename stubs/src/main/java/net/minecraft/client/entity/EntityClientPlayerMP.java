// Stand-in for Minecraft 1.7.10's EntityClientPlayerMP: the client's player; closing the screen closes the GUI and, as the packet would, the server player's container.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends EntityPlayer {
	public EntityClientPlayerMP(World world, String name) {
		super(world, name);
	}

	@Override
	public void func_71053_j() {
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer server = mc.field_71442_b.serverPlayer;
		if (server != null && server != this && server.field_71070_bA != server.field_71069_bz) {
			server.field_71070_bA.func_75134_a(server);
			server.field_71070_bA = server.field_71069_bz;
		}
		this.field_71071_by.func_70437_b(null);
		super.func_71053_j();
		mc.func_147108_a(null);
	}
}
