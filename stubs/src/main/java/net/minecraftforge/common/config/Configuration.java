// Stand-in for Forge 1.7.10's Configuration: a plain "category.name=value" file with "# comment" lines.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration
{
	private final File file;
	private final Map<String, Property> properties = new LinkedHashMap<>();

	public Configuration(File file)
	{
		this.file = file;
		load();
	}

	public void load()
	{
		properties.clear();
		if (!file.exists()) return;
		try
		{
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				String l = line.trim();
				int eq = l.indexOf('=');
				if (l.isEmpty() || l.startsWith("#") || eq < 0) continue;
				String key = l.substring(0, eq).trim();
				properties.put(key, new Property(key, l.substring(eq + 1).trim()));
			}
		}
		catch (IOException e)
		{
			// Throws on a read error, where Forge prints the stack trace and carries on.
			throw new UncheckedIOException(e);
		}
	}

	public Property get(String category, String key, String defaultValue)
	{
		return properties.computeIfAbsent(category + "." + key, k -> new Property(k, defaultValue));
	}

	public Property get(String category, String key, boolean defaultValue)
	{
		return get(category, key, Boolean.toString(defaultValue));
	}

	public Property get(String category, String key, int defaultValue)
	{
		return get(category, key, Integer.toString(defaultValue));
	}

	public boolean getBoolean(String name, String category, boolean defaultValue, String comment)
	{
		Property prop = get(category, name, defaultValue);
		// Forge stores the comment with " [default: <value>]" appended; this keeps it as given.
		prop.comment = comment;
		if (!prop.isBooleanValue()) prop.set(defaultValue);
		return prop.getBoolean(defaultValue);
	}

	public void save()
	{
		List<String> lines = new ArrayList<>();
		for (Property p : properties.values())
		{
			if (p.comment != null && !p.comment.isEmpty()) lines.add("# " + p.comment);
			lines.add(p.getName() + "=" + p.getString());
		}
		try
		{
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null) dir.mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			// Likewise throws, where Forge prints the trace.
			throw new UncheckedIOException(e);
		}
	}
}
