// Stand-in for Ars Magica 2's EntityDarkMage mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityDarkMage extends EntityMob {
	public EntityDarkMage(World world) {
		super(world);
	}
}
