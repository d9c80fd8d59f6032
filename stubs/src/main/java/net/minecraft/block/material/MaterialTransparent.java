// Stand-in for Minecraft 1.7.10's MaterialTransparent (air, fire): not solid, does not block movement.
package net.minecraft.block.material;

public class MaterialTransparent extends Material
{
	@Override public boolean func_76220_a() { return false; }
}
