// Stand-in for Ars Magica 2's EntityLightMage mob.
package am2.entities;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityLightMage extends EntityMob {
	public EntityLightMage(World world) {
		super(world);
	}
}
