// Stand-in for Ars Magica 2's EntityManaCreeper mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityManaCreeper extends EntityMob {
	public EntityManaCreeper(World world) {
		super(world);
	}
}
