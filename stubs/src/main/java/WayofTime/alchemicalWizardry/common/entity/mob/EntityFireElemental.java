// Stand-in for Blood Magic's EntityFireElemental: a demon summoned by name ("AWWayofTime.FireElemental").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityFireElemental extends EntityDemon
{
	public EntityFireElemental(World world)
	{
		super(world);
	}
}
