// Stand-in for FML 1.7.10's FMLNetworkEvent: custom packet arrival events.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import net.minecraft.network.INetHandler;

public class FMLNetworkEvent extends Event
{
	public final INetHandler handler;

	public FMLNetworkEvent(INetHandler handler)
	{
		this.handler = handler;
	}

	public static class CustomPacketEvent extends FMLNetworkEvent
	{
		public final FMLProxyPacket packet;

		public CustomPacketEvent(FMLProxyPacket packet)
		{
			super(packet.handler());
			this.packet = packet;
		}
	}

	public static class ServerCustomPacketEvent extends CustomPacketEvent
	{
		public ServerCustomPacketEvent(FMLProxyPacket packet)
		{
			super(packet);
		}
	}

	public static class ClientCustomPacketEvent extends CustomPacketEvent
	{
		public ClientCustomPacketEvent(FMLProxyPacket packet)
		{
			super(packet);
		}
	}
}
