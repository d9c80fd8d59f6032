// Stand-in for Minecraft 1.7.10's EntityAINearestAttackableTarget: only what the mod calls.
package net.minecraft.entity.ai;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAINearestAttackableTarget extends EntityAITarget {
	public static class Sorter implements Comparator<Entity> {
		private final Entity origin;

		public Sorter(Entity origin) {
			this.origin = origin;
		}

		@Override
		public int compare(Entity a, Entity b) {
			return Double.compare(origin.func_70068_e(a), origin.func_70068_e(b));
		}
	}

	private final Class<?> targetClass;
	private final int chance;
	private final Sorter sorter;
	private EntityLivingBase target;

	public EntityAINearestAttackableTarget(EntityCreature owner, Class<?> targetClass, int chance, boolean checkSight) {
		super(owner, checkSight);
		this.targetClass = targetClass;
		this.chance = chance;
		this.sorter = new Sorter(owner);
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		if (chance > 0 && this.field_75299_d.func_70681_au().nextInt(chance) != 0) return false;
		double d = this.func_111175_f();
		@SuppressWarnings("unchecked")
		List<EntityLivingBase> list = (List<EntityLivingBase>) (List<?>) this.field_75299_d.field_70170_p.func_72872_a(targetClass, this.field_75299_d.field_70121_D.func_72314_b(d, 4.0D, d));
		list.removeIf(e -> !this.func_75296_a(e, false));
		if (list.isEmpty()) return false;
		Collections.sort(list, sorter);
		this.target = list.get(0);
		return true;
	}

	@Override
	public void func_75249_e() {
		this.field_75299_d.func_70624_b(this.target);
		super.func_75249_e();
	}
}
