// Stand-in for Minecraft 1.7.10's Material: the vanilla materials the mod and the vanilla blocks use, solid or liquid.
package net.minecraft.block.material;

public class Material
{
	public static final Material field_151579_a = new MaterialTransparent();
	public static final Material field_151577_b = new Material();
	public static final Material field_151575_d = new Material();
	public static final Material field_151576_e = new Material();
	public static final Material field_151573_f = new Material();
	public static final Material field_151574_g = new Material();
	public static final Material field_151586_h = new MaterialLiquid();
	public static final Material field_151587_i = new MaterialLiquid();
	public static final Material field_151584_j = new Material();
	public static final Material field_151585_k = new MaterialLogic();
	public static final Material field_151582_l = new MaterialLogic();
	public static final Material field_151581_o = new MaterialTransparent();
	public static final Material field_151594_q = new MaterialLogic();
	public static final Material field_151592_s = new Material();
	public static final Material field_151589_v = new Material();
	public static final Material field_151588_w = new Material();
	public static final Material field_151596_z = new Material();
	public static final Material field_151570_A = new Material();
	public static final Material field_151572_C = new Material();
	public static final Material field_151569_G = new MaterialLogic();

	public Material() {}

	public boolean func_76224_d() { return false; }

	public boolean func_76220_a() { return true; }
}
