// Stand-in for Minecraft 1.7.10's EntityHorse: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityHorse extends EntityAgeable {
	public EntityHorse(World world) {
		super(world);
		this.func_70105_a(1.4F, 1.6F);
	}

	/**
	 * Returns true but tames nothing; Minecraft also records the owner and sets the tamed flag.
	 */
	public boolean func_110263_g(EntityPlayer player) {
		return true;
	}
}
