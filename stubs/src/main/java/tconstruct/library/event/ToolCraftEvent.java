// Stand-in for Tinkers' Construct's ToolCraftEvent: posted on the Forge bus when a tool is built.
package tconstruct.library.event;

import tconstruct.library.tools.ToolCore;
import tconstruct.library.tools.ToolMaterial;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.nbt.NBTTagCompound;

@Cancelable
public class ToolCraftEvent extends Event
{
	public final ToolCore tool;
	public final NBTTagCompound toolTag;
	public final ToolMaterial[] materials;

	public ToolCraftEvent(ToolCore tool, NBTTagCompound toolTag, ToolMaterial[] materials)
	{
		this.tool = tool;
		this.toolTag = toolTag;
		this.materials = materials;
	}

	public static class NormalTool extends ToolCraftEvent
	{
		public NormalTool(ToolCore tool, NBTTagCompound toolTag, ToolMaterial[] materials)
		{
			super(tool, toolTag, materials);
		}
	}
}
