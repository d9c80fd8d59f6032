// Stand-in for Blood Magic's EntityMinorDemonGruntWind: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntWind").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntWind extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntWind(World world)
	{
		super(world);
	}
}
