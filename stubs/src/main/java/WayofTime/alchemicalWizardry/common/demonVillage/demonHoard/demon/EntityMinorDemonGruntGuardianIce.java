// Stand-in for Blood Magic's EntityMinorDemonGruntGuardianIce: a grunt of the demon hoards ("AWWayofTime.MinorDemonGruntGuardianIce").
package WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon;

import net.minecraft.world.World;

public class EntityMinorDemonGruntGuardianIce extends EntityMinorDemonGrunt
{
	public EntityMinorDemonGruntGuardianIce(World world)
	{
		super(world);
	}
}
