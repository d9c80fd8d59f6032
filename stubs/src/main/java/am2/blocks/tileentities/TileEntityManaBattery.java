// Stand-in for Ars Magica 2's TileEntityManaBattery: a power node that stores up to 250000 power of any type and accepts power.
package am2.blocks.tileentities;

import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import net.minecraft.tileentity.TileEntity;

public class TileEntityManaBattery extends TileEntity implements IPowerNode<TileEntityManaBattery>
{
	@Override
	public PowerTypes[] getValidPowerTypes() { return PowerTypes.all(); }

	@Override
	public boolean canRequestPower() { return true; }

	@Override
	public float getCapacity() { return 250000; }
}
