// Stand-in for Ars Magica 2's EntityAICastSpell: a boss casts a spell at its attack target, using a boss action, with a cooldown.
package am2.bosses.ai;

import am2.bosses.BossActions;
import am2.bosses.IArsMagicaBoss;
import am2.spell.SpellHelper;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.entity.ai.EntityAIBase;

public class EntityAICastSpell extends EntityAIBase {
	private final EntityLiving host;
	private final ItemStack spell;
	private final int castPoint;
	private final int duration;
	private final int cooldown;
	private final BossActions action;
	private int cooldownTicks;
	private int castTicks;
	private boolean hasCast;

	public EntityAICastSpell(EntityLiving host, ItemStack spell, int castPoint, int duration, int cooldown, BossActions action) {
		this.host = host;
		this.spell = spell;
		this.castPoint = castPoint;
		this.duration = duration;
		this.cooldown = cooldown;
		this.action = action;
		func_75248_a(3);
	}

	private EntityLivingBase target() {
		return host.func_70638_az();
	}

	private boolean bossIdle() {
		if (!(host instanceof IArsMagicaBoss)) return true;
		IArsMagicaBoss<?> boss = (IArsMagicaBoss<?>) host;
		return boss.getCurrentAction() == BossActions.IDLE && boss.isActionValid(action);
	}

	@Override
	public boolean func_75250_a() {
		if (cooldownTicks > 0) {
			cooldownTicks--;
			return false;
		}
		EntityLivingBase t = target();
		return t != null && !t.field_70128_L && spell != null && bossIdle();
	}

	@Override
	public boolean func_75253_b() {
		return !hasCast || castTicks < duration;
	}

	@Override
	public void func_75249_e() {
		castTicks = 0;
		hasCast = false;
		if (host instanceof IArsMagicaBoss) ((IArsMagicaBoss<?>) host).setCurrentAction(action);
	}

	@Override
	public void func_75251_c() {
		if (host instanceof IArsMagicaBoss) ((IArsMagicaBoss<?>) host).setCurrentAction(BossActions.IDLE);
		cooldownTicks = cooldown;
	}

	@Override
	public void func_75246_d() {
		castTicks++;
		EntityLivingBase t = target();
		if (!hasCast && castTicks >= castPoint) {
			if (t != null && !host.field_70170_p.field_72995_K)
				SpellHelper.instance.applyStackStage(spell, host, t, host.field_70165_t, host.field_70163_u + host.func_70047_e(), host.field_70161_v, 0, host.field_70170_p, false, false, 0);
			hasCast = true;
		}
	}
}
