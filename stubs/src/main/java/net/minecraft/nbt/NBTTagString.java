// Stand-in for Minecraft 1.7.10's NBTTagString: one string value.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase
{
	private String data;

	/**
	 * Null becomes an empty string in this stub, unlike Minecraft, whose constructor throws
	 * IllegalArgumentException on null.
	 */
	public NBTTagString(String data) { this.data = data == null ? "" : data; }

	public String func_150285_a_() { return data; }

	@Override public byte func_74732_a() { return 8; }
	@Override public NBTBase func_74737_b() { return new NBTTagString(data); }
	@Override public boolean equals(Object o) { return o instanceof NBTTagString && ((NBTTagString) o).data.equals(data); }
	@Override public int hashCode() { return data.hashCode(); }
	@Override public String toString() { return "\"" + data + "\""; }
}
