// Stand-in for Ars Magica 2's EntityMageVillager mob.
package am2.entities;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityMageVillager extends EntityCreature {
	public EntityMageVillager(World world) {
		super(world);
	}
}
