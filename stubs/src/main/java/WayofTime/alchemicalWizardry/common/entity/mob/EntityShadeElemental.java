// Stand-in for Blood Magic's EntityShadeElemental: a demon summoned by name ("AWWayofTime.ShadeElemental").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityShadeElemental extends EntityDemon
{
	public EntityShadeElemental(World world)
	{
		super(world);
	}
}
