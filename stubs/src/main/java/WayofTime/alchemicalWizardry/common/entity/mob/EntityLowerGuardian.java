// Stand-in for Blood Magic's EntityLowerGuardian: a demon summoned by name ("AWWayofTime.LowerGuardian").
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityLowerGuardian extends EntityDemon
{
	public EntityLowerGuardian(World world)
	{
		super(world);
	}
}
