// Stand-in for Ars Magica 2's DummyEntityPlayer: a fake player standing where a living entity is, acting for it.
package am2.utility;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class DummyEntityPlayer extends EntityPlayer {
	public DummyEntityPlayer(World world, EntityLivingBase tracking) {
		super(world, "AM2Dummy");
	}

	public static EntityPlayer fromEntityLiving(EntityLivingBase entity) {
		if (entity instanceof EntityPlayer) return (EntityPlayer) entity;
		DummyEntityPlayer d = new DummyEntityPlayer(entity.field_70170_p, entity);
		d.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
		return d;
	}
}
