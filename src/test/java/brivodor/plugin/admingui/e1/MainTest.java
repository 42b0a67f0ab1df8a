/*
 * Drives AdminGUI end to end through a Server built over a temporary folder: each test calls
 * start, which loads the plug-in named by plugin.yml, then joins players, dispatches commands and
 * clicks slots, and checks messages, open menus and player state. Expected texts come from the
 * plug-in's own config through text, so the checks follow config.yml rather than fixed strings.
 * Main.plugin is read again after each step because a reload puts a new instance there.
 */
package brivodor.plugin.admingui.e1;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Each job of AdminGUI, loaded from plugin.yml by the stand-in server as a server would.
 */
class MainTest {

	/**
	 * JUnit gives each test a fresh folder, so a config.yml written by one test never reaches the
	 * next.
	 */
	@TempDir
	File folder;
	/**
	 * Set by start; the helpers below use it, so start must run first in each test.
	 */
	Server server;

	private Server start(boolean onlineMode) {
		// Online mode is set before loadPlugins because loading enables the plug-in at once, and
		// the plug-in checks the mode while enabling.
		server = new Server(folder);
		server.setOnlineMode(onlineMode);
		server.getPluginManager().loadPlugins();
		return server;
	}

	private static String text(String key) {
		// Reads the live instance's config and turns & colour codes into §, as the plug-in's own
		// messages are; for example '&2Edited' becomes '§2Edited'.
		return ChatColor.translateAlternateColorCodes('&', ((Main) Main.plugin).getConfig().getString(key));
	}

	private static Map<String, Map<String, Object>> yaml(InputStream in) throws IOException {
		try (InputStream stream = in) {
			// Parsed into nested maps, so comparisons ignore layout, quoting and comments of the
			// YAML text.
			return new Yaml().load(stream);
		}
	}

	private File configFile() {
		// The plugin manager gives each plug-in the folder plugins/<name>, with AdminGUI as the
		// name from plugin.yml.
		return new File(folder, "plugins/AdminGUI/config.yml");
	}

	/** Joins a player with AdminGUI.Permission and the given permissions, and runs /admin. */
	private Player admin(String name, String... permissions) {
		// The extra permissions follow admingui.use, so admin("Alice", "test.test") joins with
		// {"admingui.use", "test.test"}.
		String[] all = new String[permissions.length + 1];
		all[0] = "admingui.use";
		System.arraycopy(permissions, 0, all, 1, permissions.length);
		Player player = server.join(name, all);
		server.dispatch(player, "admin");
		return player;
	}

	private static String last(CommandSender sender) {
		// Takes the latest message; with no messages the index is -1 and the list throws.
		return sender.getMessages().get(sender.getMessages().size() - 1);
	}

	@Test
	void offlineServerWritesConfigAndDisablesAdminGui() throws IOException {
		start(false);
		assertEquals(yaml(Main.class.getResourceAsStream("/config.yml")), yaml(Files.newInputStream(configFile().toPath())));
		assertTrue(server.getConsoleSender().getMessages().contains("§6§lAdminGUI §c§lis disabled."));
		// Index 2 means the third console line, so this relies on the order of the plug-in's
		// start-up messages.
		assertTrue(server.getConsoleSender().getMessages().get(2).startsWith("§c§lYour server needs to be in online mode"));
		assertFalse(Main.plugin.isEnabled());
		Player alice = admin("Alice");
		assertNull(alice.getOpenInventory());
		// This refusal comes from Server.dispatch, which never calls a disabled plug-in.
		assertEquals("Cannot run /admin: AdminGUI is disabled.", last(alice));
	}

	@Test
	void editedConfigIsKeptAndGainsMissingKeys() throws IOException {
		configFile().getParentFile().mkdirs();
		// Only Title is written, so every other key must come from the bundled defaults.
		Files.write(configFile().toPath(), "AdminGUI:\n  Title: '&2Edited'\n".getBytes("UTF-8"));
		Player alice = start(true).join("Alice", "admingui.use");
		server.dispatch(alice, "admin");
		assertEquals("§2Edited", alice.getOpenInventory().getName());
		Map<String, Object> written = yaml(Files.newInputStream(configFile().toPath())).get("AdminGUI");
		assertEquals("&2Edited", written.get("Title"));
		// After saving, the file has all default keys while Title keeps the edited value.
		assertEquals(yaml(Main.class.getResourceAsStream("/config.yml")).get("AdminGUI").keySet(), written.keySet());
	}

