/*
 * Handles the cookieez command for players only. With no arguments it prints a banner; otherwise
 * the first argument picks a subcommand, and each subcommand is gated by its own permission.
 * "open" fills slots 0, 4 and 8 of the shared static inventory with a torch, a cookie and a
 * redstone block named from the Gui config section, then shows that inventory. "reload" rereads
 * config.yml, "help" lists the subcommands, "quickitem" gives a named cookie, and "stats" reads
 * the player's counter from the shared stats YAML.
 */
package de.lorderex.cookieez.commands;

import de.lorderex.cookieez.main;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CMD_cookie implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only players can use the cookie GUI
		if(!(sender instanceof Player)){
			// Returning true means the console gets no reply and Bukkit prints no usage text.
			return true;
		}
		
		Player p = (Player) sender;
		
		// These names are read on every call, so after a reload the next "open" relabels the
		// buttons.
		String cookies = main.getInstance().getConfig().getString("Gui.cookies");
		String clicker = main.getInstance().getConfig().getString("Gui.clicker");
		String delete = main.getInstance().getConfig().getString("Gui.delete");
		
		if(cmd.getName().equalsIgnoreCase("cookieez")){
			if(args.length == 0){
				p.sendMessage(main.prefix+"§2----------CookieEZ----------");
				p.sendMessage(main.prefix+"§6CookieEZ by SampleAuthor");
				p.sendMessage(main.prefix+"§cHelp-Page: §5/cookieez help");
				p.sendMessage(main.prefix+"§2----------CookieEZ----------");
				return true;
			}else if(p.hasPermission("cez.open") && args[0].equalsIgnoreCase("open")){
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
				
				// There is one inventory for all players, so each "open" overwrites the same three
				// slots everyone sees.
				main.cookieinv.setItem(0, i1);
				main.cookieinv.setItem(4, i2);
				main.cookieinv.setItem(8, i3);
				p.openInventory(main.cookieinv);
				return true;
			}else if(p.hasPermission("cez.reload") && args[0].equalsIgnoreCase("reload")){
				main.getInstance().reloadConfig();
				p.sendMessage(main.prefix+"§cConfig was reloadet.");
				return true;
			}else if(p.hasPermission("cez.help") && args[0].equalsIgnoreCase("help")){
				p.sendMessage(main.prefix+"§2-----------Help-----------");
				p.sendMessage(main.prefix+"§cCookieClicker: §5/cookieez open");
				p.sendMessage(main.prefix+"§cStats: §5/cookieez stats");
				p.sendMessage(main.prefix+"§cQuickItem: §5/cookieez quickitem");
				p.sendMessage(main.prefix+"§cReload Config: §5/cookieez reload");
				p.sendMessage(main.prefix+"§2----------CookieEZ---------");
				return true;
			}else if(p.hasPermission("cez.quickitem") && args[0].equalsIgnoreCase("quickitem")){
				ItemStack i10 = new ItemStack(Material.COOKIE);
				ItemMeta m10 = i10.getItemMeta();
				// This literal must stay equal to the name QuickItem compares against, or the item
				// will not open the GUI.
				m10.setDisplayName("§cCookieClicker");
				i10.setItemMeta(m10);
				p.getInventory().addItem(i10);
				return true;
			}else if(p.hasPermission("cez.stats") && args[0].equalsIgnoreCase("stats")){
				// getInt yields 0 for a missing path, so a player without an entry lands in the
				// first branch and sees 0.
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
		}
		// Unmatched or unpermitted subcommands also return true, so Bukkit shows no usage message.
		return true;
	}
}
