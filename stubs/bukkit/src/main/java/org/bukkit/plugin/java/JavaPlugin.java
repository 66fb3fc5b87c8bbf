// Stand-in for Bukkit's JavaPlugin: a plug-in's name, its commands from plugin.yml, and its config.yml in
// plugins/NAME with the config.yml bundled beside its plugin.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private final Map<String, Command> commands = new HashMap<>();
	private String name;
	private URL description;
	private YamlConfiguration config;

	/**
	 * Public and called by this PluginManager; Bukkit's plug-in loader sets the name and
	 * description without a public method.
	 */
	public void init(String name, Set<String> commands, URL description) {
		this.name = name;
		this.description = description;
		for (String command : commands) {
			this.commands.put(command, new Command(command));
		}
	}
	public void onLoad() {
	}
	public void onEnable() {
	}
	public void onDisable() {
	}
	public String getName() {
		return name;
	}
	public Command getCommand(String name) {
		return commands.get(name);
	}
	public Server getServer() {
		return Bukkit.getServer();
	}
	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File("plugins/" + name, "config.yml"));
		try (InputStream in = new URL(description, "config.yml").openStream()) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			// a plug-in with no bundled config.yml has no defaults
		}
	}
	/**
	 * A failed write is printed to standard error here; Bukkit logs it through the plug-in's
	 * logger.
	 */
	public void saveConfig() {
		try {
			getConfig().save(new File("plugins/" + name, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
