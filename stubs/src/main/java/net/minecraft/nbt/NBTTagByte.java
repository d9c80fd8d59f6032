// Stand-in for Minecraft 1.7.10's NBTTagByte: one byte value.
package net.minecraft.nbt;

public class NBTTagByte extends NBTBase.NBTPrimitive
{
	public NBTTagByte(byte data) { super(data); }

	@Override public byte func_74732_a() { return 1; }
	@Override public NBTBase func_74737_b() { return new NBTTagByte(func_150290_f()); }
	@Override public String toString() { return "" + func_150290_f() + "b"; }
}
