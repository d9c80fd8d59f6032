// Stand-in for Blood Magic's EntityEarthElemental: a demon summoned by name ("AWWayofTime.EarthElemental").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityEarthElemental extends EntityDemon
{
	public EntityEarthElemental(World world)
	{
		super(world);
	}
}
