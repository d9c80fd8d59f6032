// Stand-in for Minecraft 1.7.10's TileEntity: position, registration by name, NBT read/write.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.NBTTagCompound;

public class TileEntity
{
	private static final Map<Class<? extends TileEntity>, String> classToName = new HashMap<>();

	public int field_145851_c;
	public int field_145848_d;
	public int field_145849_e;

	public static void func_145826_a(Class<? extends TileEntity> cls, String name)
	{
		// A name registered twice is accepted here; Minecraft throws IllegalArgumentException for
		// a duplicate id.
		classToName.put(cls, name);
	}

	public void func_145839_a(NBTTagCompound tag)
	{
		field_145851_c = tag.func_74762_e("x");
		field_145848_d = tag.func_74762_e("y");
		field_145849_e = tag.func_74762_e("z");
	}

	public void func_145841_b(NBTTagCompound tag)
	{
		String name = classToName.get(getClass());
		if (name == null) throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
		tag.func_74778_a("id", name);
		tag.func_74768_a("x", field_145851_c);
		tag.func_74768_a("y", field_145848_d);
		tag.func_74768_a("z", field_145849_e);
	}

	public void func_70296_d() {}

	static
	{
		func_145826_a(TileEntityBrewingStand.class, "Cauldron");
	}
}
