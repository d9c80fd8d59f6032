// Stand-in for Blood Magic's EntityMinorDemonGruntIce: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntIce").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntIce extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntIce(World world)
	{
		super(world);
	}
}
