// Stand-in for Blood Magic's EntityMinorDemonGruntFire: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntFire").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntFire extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntFire(World world)
	{
		super(world);
	}
}
