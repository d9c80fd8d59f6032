// Stand-in for Blood Magic's EntityDemon: a tameable demon with drop-crystal and aggro flags.
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.world.World;

public class EntityDemon extends EntityTameable
{
	private boolean dropCrystal = true;
	private boolean aggro;

	public EntityDemon(World world)
	{
		super(world);
	}

	public void setDropCrystal(boolean dropCrystal)
	{
		this.dropCrystal = dropCrystal;
	}

	public boolean doesDropCrystal()
	{
		return dropCrystal;
	}

	public void setAggro(boolean aggro)
	{
		this.aggro = aggro;
	}

	public boolean isAggro()
	{
		return aggro;
	}
}
