// Stand-in for Ars Magica 2's EntityThrownRock: a rock (or moonstone meteor falling onto a target point) that dies where it lands.
package am2.entities;

import am2.api.math.AMVector3;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityThrownRock extends Entity {
	private boolean moonstoneMeteor;
	private AMVector3 target;

	public EntityThrownRock(World world) {
		super(world);
	}

	public void setMoonstoneMeteor() {
		moonstoneMeteor = true;
	}

	public boolean getIsMoonstoneMeteor() {
		return moonstoneMeteor;
	}

	public void setMoonstoneMeteorTarget(AMVector3 target) {
		this.target = target;
	}

	public AMVector3 getMoonstoneMeteorTarget() {
		return target;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (moonstoneMeteor && target != null) {
			double y = field_70163_u - 2.0;
			if (y <= target.y) {
				// On landing, this stub only moves the meteor to its target and removes it, while
				// AM2's moonstone meteor explodes there and leaves moonstone ore.
				func_70107_b(target.x, target.y, target.z);
				func_70106_y();
			} else {
				func_70107_b(field_70165_t + (target.x - field_70165_t) * 0.1, y, field_70161_v + (target.z - field_70161_v) * 0.1);
			}
		}
	}

	@Override
	protected void func_70037_a(NBTTagCompound tag) {
		moonstoneMeteor = tag.func_74767_n("moonstoneMeteor");
		if (tag.func_74764_b("targetX")) target = new AMVector3(tag.func_74760_g("targetX"), tag.func_74760_g("targetY"), tag.func_74760_g("targetZ"));
	}

	@Override
	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74757_a("moonstoneMeteor", moonstoneMeteor);
		if (target != null) {
			tag.func_74776_a("targetX", (float) target.x);
			tag.func_74776_a("targetY", (float) target.y);
			tag.func_74776_a("targetZ", (float) target.z);
		}
	}
}
