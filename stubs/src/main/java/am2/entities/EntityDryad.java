// Stand-in for Ars Magica 2's EntityDryad mob.
package am2.entities;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityDryad extends EntityCreature {
	public EntityDryad(World world) {
		super(world);
	}
}
