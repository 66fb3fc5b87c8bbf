/*
 * Turns clicks in the shared cookie inventory into actions. Every click there is cancelled so
 * nothing can be taken, and then the clicked item's type plus its display name, compared with the
 * Gui config values, picks the action. The cookie adds one to the player's counter in statscfg and
 * saves stats.yml at once. The torch closes the window and prints the count. The redstone block
 * resets the count to 0 and sends the Messages.delete text.
 */
package de.lorderex.cookieez.listener;

import de.lorderex.cookieez.main;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InvClick implements Listener {

	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		
		// getWhoClicked returns a HumanEntity; the cast gives access to the name and messaging.
		Player p = (Player) e.getWhoClicked();
		String delete = main.getInstance().getConfig().getString("Messages.delete");
		String cookies = main.getInstance().getConfig().getString("Gui.cookies");
		String clicker = main.getInstance().getConfig().getString("Gui.clicker");
		String delete2 = main.getInstance().getConfig().getString("Gui.delete");
		
		// Any inventory other than the single static GUI is left untouched.
		if(e.getInventory().equals(main.cookieinv)){
			e.setCancelled(true);
			if(e.getInventory().equals(main.cookieinv)){
				e.setCancelled(true);
				// Clicks outside the window or on empty slots carry no item
				if(e.getCurrentItem() == null){
					return;
				}
				if(e.getCurrentItem().getType() == Material.COOKIE){
					// The name match ignores case. For example, a counter of 41 becomes 42 and is
					// written to disk on each click.
					if(clicker.equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())){
						int cookiestats = main.statscfg.getInt(p.getName()+".Cookies");
						main.statscfg.set(p.getName()+".Cookies" , cookiestats+1);
						try {
							main.statscfg.save(main.stats);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					}else if(e.getCurrentItem().getType() == Material.TORCH){
						if(cookies.equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())){
						p.closeInventory();
						int cookiestats = main.statscfg.getInt(p.getName()+".Cookies");
						if(cookiestats == 0){
							p.sendMessage(main.prefix+"§2-----------Stats-----------");
							p.sendMessage(main.prefix+"§cCookies: §60");
							p.sendMessage(main.prefix+"§2----------CookieEZ---------");
						}else{
							p.sendMessage(main.prefix+"§2-----------Stats-----------");
							p.sendMessage(main.prefix+"§cCookies: §6"+cookiestats);
							p.sendMessage(main.prefix+"§2----------CookieEZ---------");
						}
					}
				}else if(e.getCurrentItem().getType() == Material.REDSTONE_BLOCK){
					if(delete2.equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())){
						p.closeInventory();
						// Writing 0 keeps the player's section present, so the join check does not
						// reseed it.
						main.statscfg.set(p.getName()+".Cookies" , 0);
						try {
							main.statscfg.save(main.stats);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						p.sendMessage(main.prefix+delete);
					}
				}
			}
		}
	}
}
