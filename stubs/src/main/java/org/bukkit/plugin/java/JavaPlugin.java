// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor
{
	private FileConfiguration config;

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	private File configFile()
	{
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		return new File("plugins/" + description.get("name"), "config.yml");
	}

	public void saveDefaultConfig()
	{
		File file = configFile();
		file.getParentFile().mkdirs();
		if(!file.exists())
			try
			{
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
			catch(IOException e)
			{
				System.out.println("Cannot write " + file);
			}
	}

	public FileConfiguration getConfig()
	{
		if(config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig()
	{
		// Unlike Bukkit, this attaches no defaults from the jar's config.yml, so absent keys stay
		// unset.
		config = new FileConfiguration(configFile());
	}
}
