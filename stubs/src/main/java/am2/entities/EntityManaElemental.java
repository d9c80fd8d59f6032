// Stand-in for Ars Magica 2's EntityManaElemental mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityManaElemental extends EntityMob {
	public EntityManaElemental(World world) {
		super(world);
	}
}
