/*
 * Drives the CookieEZ build that counts cookies through the PointsAPI plug-in, end to end through
 * the org.bukkit Server class. Each test starts a fresh server, types lines into it with type()
 * and compares the captured standard output with the expected text. The server's loader finds both
 * plug-ins through the plugin.yml files on the test class path. points() asks the loaded PointsAPI
 * instance for Ann's score, so counts are checked in memory rather than in a file.
 */
package de.lorderex.cookieez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.BukkitPVP.PointsAPI.PointsAPI;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays each job as lines typed into the stand-in server that loads CookieEZ beside PointsAPI, and reads what comes
 * back.
 */
public class CookieEZTest {

	/**
	 * Kept so restore() can undo the redirect made in start().
	 */
	private static final PrintStream console = System.out;
	private static final Path config = Path.of("plugins/CookieEZ/config.yml");
	/**
	 * The menu as Player.openInventory prints it with the bundled German texts: the title, then
	 * type and display name of each filled slot.
	 */
	private static final String menu = "[Ann] opens §2CookieEZ\n  slot 0: TORCH §6Deine Cookies\n"
			+ "  slot 4: COOKIE §6Klick mich!\n  slot 8: REDSTONE_BLOCK §4Cookies löschen\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() {
		// Only the config file is deleted, because the points live in the PointsAPI instance that
		// each new Server loads afresh.
		new File("plugins/CookieEZ/config.yml").delete();
		// Redirected before the Server is built, so the start-up banner printed during enabling is
		// captured.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server(getClass().getClassLoader());
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	private String printed() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}

	private String type(String... lines) {
		// Clears older output first, so only what these lines print is returned.
		printed();
		for (String line : lines) {
			server.handle(line);
		}
		return printed();
	}

	/**
	 * Every expected message is Ann's, in the bracketed-name, prefix and message form that
	 * Player.sendMessage prints.
	 */
	private static String says(String... messages) {
		StringBuilder text = new StringBuilder();
		for (String message : messages) {
			text.append("[Ann] " + main.prefix + message + "\n");
		}
		return text.toString();
	}

	/**
	 * Casts the loaded plug-in to reach its point methods; a player with no entry counts as 0.
	 */
	private int points() {
		return ((PointsAPI) server.getPluginManager().getPlugin("PointsAPI")).getPoints(server.getPlayer("Ann"));
	}

	@Test
	public void startWritesTheConfigAndStopSaysSo() {
		// Printed while the constructor enabled the plug-in, with nothing typed.
		assertEquals(" \n" + main.prefix + "§6Plugin läd...\n \n \n" + main.prefix + "§2Plugin aktiviert!\n \n", printed());
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config.toFile());
		for (String key : new String[] {"Gui.cookies", "Gui.clicker", "Gui.delete", "Messages.delete"}) {
			assertNotNull(key, saved.getString(key));
		}
		server.stop();
		assertEquals(" \n" + main.prefix + "§4Plugin deaktiviert!\n \n", printed());
	}

	@Test
	public void infoPage() {
		assertEquals(says("§2----------CookieEZ----------", "§6CookieEZ by Crumbler", "§cHelp-Page: §5/cookieez help",
				"§2----------CookieEZ----------"), type("join Ann", "Ann /cookieez"));
	}

	@Test
	public void helpPage() {
		// This page lists only the open and reload subcommands.
		assertEquals(says("§2-----------Help-----------", "§cCookieClicker: §5/cookieez open", "§cReload Config: §5/cookieez reload",
				"§2----------CookieEZ---------"), type("join Ann cez.help", "Ann /cookieez help"));
	}

	@Test
	public void openShowsTheMenu() {
		assertEquals(menu, type("join Ann cez.open", "Ann /cookieez open"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		type("join Ann cez.open cez.reload");
		Files.writeString(config, Files.readString(config).replace("§6Klick mich!", "§6Backen!"));
		assertEquals(says("§cConfig was reloadet.") + menu.replace("§6Klick mich!", "§6Backen!"),
				type("Ann /cookieez reload", "Ann /cookieez open"));
	}

	@Test
	public void clickOnTheCookieGivesAPoint() {
		type("join Ann cez.open", "Ann /cookieez open");
		// No output also means the click was cancelled, since the Server moves an uncancelled item
		// into the player's inventory and prints a receives line.
		assertEquals("", type("Ann click 4"));
		assertEquals(1, points());
	}

	@Test
	public void clickOnTheTorchShowsThePoints() {
		// Two cookie clicks give 2 points, which the torch message shows after the menu closes.
		type("join Ann cez.open", "Ann /cookieez open", "Ann click 4", "Ann click 4");
		assertEquals("[Ann] closes §2CookieEZ\n" + says("§2Du hast §c2 §2Cookies!"), type("Ann click 0"));
	}

	@Test
	public void clickOnTheRedstoneBlockResetsThePoints() {
		type("join Ann cez.open", "Ann /cookieez open", "Ann click 4");
		assertEquals("[Ann] closes §2CookieEZ\n" + says("§cDeine Cookies wurden gelöscht."), type("Ann click 8"));
		// The redstone block sets Ann's points back to 0.
		assertEquals(0, points());
	}

	@Test
	public void missingPermissionsUnknownSubcommandsAndTheConsoleGetNoReply() {
		// Each subcommand lacks its permission, Bea's subcommand is unknown, and the console would
		// print replies without a bracketed name.
		assertEquals("", type("join Ann", "Ann /cookieez open", "Ann /cookieez help", "Ann /cookieez reload", "join Bea cez.help",
				"Bea /cookieez dance", "console /cookieez", "console /cookieez open"));
	}

	@Test
	public void clicksOnAnEmptySlotOrOnPlainItemsDoNothing() throws Exception {
		type("join Ann cez.open", "Ann /cookieez open");
		assertEquals("", type("Ann click 1"));
		// Fresh items without display names are sent straight to the plug-in with the menu as
		// inventory; none of them may print output or add points.
		for (Material type : new Material[] {Material.COOKIE, Material.TORCH, Material.REDSTONE_BLOCK}) {
			server.getPluginManager().callEvent(new InventoryClickEvent(server.getPlayer("Ann"), main.cookieinv, new ItemStack(type)));
		}
		assertEquals("", printed());
		assertEquals(0, points());
	}
}
