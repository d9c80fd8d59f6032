// Stand-in for Minecraft 1.7.10's BaseAttribute: only what the mod calls.
package net.minecraft.entity.ai.attributes;

public abstract class BaseAttribute implements IAttribute {
	private final String name;
	private final double defaultValue;

	/**
	 * A null name is accepted here; Minecraft throws IllegalArgumentException.
	 */
	protected BaseAttribute(String name, double defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	@Override
	public String func_111108_a() {
		return name;
	}

	@Override
	public double func_111110_b() {
		return defaultValue;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
