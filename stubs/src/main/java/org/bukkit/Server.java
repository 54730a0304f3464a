// Stand-in for the game server, not the real one: it loads the plug-in that plugin.yml names and
// reads console lines, "<Name> chat" and "<Name> /command" until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static void main(String[] args) throws Exception
	{
		Bukkit.server = new Server();
		new File("plugins").mkdir();
		Map<String, Map<String, Map<String, String>>> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Pattern playerLine = Pattern.compile("<(\\S+)> (/?)(.*)");
		for(String line; (line = in.readLine()) != null && !line.equals("stop");)
		{
			Matcher player = playerLine.matcher(line);
			String name = player.matches() ? player.group(1) : null, text = name == null ? line : player.group(3);
			if(name != null && player.group(2).isEmpty())
			{
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(text);
				// In Bukkit this event usually fires off the main thread and can be cancelled;
				// here listeners run synchronously on the reading thread and the line always
				// prints.
				Bukkit.server.pluginManager.callEvent(event);
				System.out.println("<" + name + "> " + event.getMessage());
				continue;
			}
			CommandSender sender = new CommandSender()
			{
				public boolean isOp()
				{
					return name == null;
				}

				public void sendMessage(String message)
				{	// A console shows colour codes as colours; this one drops them.
					System.out.println((name == null ? "" : "[to " + name + "] ") + message.replaceAll("\u00a7.", ""));
				}
			};
			String[] words = text.split(" ");
			Map<String, String> command = description.get("commands").get(words[0]);
			if(command == null)
				sender.sendMessage("Unknown command.");
			else if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.get("usage").replace("<command>", words[0]));
		}
		plugin.onDisable();
	}
}
