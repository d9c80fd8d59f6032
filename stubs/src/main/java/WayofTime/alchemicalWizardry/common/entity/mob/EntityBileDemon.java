// Stand-in for Blood Magic's EntityBileDemon: a demon summoned by name ("AWWayofTime.BileDemon").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityBileDemon extends EntityDemon
{
	public EntityBileDemon(World world)
	{
		super(world);
	}
}
