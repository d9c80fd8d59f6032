// Stand-in for Ars Magica 2's EntityHellCow mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityHellCow extends EntityMob {
	public EntityHellCow(World world) {
		super(world);
	}
}
