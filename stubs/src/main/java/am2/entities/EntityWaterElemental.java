// Stand-in for Ars Magica 2's EntityWaterElemental mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityWaterElemental extends EntityMob {
	public EntityWaterElemental(World world) {
		super(world);
	}
}
