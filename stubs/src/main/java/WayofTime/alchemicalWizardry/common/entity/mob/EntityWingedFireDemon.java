// Stand-in for Blood Magic's EntityWingedFireDemon: a demon summoned by name ("AWWayofTime.WingedFireDemon").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityWingedFireDemon extends EntityDemon
{
	public EntityWingedFireDemon(World world)
	{
		super(world);
	}
}
