/*
 * Drives the CookieEZ plug-in end to end through the org.bukkit Server class. Each test builds a
 * fresh server and feeds it lines such as "join Ann cez.open", "Ann /cookieez open" or "Ann click
 * 4" through type(). It then compares everything printed to standard output with the expected
 * text. Standard output goes to an in-memory buffer from before the server is built until after
 * each test, so the plug-in's start-up lines are captured too. Counts are checked by reading
 * plugins/CookieEZ/stats.yml from disk.
 */
package de.lorderex.cookieez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays each job as lines typed into the stand-in server that loads CookieEZ, and reads what comes back.
 */
public class CookieEZTest {

	/**
	 * Kept so restore() can put back the real standard output after start() redirects it.
	 */
	private static final PrintStream console = System.out;
	private static final Path config = Path.of("plugins/CookieEZ/config.yml");
	/**
	 * This is what Player.openInventory prints for the menu: the title line, then type and display
	 * name of each filled slot; every other slot is empty.
	 */
	private static final String menu = "[Ann] opens §2CookieEZ\n  slot 0: TORCH §6Your Cookies\n"
			+ "  slot 4: COOKIE §6Click me!\n  slot 8: REDSTONE_BLOCK §4Delete Cookies\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() {
		// Both files are removed so each test starts from the bundled default config with no
		// stored counts; delete just returns false when a file is absent.
		new File("plugins/CookieEZ/config.yml").delete();
		new File("plugins/CookieEZ/stats.yml").delete();
		// The redirect must come before the Server is built, because the plug-in prints its
		// start-up banner while the constructor enables it.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server(getClass().getClassLoader());
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/**
	 * Returns everything printed since the last call and empties the buffer, so each check sees
	 * only new output.
	 */
	private String printed() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}

	private String type(String... lines) {
		// Discards earlier output, such as the start-up banner or a receives line from a direct
		// addItem call, so the result holds only what these lines caused.
		printed();
		for (String line : lines) {
			server.handle(line);
		}
		return printed();
	}

	/**
	 * Builds the lines Player.sendMessage prints: for each message, the bracketed name, a space,
	 * main.prefix and the message, then a newline.
	 */
	private static String says(String name, String... messages) {
		StringBuilder text = new StringBuilder();
		for (String message : messages) {
			text.append("[" + name + "] " + main.prefix + message + "\n");
		}
		return text.toString();
	}

	/**
	 * Reads the file from disk, so a passing check proves the count was written out and not only
	 * held in memory.
	 */
	private static String stats() throws Exception {
		return Files.readString(Path.of("plugins/CookieEZ/stats.yml"));
	}

	@Test
	public void startWritesTheConfigAndStopSaysSo() {
		// Nothing has been typed yet; this is the banner printed while the constructor enabled the
		// plug-in.
		assertEquals(" \n" + main.prefix + "§6Plugin loading...\n \n \n" + main.prefix + "§2Plugin is now active!\n \n", printed());
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config.toFile());
		for (String key : new String[] {"Gui.cookies", "Gui.clicker", "Gui.delete", "Messages.delete"}) {
			assertNotNull(key, saved.getString(key));
		}
		// stop() calls onDisable on each loaded plug-in, which prints the closing banner.
		server.stop();
		assertEquals(" \n" + main.prefix + "§cPlugin no longer active!\n \n", printed());
	}

	@Test
	public void joinAddsAnEntryAndKeepsAnExistingCount() throws Exception {
		// The words after the name become the player's permissions; joining alone writes an entry
		// with a count of 0.
		type("join Jo cez.open");
		assertTrue(stats().contains("Jo:\n  Cookies: 0\n"));
		// After one click on the cookie in slot 4, a second join of the same name keeps the count
		// at 1 instead of resetting it.
		type("Jo /cookieez open", "Jo click 4", "join Jo");
		assertTrue(stats().contains("Jo:\n  Cookies: 1\n"));
	}

	@Test
	public void infoPage() {
		// Ann joined with no permissions, so the bare command needs none.
		assertEquals(says("Ann", "§2----------CookieEZ----------", "§6CookieEZ by SampleAuthor", "§cHelp-Page: §5/cookieez help",
				"§2----------CookieEZ----------"), type("join Ann", "Ann /cookieez"));
	}

	@Test
	public void helpPage() {
		assertEquals(says("Ann", "§2-----------Help-----------", "§cCookieClicker: §5/cookieez open", "§cStats: §5/cookieez stats",
				"§cQuickItem: §5/cookieez quickitem", "§cReload Config: §5/cookieez reload", "§2----------CookieEZ---------"),
				type("join Ann cez.help", "Ann /cookieez help"));
	}

	@Test
	public void openShowsTheMenu() {
		assertEquals(menu, type("join Ann cez.open", "Ann /cookieez open"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		type("join Ann cez.open cez.reload");
		// Edits the config.yml the plug-in wrote at start-up; the new title only shows after the
		// reload command.
		Files.writeString(config, Files.readString(config).replace("§6Click me!", "§6Bake!"));
		assertEquals(says("Ann", "§cConfig was reloadet.") + menu.replace("§6Click me!", "§6Bake!"),
				type("Ann /cookieez reload", "Ann /cookieez open"));
	}

	@Test
	public void quickItemIsGiven() {
		assertEquals("[Ann] receives COOKIE §cCookieClicker\n", type("join Ann cez.quickitem", "Ann /cookieez quickitem"));
	}

	@Test
	public void statsShowTheCount() {
		String page = says("Sam", "§2-----------Stats-----------", "§cCookies: §60", "§2----------CookieEZ---------");
		assertEquals(page, type("join Sam cez.stats cez.open", "Sam /cookieez stats"));
		// Two cookie clicks raise the count from 0 to 2, shown on the page as §6 followed by 2.
		type("Sam /cookieez open", "Sam click 4", "Sam click 4");
		assertEquals(page.replace("§60", "§62"), type("Sam /cookieez stats"));
	}

	@Test
	public void clickOnTheCookieCountsAndSavesAtOnce() throws Exception {
		type("join Cy cez.open", "Cy /cookieez open");
		// Empty output also shows the click was cancelled. The Server moves an uncancelled item
		// into the player's inventory and prints a receives line.
		assertEquals("", type("Cy click 4"));
		assertTrue(stats().contains("Cy:\n  Cookies: 1\n"));
	}

	@Test
	public void clickOnTheTorchShowsTheStats() {
		type("join Tom cez.open", "Tom /cookieez open", "Tom click 4");
		// The torch in slot 0 closes the menu first, then sends the stats page with the one
		// counted cookie.
		assertEquals("[Tom] closes §2CookieEZ\n" + says("Tom", "§2-----------Stats-----------", "§cCookies: §61",
				"§2----------CookieEZ---------"), type("Tom click 0"));
	}

	@Test
	public void clickOnTheRedstoneBlockResetsTheCount() throws Exception {
		type("join Rae cez.open", "Rae /cookieez open", "Rae click 4");
		assertEquals("[Rae] closes §2CookieEZ\n" + says("Rae", "§cYour cookies were deleted."), type("Rae click 8"));
		assertTrue(stats().contains("Rae:\n  Cookies: 0\n"));
	}

	@Test
	public void rightClickWithTheQuickItemOpensTheMenu() {
		// The quick item lands in Ann's first empty slot, 0, which Player.getItemInHand reads as
		// the item in hand.
		type("join Ann cez.quickitem", "Ann /cookieez quickitem");
		assertEquals(menu, type("Ann rightclick"));
	}

	@Test
	public void missingPermissionsUnknownSubcommandsAndTheConsoleGetNoReply() {
		// Covers each subcommand without its permission, an unknown subcommand from a player
		// holding cez.help, and the console, whose replies would print without a bracketed name.
		assertEquals("", type("join Ann", "Ann /cookieez open", "Ann /cookieez help", "Ann /cookieez reload", "Ann /cookieez stats",
				"Ann /cookieez quickitem", "join Bea cez.help", "Bea /cookieez dance", "console /cookieez", "console /cookieez open"));
	}

	@Test
	public void emptySlotsPlainItemsAndWrongQuickItemUseDoNothing() throws Exception {
		// Ann may open the menu and take the quick item, Cal has no permissions, and Dee puts the
		// quick item in slot 0.
		type("join Ann cez.open cez.quickitem", "Ann /cookieez open", "join Cal", "join Dee cez.quickitem", "Dee /cookieez quickitem");
		// Slot 1 of the menu is empty, so the event carries a null item.
		assertEquals("", type("Ann click 1"));
		// Ann's slot 0 gets a cookie with no display name and Cal's slot 0 gets Dee's quick item;
		// the receives lines this prints are cleared by the next type().
		server.getPlayer("Ann").getInventory().addItem(new ItemStack(Material.COOKIE));
		server.getPlayer("Cal").getInventory().addItem(server.getPlayer("Dee").getItemInHand());
		assertEquals("", type("Ann rightclick", "Cal rightclick", "Dee leftclick"));
		// These events go straight to the plug-in with the menu as inventory, but the fresh items
		// have no display name, so only their types match the menu's items.
		for (Material type : new Material[] {Material.COOKIE, Material.TORCH, Material.REDSTONE_BLOCK}) {
			server.getPluginManager().callEvent(new InventoryClickEvent(server.getPlayer("Ann"), main.cookieinv, new ItemStack(type)));
		}
		assertEquals("", printed());
	}
}
