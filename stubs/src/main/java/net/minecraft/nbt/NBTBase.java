// Stand-in for Minecraft 1.7.10's NBTBase: tag id, copy, equality; numeric tags share NBTPrimitive.
package net.minecraft.nbt;

public abstract class NBTBase
{
	public abstract byte func_74732_a();

	public abstract NBTBase func_74737_b();

	public static abstract class NBTPrimitive extends NBTBase
	{
		public abstract long func_150291_c();

		public abstract int func_150287_d();

		public abstract short func_150289_e();

		public abstract byte func_150290_f();

		public abstract double func_150286_g();

		public abstract float func_150288_h();
	}
}
