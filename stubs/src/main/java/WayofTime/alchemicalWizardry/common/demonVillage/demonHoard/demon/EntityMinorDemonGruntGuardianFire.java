// Stand-in for Blood Magic's EntityMinorDemonGruntGuardianFire: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntGuardianFire").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntGuardianFire extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntGuardianFire(World world)
	{
		super(world);
	}
}