	@Test
	void adminOpensMainMenuForPermittedPlayersOnly() {
		start(true);
		Player alice = admin("Alice");
		assertEquals(text("AdminGUI.Open"), last(alice));
		Inventory menu = alice.getOpenInventory();
		assertEquals(text("AdminGUI.Title"), menu.getName());
		// Six rows of nine slots.
		assertEquals(54, menu.getSize());
		// Each row is a slot, the expected item type and the config key of its display name.
		Object[][] buttons = { { 0, Material.BARRIER, "AdminGUI.Cancel" }, { 11, Material.ELYTRA, "AdminGUI.Fly.Title" },
				{ 13, Material.GRASS, "AdminGUI.GameMode.Survival.Title" }, { 15, Material.ARROW, "AdminGUI.ServerReload.Title" },
				{ 20, Material.FEATHER, "AdminGUI.ClearInventory.Title" }, { 22, Material.WOOD, "AdminGUI.GameMode.Creative.Title" },
				{ 24, Material.REDSTONE_BLOCK, "AdminGUI.ServerStop.Title" }, { 29, Material.DEAD_BUSH, "AdminGUI.Invisible.Title" },
				{ 31, Material.GLASS, "AdminGUI.GameMode.Spectator.Title" } };
		for (Object[] button : buttons) {
			ItemStack item = menu.getItem((Integer) button[0]);
			assertEquals(button[1], item.getType());
			assertEquals(text((String) button[2]), item.getItemMeta().getDisplayName());
		}
		Player bob = server.join("Bob", "admingui.use");
		// "a" is an alias from plugin.yml, which the plugin manager maps to the same command.
		server.dispatch(bob, "a");
		assertEquals(text("AdminGUI.Title"), bob.getOpenInventory().getName());
		server.dispatch(server.getConsoleSender(), "admin");
		// Index 1 relies on exactly one earlier console message.
		assertEquals(text("AdminGUI.OnlyPlayers"), server.getConsoleSender().getMessages().get(1));
		Player carol = server.join("Carol");
		server.dispatch(carol, "admin");
		assertEquals(text("AdminGUI.NoPermission"), last(carol));
		assertNull(carol.getOpenInventory());
	}

	@Test
	void gameModeButtonsSetModeAndClose() {
		start(true);
		Object[][] buttons = { { 22, GameMode.CREATIVE, "Creative" }, { 31, GameMode.SPECTATOR, "Spectator" }, { 13, GameMode.SURVIVAL, "Survival" } };
		for (Object[] button : buttons) {
			// Each round joins a new Alice and opens the menu again, because every game-mode
			// button closes it.
			Player alice = admin("Alice");
			server.click(alice, (Integer) button[0]);
			assertEquals(button[1], alice.getGameMode());
			assertEquals(text("AdminGUI.GameMode." + button[2] + ".Message"), last(alice));
			assertNull(alice.getOpenInventory());
		}
		Player carol = server.join("Carol");
		// A chest with the menu's title, opened by a player without admingui.use; clicking it must
		// leave her game mode unchanged.
		Inventory chest = Bukkit.createInventory(null, 27, text("AdminGUI.Title"));
		chest.setItem(0, new ItemStack(Material.WOOD));
		carol.openInventory(chest);
		server.click(carol, 0);
		assertEquals(GameMode.SURVIVAL, carol.getGameMode());
	}

	@Test
	void clearInventoryEmptiesOwnInventory() {
		start(true);
		Player alice = server.join("Alice", "admingui.use");
		alice.getInventory().setItem(5, new ItemStack(Material.FEATHER));
		server.dispatch(alice, "admin");
		// Raw slot 59 lies past the 54 menu slots, so it hits index 5 of her own inventory; the
		// item stays only if the click is cancelled.
		server.click(alice, 54 + 5);
		assertNotNull(alice.getInventory().getItem(5));
		server.click(alice, 20);
		assertNull(alice.getInventory().getItem(5));
		assertEquals(text("AdminGUI.ClearInventory.Message"), last(alice));
		assertNull(alice.getOpenInventory());
	}

	@Test
	void flyMenuTurnsFlightOnAndOffAndLeadsBack() {
		start(true);
		Player alice = admin("Alice");
		// Slot 11 opens the flight menu; there slot 12 turns flight on, 14 off and 0 leads back.
		server.click(alice, 11);
		assertEquals(text("AdminGUI.Fly.Title"), alice.getOpenInventory().getName());
		server.click(alice, 12);
		assertTrue(alice.getAllowFlight());
		assertEquals(text("AdminGUI.Fly.TurnOn"), last(alice));
		assertNull(alice.getOpenInventory());
		server.dispatch(alice, "admin");
		server.click(alice, 11);
		server.click(alice, 14);
		assertFalse(alice.getAllowFlight());
		assertEquals(text("AdminGUI.Fly.TurnOff"), last(alice));
		server.dispatch(alice, "admin");
		server.click(alice, 11);
		server.click(alice, 0);
		assertEquals(text("AdminGUI.Title"), alice.getOpenInventory().getName());
	}

