// Stand-in for Ars Magica 2's IArsMagicaBoss: a boss with a current action.
package am2.bosses;

public interface IArsMagicaBoss<T> {
	BossActions getCurrentAction();

	void setCurrentAction(BossActions action);

	int getTicksInCurrentAction();

	boolean isActionValid(BossActions action);
}
