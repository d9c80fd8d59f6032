// Stand-in for Minecraft 1.7.10's NBTBase: tag id, copy, equality; numeric tags share NBTPrimitive.
package net.minecraft.nbt;

/**
 * No reading or writing; vanilla NBTBase also serialises tags to streams.
 */
public abstract class NBTBase
{
	public abstract byte func_74732_a();

	public abstract NBTBase func_74737_b();

	public static abstract class NBTPrimitive extends NBTBase
	{
		private final Number data;

		protected NBTPrimitive(Number data) { this.data = data; }

		public long func_150291_c() { return data.longValue(); }
		public int func_150287_d() { return data.intValue(); }
		public short func_150289_e() { return data.shortValue(); }
		public byte func_150290_f() { return data.byteValue(); }
		public double func_150286_g() { return data.doubleValue(); }
		public float func_150288_h() { return data.floatValue(); }
		// Same type and numerically equal (== on the value, as vanilla compares).
		@Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NBTPrimitive) o).func_150286_g() == func_150286_g(); }
		@Override public int hashCode() { return data.hashCode(); }
	}
}
