// Stand-in for Minecraft 1.7.10's EntityWolf: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityWolf extends EntityTameable {
	public EntityWolf(World world) {
		super(world);
		this.func_70105_a(0.6F, 0.8F);
	}
}
