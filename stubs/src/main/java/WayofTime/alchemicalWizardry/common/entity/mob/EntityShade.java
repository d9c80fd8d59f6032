// Stand-in for Blood Magic's EntityShade: a demon summoned by name ("AWWayofTime.Shade").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityShade extends EntityDemon
{
	public EntityShade(World world)
	{
		super(world);
	}
}
