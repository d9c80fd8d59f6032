// Stand-in for FML 1.7.10's FMLEventChannel: packets to the server are delivered in-process, packets to clients are kept.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class FMLEventChannel
{
	public record SentPacket(FMLProxyPacket packet, EntityPlayerMP player) {}

	// Host setting: the server player that packets sent by the client come from.
	public static EntityPlayerMP sendingPlayer;

	private final String name;
	private final EventBus bus = new EventBus();
	public final List<FMLProxyPacket> sentToServer = new ArrayList<>();
	public final List<SentPacket> sentToClients = new ArrayList<>();

	public FMLEventChannel(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void register(Object handler)
	{
		bus.register(handler);
	}

	public void unregister(Object handler)
	{
		bus.unregister(handler);
	}

	public void sendToServer(FMLProxyPacket packet)
	{
		if (sendingPlayer == null)
			throw new IllegalStateException("FMLEventChannel.sendingPlayer is not set: no server player to deliver the packet for");
		sentToServer.add(packet);
		packet.setHandler(new NetHandlerPlayServer(sendingPlayer));
		// Handlers run before this returns, unlike FML, which sends the packet over the network
		// connection.
		bus.post(new FMLNetworkEvent.ServerCustomPacketEvent(packet));
	}

	public void sendTo(FMLProxyPacket packet, EntityPlayerMP player)
	{
		sentToClients.add(new SentPacket(packet, player));
	}
}
