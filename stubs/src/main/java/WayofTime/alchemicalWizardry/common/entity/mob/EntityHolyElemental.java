// Stand-in for Blood Magic's EntityHolyElemental: a demon summoned by name ("AWWayofTime.HolyElemental").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityHolyElemental extends EntityDemon
{
	public EntityHolyElemental(World world)
	{
		super(world);
	}
}
