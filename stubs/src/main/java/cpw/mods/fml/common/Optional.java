// Stand-in for FML 1.7.10's Optional annotations (Method is honoured by the EventBus stand-in).
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only EventBus reads Method here; FML itself strips annotated interfaces and methods of absent
 * mods.
 */
public final class Optional
{
	private Optional() {}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Interface
	{
		String iface();

		String modid();

		boolean striprefs() default false;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface InterfaceList
	{
		Interface[] value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
	public @interface Method
	{
		String modid();
	}
}
