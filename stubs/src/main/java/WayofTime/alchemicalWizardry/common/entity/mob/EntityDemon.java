// Stand-in for Blood Magic's EntityDemon: a tameable demon; its drop-crystal and aggro setters keep nothing.
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.world.World;

public class EntityDemon extends EntityTameable
{
	public EntityDemon(World world)
	{
		super(world);
	}

	public void setDropCrystal(boolean dropCrystal)
	{
	}

	public void setAggro(boolean aggro)
	{
	}
}
