// Stand-in for Tinkers' Construct's ToolCore: a modifiable tool item (data under the "InfiTool" tag).
package tconstruct.library.tools;

import tconstruct.library.modifier.IModifyable;

import net.minecraft.item.Item;

public class ToolCore extends Item implements IModifyable
{
	@Override
	public String getBaseTagName()
	{
		return "InfiTool";
	}

	@Override
	public String getModifyType()
	{
		return "Tool";
	}
}
