// Stand-in for a Minecraft server running Bukkit: started in a folder, it loads every jar in plugins/ through one
// class loader, then plays the lines typed on standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();

	/**
	 * Bukkit's Server is an interface the server software implements. Building this one makes it
	 * Bukkit.getServer's result and loads the plug-ins, printing failures instead of throwing.
	 */
	public Server(ClassLoader loader) {
		Bukkit.server = this;
		try {
			pluginManager.loadPlugins(loader);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
	public static void main(String[] args) throws IOException {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		URL[] urls = new URL[jars.length];
		for (int i = 0; i < jars.length; i++) {
			urls[i] = jars[i].toURI().toURL();
		}
		Server server = new Server(new URLClassLoader(urls));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			server.handle(line);
		}
		server.stop();
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	/**
	 * Needs the exact name here; Bukkit's getPlayer also matches a name prefix regardless of case.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = getPlayer(words[0]);
		try {
			if (words[0].equals("join")) {
				player = new Player(words[1], List.of(words).subList(2, words.length));
				players.put(words[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[1].startsWith("/")) {
				CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender() : player;
				String label = words[1].substring(1);
				String[] args = Arrays.copyOfRange(words, 2, words.length);
				pluginManager.getPlugins().stream().map(plugin -> plugin.getCommand(label)).filter(Objects::nonNull).findFirst()
						.ifPresentOrElse(command -> command.execute(sender, label, args), () -> sender.sendMessage("Unknown command."));
			} else if (words[1].equals("click")) {
				int slot = Integer.parseInt(words[2]);
				Inventory inventory = player.getOpenInventory();
				InventoryClickEvent event = new InventoryClickEvent(player, inventory, inventory.getItem(slot));
				pluginManager.callEvent(event);
				// a click that no plug-in cancels takes the item
				if (!event.isCancelled() && event.getCurrentItem() != null) {
					inventory.setItem(slot, null);
					player.getInventory().addItem(event.getCurrentItem());
				}
			} else {
				pluginManager.callEvent(new PlayerInteractEvent(player, words[1].equals("rightclick") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR));
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
		}
	}
}
