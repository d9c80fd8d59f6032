// Stand-in for Ars Magica 2's EntityFlicker mob.
package am2.entities;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityFlicker extends EntityCreature {
	public EntityFlicker(World world) {
		super(world);
	}
}
