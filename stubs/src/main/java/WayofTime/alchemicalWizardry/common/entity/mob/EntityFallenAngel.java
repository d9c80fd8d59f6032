// Stand-in for Blood Magic's EntityFallenAngel: a demon summoned by name ("AWWayofTime.FallenAngel").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityFallenAngel extends EntityDemon
{
	public EntityFallenAngel(World world)
	{
		super(world);
	}
}
