// Stand-in for Blood Magic's EntityMinorDemonGrunt: the demon hoards' grunt, base of the elemental grunts.
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon;

import net.minecraft.world.World;

public class EntityMinorDemonGrunt extends EntityDemon
{
	public EntityMinorDemonGrunt(World world)
	{
		super(world);
	}
}
