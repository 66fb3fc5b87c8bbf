/*
 * Opens the cookie GUI on a right-click, in air or on a block, when the player holds a cookie
 * named "§cCookieClicker" in any letter case and has cez.quickitem. It builds the same three
 * buttons in slots 0, 4 and 8 as the open subcommand, so InvClick treats both routes alike.
 */
package de.lorderex.cookieez.listener;

import de.lorderex.cookieez.main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class QuickItem implements Listener {
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		
		Player p = e.getPlayer();
		
		String cookies = main.getInstance().getConfig().getString("Gui.cookies");
		String clicker = main.getInstance().getConfig().getString("Gui.clicker");
		String delete = main.getInstance().getConfig().getString("Gui.delete");
		
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(p.getItemInHand().getType() == Material.COOKIE){
				// The compared name is the hard-coded literal from the quickitem subcommand, not a
				// config value, so the two must change together.
				if("§cCookieClicker".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
					if(p.hasPermission("cez.quickitem")){
					 ItemStack i1 = new ItemStack(Material.TORCH);
						ItemMeta m1 = i1.getItemMeta();
						m1.setDisplayName(cookies);
						i1.setItemMeta(m1);
								
						ItemStack i2 = new ItemStack(Material.COOKIE);
						ItemMeta m2 = i2.getItemMeta();
						m2.setDisplayName(clicker);
						i2.setItemMeta(m2);
								
						ItemStack i3 = new ItemStack(Material.REDSTONE_BLOCK);
						ItemMeta m3 = i3.getItemMeta();
						m3.setDisplayName(delete);
						i3.setItemMeta(m3);
						
						// These slots belong to the one inventory every player shares, so they are
						// rewritten on each open.
						main.cookieinv.setItem(0, i1);
						main.cookieinv.setItem(4, i2);
						main.cookieinv.setItem(8, i3);
						p.openInventory(main.cookieinv);
					}
				}
			}
		}
	}
}
