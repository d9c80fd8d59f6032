// Stand-in for Ars Magica 2's EntityDarkling mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityDarkling extends EntityMob {
	public EntityDarkling(World world) {
		super(world);
	}
}
