// Stand-in for Blood Magic's EntityWaterElemental: a demon summoned by name ("AWWayofTime.WaterElemental").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityWaterElemental extends EntityDemon
{
	public EntityWaterElemental(World world)
	{
		super(world);
	}
}
