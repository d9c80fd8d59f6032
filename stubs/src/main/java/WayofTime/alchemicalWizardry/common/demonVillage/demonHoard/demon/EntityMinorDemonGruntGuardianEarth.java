// Stand-in for Blood Magic's EntityMinorDemonGruntGuardianEarth: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntGuardianEarth").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntGuardianEarth extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntGuardianEarth(World world)
	{
		super(world);
	}
}
