// Stand-in for the PointsAPI plug-in: keeps each player's points, by name, while the server runs.
package me.BukkitPVP.PointsAPI;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PointsAPI extends JavaPlugin {

	private final Map<String, Integer> points = new HashMap<>();

	public void addPoints(Player player, int amount) {
		points.merge(player.getName(), amount, Integer::sum);
	}
	public int getPoints(Player player) {
		return points.getOrDefault(player.getName(), 0);
	}
	public void setPoints(Player player, int amount) {
		points.put(player.getName(), amount);
	}
}
