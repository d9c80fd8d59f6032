// Stand-in for Ars Magica 2's BossActions: what a boss is doing, with how long each action lasts.
package am2.bosses;

public enum BossActions {
	IDLE(-1),
	CASTING(20),
	SPINNING(160),
	SMASH(20),
	STRIKE(20),
	THROWING_ROCK(15),
	CHARGE(35),
	LONG_CASTING(100),
	SHIELD_BASH(20);

	private final int maxActionTime;

	BossActions(int maxActionTime) {
		this.maxActionTime = maxActionTime;
	}

	public int getMaxActionTime() {
		return maxActionTime;
	}
}
