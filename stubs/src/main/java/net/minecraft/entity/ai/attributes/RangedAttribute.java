// Stand-in for Minecraft 1.7.10's RangedAttribute: only what the mod calls.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute extends BaseAttribute {
	private final double min;
	private final double max;
	private String description;

	public RangedAttribute(String name, double defaultValue, double min, double max) {
		super(name, defaultValue);
		this.min = min;
		this.max = max;
		if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
		if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Default value cannot be outside the range!");
	}

	public RangedAttribute func_111117_a(String description) {
		this.description = description;
		return this;
	}

	@Override
	public double func_111109_a(double value) {
		return value < min ? min : (value > max ? max : value);
	}
}
