// Stand-in for Minecraft 1.7.10's MaterialLogic (plants, vines, circuits, web): not solid, does not block movement.
package net.minecraft.block.material;

public class MaterialLogic extends Material
{
	@Override public boolean func_76220_a() { return false; }
}
