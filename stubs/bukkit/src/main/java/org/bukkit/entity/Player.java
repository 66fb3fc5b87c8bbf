// Stand-in for Bukkit's Player: a name, permissions and an inventory; what it is sent or shown is printed.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private final Inventory inventory;
	private Inventory openInventory;

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
		inventory = new Inventory(36, name);
	}
	public String getName() {
		return name;
	}
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	public Inventory getInventory() {
		return inventory;
	}
	/**
	 * Always slot 0 here; Bukkit gives the item in the player's selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}
	public Inventory getOpenInventory() {
		return openInventory;
	}
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("[" + name + "] opens " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				System.out.println("  slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}
	public void closeInventory() {
		System.out.println("[" + name + "] closes " + openInventory.getTitle());
		openInventory = null;
	}
}
