// Stand-in for Minecraft 1.7.10's INetHandler: the handler a packet arrived on.
package net.minecraft.network;

public interface INetHandler {}
