// Stand-in for Ars Magica 2's DimensionUtilities: moves an entity to another dimension.
package am2.utility;

import net.minecraft.entity.EntityLivingBase;

public class DimensionUtilities {
	public static void doDimensionTransfer(EntityLivingBase entity, int dimension) {
		if (entity != null) entity.func_71027_c(dimension);
	}
}
