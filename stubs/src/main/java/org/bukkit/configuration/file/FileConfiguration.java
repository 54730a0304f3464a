// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads a YAML file into a flat map, so only top-level keys are found, unlike Bukkit's dotted
 * section paths.
 */
public class FileConfiguration
{
	private Map<String, Object> values = Map.of();

	public FileConfiguration(File file)
	{
		try(Reader in = new FileReader(file))
		{
			Map<String, Object> read = new Yaml().load(in);
			if(read != null)
				values = read;
		}
		catch(IOException e)
		{
			System.out.println("Cannot read " + file);
		}
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}

	public String getString(String path)
	{
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
