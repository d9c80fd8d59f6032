// Stand-in for Minecraft 1.7.10's IMob: only what the mod calls.
package net.minecraft.entity.monster;

public interface IMob {
}
