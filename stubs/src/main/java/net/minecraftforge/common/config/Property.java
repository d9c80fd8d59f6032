// Stand-in for Forge 1.7.10's Property: one value of a Configuration, kept as text.
package net.minecraftforge.common.config;

public class Property
{
	private final String name;
	private String value;
	public String comment;

	public Property(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getString()
	{
		return value;
	}

	public boolean isBooleanValue()
	{
		return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
	}

	public boolean getBoolean(boolean defaultValue)
	{
		return isBooleanValue() ? Boolean.parseBoolean(value) : defaultValue;
	}

	public int getInt()
	{
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			// Forge gives -1 for unparsable text.
			return 0;
		}
	}

	public void set(String value)
	{
		this.value = value;
	}

	public void set(boolean value)
	{
		this.value = Boolean.toString(value);
	}

	public void set(int value)
	{
		this.value = Integer.toString(value);
	}
}
