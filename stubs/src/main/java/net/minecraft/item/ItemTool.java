// Stand-in for Minecraft 1.7.10's ItemTool: the type the mod checks for.
package net.minecraft.item;

/**
 * Empty, unlike vanilla's ItemTool with its material and effective blocks.
 */
public class ItemTool extends Item
{
}
