// Stand-in for Blood Magic's EntityMinorDemonGruntGuardianWind: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntGuardianWind").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntGuardianWind extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntGuardianWind(World world)
	{
		super(world);
	}
}
