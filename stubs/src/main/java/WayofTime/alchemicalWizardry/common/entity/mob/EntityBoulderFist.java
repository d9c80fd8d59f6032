// Stand-in for Blood Magic's EntityBoulderFist: a demon summoned by name ("AWWayofTime.BoulderFist").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityBoulderFist extends EntityDemon
{
	public EntityBoulderFist(World world)
	{
		super(world);
	}
}
