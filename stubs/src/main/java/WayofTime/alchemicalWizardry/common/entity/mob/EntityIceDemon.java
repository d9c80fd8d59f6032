// Stand-in for Blood Magic's EntityIceDemon: a demon summoned by name ("AWWayofTime.IceDemon").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityIceDemon extends EntityDemon
{
	public EntityIceDemon(World world)
	{
		super(world);
	}
}
