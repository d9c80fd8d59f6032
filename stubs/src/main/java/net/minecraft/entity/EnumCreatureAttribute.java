// Stand-in for Minecraft 1.7.10's EnumCreatureAttribute: only what the mod calls.
package net.minecraft.entity;

public enum EnumCreatureAttribute {
	UNDEFINED, UNDEAD, ARTHROPOD
}
