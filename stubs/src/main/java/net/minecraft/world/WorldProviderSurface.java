// Stand-in for Minecraft 1.7.10's WorldProviderSurface: only what the mod calls.
package net.minecraft.world;

public class WorldProviderSurface extends WorldProvider {
}
