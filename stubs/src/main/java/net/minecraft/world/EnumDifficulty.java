// Stand-in for Minecraft 1.7.10's EnumDifficulty: only what the mod calls.
package net.minecraft.world;

public enum EnumDifficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
