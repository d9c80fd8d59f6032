// Stand-in for Ars Magica 2's EntityManaVortex: a vortex that lives for a while and then disappears.
package am2.entities;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityManaVortex extends Entity {
	public int ticksExisted;
	public int maxTicks = 150;

	public EntityManaVortex(World world) {
		super(world);
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (++ticksExisted >= maxTicks) func_70106_y();
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		ticksExisted = tag.func_74762_e("ticksExisted");
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74768_a("ticksExisted", ticksExisted);
	}
}
