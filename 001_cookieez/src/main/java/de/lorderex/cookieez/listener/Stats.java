/*
 * On each join, this creates the plugin folder and stats.yml if they are absent. It then seeds a
 * counter of 0 under the player's name when no section exists yet, and saves the file.
 */
package de.lorderex.cookieez.listener;

import de.lorderex.cookieez.main;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Stats implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		
		Player p = e.getPlayer();
		
		if(!main.ordner.exists()){
			main.ordner.mkdir();
		}
		if(!main.stats.exists()){
			try {
				main.stats.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Entries are keyed by player name, so a renamed player starts a new counter.
		if(!main.statscfg.isConfigurationSection(p.getName())){
			main.statscfg.set(p.getName()+".Cookies", 0);
			try {
				main.statscfg.save(main.stats);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
