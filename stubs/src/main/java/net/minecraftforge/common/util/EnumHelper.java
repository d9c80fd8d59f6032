// Stand-in for Forge 1.7.10's EnumHelper: creates real new constants of Minecraft's enums and appends them to values().
package net.minecraftforge.common.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

public class EnumHelper
{
	public static Item.ToolMaterial addToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, float damage, int enchantability)
	{
		return addEnum(Item.ToolMaterial.class, name, new Class<?>[] {int.class, int.class, float.class, float.class, int.class},
			harvestLevel, maxUses, efficiency, damage, enchantability);
	}

	public static ItemArmor.ArmorMaterial addArmorMaterial(String name, int durability, int[] reductionAmounts, int enchantability)
	{
		return addEnum(ItemArmor.ArmorMaterial.class, name, new Class<?>[] {int.class, int[].class, int.class},
			durability, reductionAmounts, enchantability);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Enum<?>> T addEnum(Class<T> enumType, String enumName, Class<?>[] paramTypes, Object... paramValues)
	{
		try
		{
			T[] values = enumType.getEnumConstants();
			Class<?>[] ctorTypes = new Class<?>[paramTypes.length + 2];
			ctorTypes[0] = String.class;
			ctorTypes[1] = int.class;
			System.arraycopy(paramTypes, 0, ctorTypes, 2, paramTypes.length);
			Object[] args = new Object[paramValues.length + 2];
			args[0] = enumName;
			args[1] = values.length;
			System.arraycopy(paramValues, 0, args, 2, paramValues.length);

			MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(enumType, MethodHandles.lookup());
			MethodHandle ctor = lookup.findConstructor(enumType, MethodType.methodType(void.class, ctorTypes));
			T value = (T) ctor.invokeWithArguments(args);

			T[] newValues = (T[]) Array.newInstance(enumType, values.length + 1);
			System.arraycopy(values, 0, newValues, 0, values.length);
			newValues[values.length] = value;
			setStaticFinal(valuesField(enumType), newValues);
			resetEnumCache(enumType);
			return value;
		}
		catch (Throwable t)
		{
			throw new RuntimeException("Could not add " + enumName + " to " + enumType.getName(), t);
		}
	}

	private static Field valuesField(Class<?> enumType)
	{
		for (Field f : enumType.getDeclaredFields())
			if (Modifier.isStatic(f.getModifiers()) && f.isSynthetic() && f.getType() == enumType.arrayType()) return f;
		throw new IllegalStateException("No $VALUES field in " + enumType.getName());
	}

	private static void setStaticFinal(Field field, Object value) throws ReflectiveOperationException
	{
		Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
		Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
		long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
		Method put = unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
		put.invoke(unsafe, base, offset, value);
	}

	private static void resetEnumCache(Class<?> enumType) throws ReflectiveOperationException
	{
		for (String name : new String[] {"enumConstants", "enumConstantDirectory"})
		{
			Field f = Class.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(enumType, null);
		}
	}
}
