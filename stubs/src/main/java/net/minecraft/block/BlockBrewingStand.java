// Stand-in for Minecraft 1.7.10's BlockBrewingStand: a block that carries a TileEntityBrewingStand.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.world.World;

public class BlockBrewingStand extends Block
{
	public BlockBrewingStand() { super(Material.field_151573_f); }

	@Override
	public boolean hasTileEntity(int metadata) { return true; }

	@Override
	public TileEntity createTileEntity(World world, int metadata) { return new TileEntityBrewingStand(); }
}
