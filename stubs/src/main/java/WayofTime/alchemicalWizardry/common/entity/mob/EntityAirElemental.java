// Stand-in for Blood Magic's EntityAirElemental: a demon summoned by name ("AWWayofTime.AirElemental").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityAirElemental extends EntityDemon
{
	public EntityAirElemental(World world)
	{
		super(world);
	}
}
