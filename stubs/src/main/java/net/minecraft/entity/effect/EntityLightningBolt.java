// Stand-in for Minecraft 1.7.10's EntityLightningBolt: only what the mod calls.
package net.minecraft.entity.effect;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityLightningBolt extends EntityWeatherEffect {
	private int field_70262_b;

	public EntityLightningBolt(World world, double x, double y, double z) {
		super(world);
		this.func_70012_b(x, y, z, 0.0F, 0.0F);
		this.field_70262_b = 2;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// This stub hits entities only on the first tick, with a plain damage call, while
		// Minecraft calls each entity's lightning-strike handler on every active tick.
		if (this.field_70262_b == 2 && !this.field_70170_p.field_72995_K) {
			double r = 3.0D;
			@SuppressWarnings("unchecked")
			List<Entity> list = this.field_70170_p.func_72839_b(this, this.field_70121_D.func_72314_b(r, 6.0D + r, r));
			for (Entity e : list) e.func_70097_a(DamageSource.field_76372_a, 5.0F);
		}
		--this.field_70262_b;
		if (this.field_70262_b < 0) this.func_70106_y();
	}
}
