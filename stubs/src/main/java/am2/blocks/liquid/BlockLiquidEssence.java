// Stand-in for Ars Magica 2's BlockLiquidEssence: the liquid essence fluid block with its own material.
package am2.blocks.liquid;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialLiquid;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class BlockLiquidEssence extends BlockFluidClassic {
	public static final Material liquidEssenceMaterial = new MaterialLiquid();
	public static final Fluid liquidEssenceFluid = new Fluid("liquidessence");

	static {
		FluidRegistry.registerFluid(liquidEssenceFluid);
	}

	public BlockLiquidEssence() {
		super(liquidEssenceFluid, liquidEssenceMaterial);
	}
}
