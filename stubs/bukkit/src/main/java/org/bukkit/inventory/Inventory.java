// Stand-in for Bukkit's Inventory: numbered slots that hold items.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public int getSize() {
		return items.length;
	}
	public ItemStack getItem(int slot) {
		return items[slot];
	}
	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
	/**
	 * A full inventory throws here; Bukkit returns what did not fit.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			items[Arrays.asList(items).indexOf(null)] = item;
			System.out.println("[" + title + "] receives " + item);
		}
	}
}