	@Test
	void vanishHidesFromEveryOnlinePlayerAndShowsAgain() {
		start(true);
		// Bob joins first, so he is online when Alice turns invisible.
		Player bob = server.join("Bob");
		Player alice = admin("Alice");
		server.click(alice, 29);
		assertEquals(text("AdminGUI.Invisible.Title"), alice.getOpenInventory().getName());
		server.click(alice, 12);
		assertFalse(bob.canSee(alice));
		assertEquals(text("AdminGUI.Invisible.TurnOn"), last(alice));
		server.dispatch(alice, "admin");
		server.click(alice, 29);
		server.click(alice, 14);
		assertTrue(bob.canSee(alice));
		assertEquals(text("AdminGUI.Invisible.TurnOff"), last(alice));
	}

	@Test
	void reloadNeedsPermissionThenBroadcastsAndEnablesFreshInstance() {
		start(true);
		Player bob = admin("Bob");
		// Bob has only admingui.use, not test.test, so the button refuses him.
		server.click(bob, 15);
		assertEquals(text("AdminGUI.ServerReload.NoPermission"), last(bob));
		assertNull(bob.getOpenInventory());
		Player alice = admin("Alice", "test.test");
		server.click(alice, 15);
		assertEquals(text("AdminGUI.ServerReload.Title"), alice.getOpenInventory().getName());
		Plugin old = Main.plugin;
		// Read before the click, from the instance that sends the broadcast.
		String broadcast = text("AdminGUI.ServerReload.Broadcast");
		server.click(alice, 13);
		assertEquals(broadcast, last(bob));
		assertEquals(broadcast, last(alice));
		assertTrue(server.getConsoleSender().getMessages().contains(broadcast));
		assertNotSame(old, Main.plugin);
		assertFalse(old.isEnabled());
		assertTrue(Main.plugin.isEnabled());
		assertNull(alice.getOpenInventory());
	}

	@Test
	void stopNeedsPermissionThenBroadcastsAndStopsServer() {
		start(true);
		Player bob = admin("Bob");
		server.click(bob, 24);
		assertEquals(text("AdminGUI.ServerStop.NoPermission"), last(bob));
		Player alice = admin("Alice", "test.test");
		server.click(alice, 24);
		assertEquals(text("AdminGUI.ServerStop.Title"), alice.getOpenInventory().getName());
		server.click(alice, 13);
		assertEquals(text("AdminGUI.ServerStop.Broadcast"), last(bob));
		assertFalse(Main.plugin.isEnabled());
		// The disable message comes last, after the broadcast, because stopping disables the
		// plug-in.
		assertEquals("§6§lAdminGUI §c§lis disabled.", last(server.getConsoleSender()));
		assertFalse(server.isRunning());
	}

	@Test
	void menuClicksAreCancelledAndOtherInventoriesLeftAlone() {
		start(true);
		Player alice = admin("Alice");
		Inventory menu = alice.getOpenInventory();
		int messages = alice.getMessages().size();
		// Slot 1 holds no button, and the menu stays open.
		server.click(alice, 1);
		assertSame(menu, alice.getOpenInventory());
		server.click(alice, 11);
		// The clicked button is still in its slot, so the click was cancelled.
		assertEquals(Material.ELYTRA, menu.getItem(11).getType());
		Inventory chest = Bukkit.createInventory(null, 27, "Chest");
		chest.setItem(3, new ItemStack(Material.FEATHER));
		alice.getInventory().setItem(5, new ItemStack(Material.ARROW));
		alice.openInventory(chest);
		// In a chest not titled like the menu the click goes through and the item leaves its slot.
		server.click(alice, 3);
		assertNull(chest.getItem(3));
		assertNotNull(alice.getInventory().getItem(5));
		// Nothing in the chest or her inventory sent her a message.
		assertEquals(messages, alice.getMessages().size());
		server.dispatch(alice, "admin");
		// Slot 0 holds the cancel button, which closes the menu.
		server.click(alice, 0);
		assertNull(alice.getOpenInventory());
	}
}
