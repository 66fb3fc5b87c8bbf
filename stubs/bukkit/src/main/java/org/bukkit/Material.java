// Stand-in for Bukkit's Material: only the item types that the plug-ins name.
package org.bukkit;

public enum Material {
	AIR, COOKIE, REDSTONE_BLOCK, TORCH
}
