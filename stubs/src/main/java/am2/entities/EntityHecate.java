// Stand-in for Ars Magica 2's EntityHecate mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityHecate extends EntityMob {
	public EntityHecate(World world) {
		super(world);
	}
}
