// Stand-in for Ars Magica 2's AMNetHandler: packets to clients are not delivered.
package am2.network;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class AMNetHandler {
	public static final AMNetHandler INSTANCE = new AMNetHandler();

	public void sendActionUpdateToAllAround(EntityLivingBase entity) {
	}

	public void sendSpellApplyEffectToAllAround(EntityLivingBase caster, Entity target, double x, double y, double z, World world, ItemStack spell) {
	}
}
