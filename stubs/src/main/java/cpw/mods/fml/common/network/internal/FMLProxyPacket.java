// Stand-in for FML 1.7.10's FMLProxyPacket: a payload on a named channel, with its target side and arrival handler.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.INetHandler;

public class FMLProxyPacket
{
	private final ByteBuf payload;
	private final String channel;
	private Side target;
	private INetHandler netHandler;

	public FMLProxyPacket(ByteBuf payload, String channel)
	{
		this.payload = payload;
		this.channel = channel;
	}

	public ByteBuf payload()
	{
		return payload;
	}

	public String channel()
	{
		return channel;
	}

	public void setTarget(Side target)
	{
		this.target = target;
	}

	public Side getTarget()
	{
		return target;
	}

	public INetHandler handler()
	{
		return netHandler;
	}

	public void setHandler(INetHandler handler)
	{
		this.netHandler = handler;
	}
}
