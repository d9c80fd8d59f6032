// Stand-in for Minecraft 1.7.10's NBTTagByteArray: a byte[] value.
package net.minecraft.nbt;

import java.util.Arrays;

public class NBTTagByteArray extends NBTBase
{
	private byte[] data;

	public NBTTagByteArray(byte[] data) { this.data = data; }

	public byte[] func_150292_c() { return data; }

	@Override public byte func_74732_a() { return 7; }
	@Override public NBTBase func_74737_b() { return new NBTTagByteArray(data.clone()); }
	@Override public boolean equals(Object o) { return o instanceof NBTTagByteArray && Arrays.equals(((NBTTagByteArray) o).data, data); }
	@Override public int hashCode() { return Arrays.hashCode(data); }
	@Override public String toString() { return "[" + data.length + " bytes]"; }
}
