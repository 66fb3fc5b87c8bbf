/*
 * Turns clicks in the shared CookieEZ inventory into point changes: the cookie adds one point, the
 * torch closes the GUI and reports the player's total, and the redstone block resets it to zero.
 * Every click in that inventory is cancelled so items cannot be taken, and a button acts only if
 * both its material and its display name match the Gui config text.
 */
package de.lorderex.cookieez.listener;

import de.lorderex.cookieez.main;

import me.BukkitPVP.PointsAPI.PointsAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InvClick implements Listener
{

	@EventHandler
	public void onInvClick(InventoryClickEvent e) 
	{
		
		Player p = (Player) e.getWhoClicked();
		
		String delete = main.getInstance().getConfig().getString("Messages.delete");
		String cookies = main.getInstance().getConfig().getString("Gui.cookies");
		String clicker = main.getInstance().getConfig().getString("Gui.clicker");
		String delete2 = main.getInstance().getConfig().getString("Gui.delete");
		
		// This compares against the one static inventory in main, so the test matches for any
		// player who opened it.
		if(e.getInventory().equals(main.cookieinv)) 
		{
			e.setCancelled(true);
			
			if(e.getInventory().equals(main.cookieinv)) 
			{
				e.setCancelled(true);
				
				// Clicks outside the window or on empty slots carry no item
				if(e.getCurrentItem() == null)
				{
					return;
				}
				
				if(e.getCurrentItem().getType() == Material.COOKIE) 
				{
					// The name test ignores case, and an item of the right material with another
					// name does nothing.
					if(clicker.equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) 
					{
						
						// The point store is looked up by plugin name on each click rather than
						// kept in a field.
						PointsAPI points = (PointsAPI)Bukkit.getPluginManager().getPlugin("PointsAPI");
						points.addPoints(p, 1);
					}
				} else if(e.getCurrentItem().getType() == Material.TORCH) 
					{
						if(cookies.equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) 
						{
							p.closeInventory();
							PointsAPI points = (PointsAPI)Bukkit.getPluginManager().getPlugin("PointsAPI");
							int i = points.getPoints(p);
							p.sendMessage(main.prefix + "§2Du hast §c" + i + " §2Cookies!");
						}
					} else if(e.getCurrentItem().getType() == Material.REDSTONE_BLOCK) 
						{
							if(delete2.equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) 
							{
								// The window closes first, then the points are reset and the
								// Messages.delete text confirms the reset.
								p.closeInventory();
								PointsAPI points = (PointsAPI)Bukkit.getPluginManager().getPlugin("PointsAPI");
								points.setPoints(p, 0);
								p.sendMessage(main.prefix + delete);
							}
						}
			}
		}
	}
	
}
