// Stand-in for Blood Magic's EntityMinorDemonGruntEarth: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntEarth").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntEarth extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntEarth(World world)
	{
		super(world);
	}
}
