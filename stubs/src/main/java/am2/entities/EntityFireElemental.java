// Stand-in for Ars Magica 2's EntityFireElemental mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityFireElemental extends EntityMob {
	public EntityFireElemental(World world) {
		super(world);
	}
}
