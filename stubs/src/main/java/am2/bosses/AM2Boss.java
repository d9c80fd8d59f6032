// Stand-in for Ars Magica 2's AM2Boss: the guardians' base: a hostile mob that keeps its current action and the ticks spent in it.
package am2.bosses;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public abstract class AM2Boss extends EntityMob implements IArsMagicaBoss<AM2Boss> {
	protected BossActions currentAction = BossActions.IDLE;
	protected int ticksInCurrentAction;

	public AM2Boss(World world) {
		super(world);
	}

	@Override
	public BossActions getCurrentAction() {
		return currentAction;
	}

	@Override
	public void setCurrentAction(BossActions action) {
		currentAction = action;
		ticksInCurrentAction = 0;
	}

	@Override
	public int getTicksInCurrentAction() {
		return ticksInCurrentAction;
	}

	@Override
	public boolean isActionValid(BossActions action) {
		return true;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		ticksInCurrentAction++;
		if (currentAction.getMaxActionTime() > 0 && ticksInCurrentAction > currentAction.getMaxActionTime()) setCurrentAction(BossActions.IDLE);
	}
}
