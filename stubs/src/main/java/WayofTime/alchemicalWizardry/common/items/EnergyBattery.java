// Stand-in for Blood Magic's blood orb item (EnergyBattery): an item with an orb tier.
package WayofTime.alchemicalWizardry.common.items;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.items.interfaces.IBloodOrb;

import net.minecraft.item.Item;

public class EnergyBattery extends Item implements IBloodOrb, IBindable
{
	private final int orbLevel;

	public EnergyBattery(int orbLevel)
	{
		this.orbLevel = orbLevel;
	}

	@Override
	public int getOrbLevel()
	{
		return orbLevel;
	}
}
