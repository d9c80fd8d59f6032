// Stand-in for Ars Magica 2's SpellModifiers enum: the modifiable spell attributes with their default values.
package am2.api.spell.enums;

public enum SpellModifiers {
	SPEED(1.0D),
	GRAVITY(0),
	BOUNCE(0),
	DAMAGE(4.0D),
	HEALING(1.0D),
	VELOCITY_ADDED(0),
	RANGE(8.0D),
	TARGET_NONSOLID_BLOCKS(0),
	PIERCING(2),
	RADIUS(1.0D),
	DURATION(1.0D),
	HOMING(0),
	BUFF_POWER(1),
	SILKTOUCH_LEVEL(0),
	FORTUNE_LEVEL(0),
	MINING_POWER(1),
	DISMEMBERING_LEVEL(0),
	PROCS(1),
	COLOR(0xFFFFFF);

	public final double defaultValue;
	public final int defaultValueInt;

	SpellModifiers(double defaultValue) {
		this.defaultValue = defaultValue;
		this.defaultValueInt = (int) defaultValue;
	}

	SpellModifiers(int defaultValue) {
		this.defaultValue = defaultValue;
		this.defaultValueInt = defaultValue;
	}
}
