// Stand-in for Minecraft 1.7.10's MaterialLiquid: liquid, not solid, does not block movement.
package net.minecraft.block.material;

public class MaterialLiquid extends Material
{
	@Override public boolean func_76224_d() { return true; }
	@Override public boolean func_76220_a() { return false; }
}
