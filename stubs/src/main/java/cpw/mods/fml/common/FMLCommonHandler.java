// Stand-in for FML 1.7.10's FMLCommonHandler: the FML event bus, the side (single player client) and exit.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler
{
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

	private final EventBus bus = new EventBus();

	public static FMLCommonHandler instance()
	{
		return INSTANCE;
	}

	public EventBus bus()
	{
		return bus;
	}

	public Side getSide()
	{
		return Side.CLIENT;
	}

	public void handleExit(int exitCode)
	{
		System.exit(exitCode);
	}
}
