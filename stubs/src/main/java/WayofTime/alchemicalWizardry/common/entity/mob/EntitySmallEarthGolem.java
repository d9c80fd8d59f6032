// Stand-in for Blood Magic's EntitySmallEarthGolem: a demon summoned by name ("AWWayofTime.SmallEarthGolem").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntitySmallEarthGolem extends EntityDemon
{
	public EntitySmallEarthGolem(World world)
	{
		super(world);
	}
}
