/*
 * Handles the cookieez command for players: with no arguments it prints an info banner, and a
 * permitted subcommand either fills and opens the shared nine-slot GUI, reloads the config or
 * prints help. The button names come from the Gui config keys that InvClick also reads to
 * recognise clicks, so both must use the same keys.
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

public class CMD_cookie implements CommandExecutor
{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		
		// Only players can use the cookie GUI
		if(!(sender instanceof Player))
		{
			// Non-player senders get no reply, and returning true keeps Bukkit from printing the
			// usage text.
			return true;
		}
		
		Player p = (Player) sender;
		
		// These are read on every call, so after a reload the new names show the next time the GUI
		// is opened.
		String cookies = main.getInstance().getConfig().getString("Gui.cookies");
		String clicker = main.getInstance().getConfig().getString("Gui.clicker");
		String delete = main.getInstance().getConfig().getString("Gui.delete");
		
		if(cmd.getName().equalsIgnoreCase("cookieez")) 
		{
			if(args.length == 0) 
			{
				p.sendMessage(main.prefix + "§2----------CookieEZ----------");
				p.sendMessage(main.prefix + "§6CookieEZ by Crumbler");
				p.sendMessage(main.prefix + "§cHelp-Page: §5/cookieez help");
				p.sendMessage(main.prefix + "§2----------CookieEZ----------");
				return true;
			} 
				
			// Permission is checked before the subcommand name, so a player without cez.open falls
			// through the else-if tests to the silent return below.
			if(p.hasPermission("cez.open") && args[0].equalsIgnoreCase("open")) 
			{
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
						
				// Slots 0, 4 and 8 are the first, middle and last of the nine, and because the
				// inventory is shared, every viewer sees the newly set items.
				main.cookieinv.setItem(0, i1);
				main.cookieinv.setItem(4, i2);
				main.cookieinv.setItem(8, i3);
						
				p.openInventory(main.cookieinv);
						
				return true;
				
			} else if(p.hasPermission("cez.reload") && args[0].equalsIgnoreCase("reload")) 
				{
					main.instance.reloadConfig();
					p.sendMessage(main.prefix + "§cConfig was reloadet.");
					return true;
				} else if(p.hasPermission("cez.help") && args[0].equalsIgnoreCase("help")) 
					{
						p.sendMessage(main.prefix + "§2-----------Help-----------");
						p.sendMessage(main.prefix + "§cCookieClicker: §5/cookieez open");
						p.sendMessage(main.prefix + "§cReload Config: §5/cookieez reload");
						p.sendMessage(main.prefix + "§2----------CookieEZ---------");
						return true;
					}
		}
		// This is reached for unknown subcommands or missing permission, and nothing is sent.
		return true;
	}

}
