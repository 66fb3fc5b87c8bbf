/*
 * Plugin entry point holding the static state the other classes share: the chat prefix, one
 * nine-slot inventory that serves as the GUI for every player, and the stats file with its YAML,
 * loaded when the class initialises. onEnable registers the command and three listeners, writes
 * the default config, then publishes the instance.
 */
package de.lorderex.cookieez;

import de.lorderex.cookieez.commands.CMD_cookie;
import de.lorderex.cookieez.listener.InvClick;
import de.lorderex.cookieez.listener.QuickItem;
import de.lorderex.cookieez.listener.Stats;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	public static String prefix = "§6CookieEZ §7| ";
	public static Inventory cookieinv = Bukkit.createInventory(null, 9, "§2CookieEZ");
	public static File ordner = new File("plugins/CookieEZ");
	public static File stats = new File("plugins/CookieEZ", "stats.yml");
	public static main instance;
	/**
	 * This is loaded only once, at class initialisation; the reload subcommand rereads config.yml
	 * but not this file.
	 */
	public static YamlConfiguration statscfg = YamlConfiguration.loadConfiguration(stats);

	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(prefix+"§2Plugin is now active!");
		Bukkit.getConsoleSender().sendMessage(" ");

		loadCommands();
		loadListener();
		loadConfig();
		
		// getInstance returns null until this line runs, and every handler calls it, so the
		// handlers depend on onEnable having completed.
		instance = this;
	}
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(prefix+"§cPlugin no longer active!");
		Bukkit.getConsoleSender().sendMessage(" ");
	}
	@Override
	public void onLoad() {
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(prefix+"§6Plugin loading...");
		Bukkit.getConsoleSender().sendMessage(" ");
	}
	public void loadCommands(){
		getCommand("cookieez").setExecutor(new CMD_cookie());
	}
	public void loadListener(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new InvClick(), this);
		pm.registerEvents(new Stats(), this);
		pm.registerEvents(new QuickItem(), this);
	}
	public void loadConfig(){
	    // Missing keys are filled from the defaults in the plugin's own config.yml before saving,
	    // so the Gui and Messages lookups find values.
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	  }
	public static main getInstance() {
		return instance;
	}

}
