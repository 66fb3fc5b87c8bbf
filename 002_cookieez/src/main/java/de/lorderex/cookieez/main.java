/*
 * Plugin entry point that holds shared static state: the chat prefix, one nine-slot inventory that
 * every player uses as the GUI, and the running instance. On enable it registers the command and
 * listener, writes the default config, then stores the instance.
 */
package de.lorderex.cookieez;

import de.lorderex.cookieez.commands.CMD_cookie;
import de.lorderex.cookieez.listener.InvClick;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin
{
	
	public static String prefix = "§6CookieEZ §7| ";
	/**
	 * The inventory is created once when the class loads, so all players open the same object.
	 */
	public static Inventory cookieinv = Bukkit.createInventory(null, 9, "§2CookieEZ");
	public static File ordner = new File("plugins/CookieEZ");
	public static main instance;
	
	public void onEnable() 
	{
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(prefix + "§2Plugin aktiviert!");
		Bukkit.getConsoleSender().sendMessage(" ");
		loadCommands();
		loadListener();
		loadConfig();
		// The instance is assigned last, and the command and listener read it only when later
		// events arrive.
		instance = this;
	}
	
	
	public void onDisable() 
	{
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(prefix + "§4Plugin deaktiviert!");
		Bukkit.getConsoleSender().sendMessage(" ");
	}
	
	
	public void onLoad() 
	{
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage(prefix + "§6Plugin läd...");
		Bukkit.getConsoleSender().sendMessage(" ");
	}
	
	
	
	
	
	public void loadCommands()
	{
		getCommand("cookieez").setExecutor(new CMD_cookie());
	}
	
	
	public void loadListener()
	{
		getServer().getPluginManager().registerEvents(new InvClick(), this);
	}
	
	
	public void loadConfig()
	{
		// Together with saveConfig this writes any missing default keys into the config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	
	public static main getInstance()
	{
		return instance;
	}
	
}
