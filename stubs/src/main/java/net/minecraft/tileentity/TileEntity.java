// Stand-in for Minecraft 1.7.10's TileEntity: world and position, id registry, NBT read/write.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity
{
	private static final Map<String, Class<? extends TileEntity>> nameToClass = new HashMap<>();
	private static final Map<Class<? extends TileEntity>, String> classToName = new HashMap<>();

	protected World field_145850_b;
	public int field_145851_c;
	public int field_145848_d;
	public int field_145849_e;
	protected boolean field_145846_f;

	public static void func_145826_a(Class<? extends TileEntity> cls, String name)
	{
		nameToClass.put(name, cls);
		classToName.put(cls, name);
	}

	public World func_145831_w() { return field_145850_b; }

	public void func_145834_a(World world) { field_145850_b = world; }

	public boolean func_145830_o() { return field_145850_b != null; }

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

	public static TileEntity func_145827_c(NBTTagCompound tag)
	{
		Class<? extends TileEntity> cls = nameToClass.get(tag.func_74779_i("id"));
		if (cls == null) return null;
		try
		{
			TileEntity te = cls.getDeclaredConstructor().newInstance();
			te.func_145839_a(tag);
			return te;
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}

	public void func_145845_h() {}

	public void func_70296_d() {}

	public boolean func_145837_r() { return field_145846_f; }

	public void func_145843_s() { field_145846_f = true; }

	public void func_145829_t() { field_145846_f = false; }

	static
	{
		func_145826_a(TileEntityBrewingStand.class, "Cauldron");
	}
}
