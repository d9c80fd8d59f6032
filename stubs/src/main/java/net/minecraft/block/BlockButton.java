// Stand-in for Minecraft 1.7.10's BlockButton: right-clicking sets the pressed bit (8) of the metadata.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockButton extends Block
{
	public BlockButton() { super(Material.field_151594_q); }

	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		int meta = world.func_72805_g(x, y, z);
		int pressed = 8 - (meta & 8);
		if (pressed == 0) return true;
		// The button stays pressed, whereas vanilla schedules its release.
		world.func_72921_c(x, y, z, (meta & 7) + pressed, 3);
		return true;
	}
}
