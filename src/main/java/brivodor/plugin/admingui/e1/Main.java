/*
 * Gives server admins a chest-style menu. The admin or a command opens a 54-slot main menu whose
 * buttons switch game mode, clear the inventory, or open 27-slot sub-menus for flying, vanishing,
 * reloading and stopping the server. Every menu is rebuilt from config strings each time it opens.
 * Each of the five click handlers recognises its own menu only by comparing the clicked
 * inventory's title with the same translated config title, then picks the action by the clicked
 * item's material. In every sub-menu the barrier in slot 0 leads back to the main menu, and vanish
 * state is kept in the shared vanished list.
 */
package brivodor.plugin.admingui.e1;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as plugin entry point, command executor and event listener, so the handlers
 * below share the config and the vanished list through this object.
 */
public class Main extends JavaPlugin implements CommandExecutor, Listener{

	/**
	 * Assigned in onEnable, so it stays null until the plugin has been enabled.
	 */
	public static Plugin plugin;
	
	/**
	 * Players currently hidden through the vanish menu; the vanish handler checks contains before
	 * adding, so a player appears in it at most once.
	 */
	private ArrayList<Player> vanished = new ArrayList<>();
	
	/**
	 * Registers this instance as listener before touching the config, so the click handlers are
	 * active as soon as the plugin is enabled.
	 */
	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage("§6§lAdminGUI §3§lis enabled.");
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// With copyDefaults on, saveConfig writes the bundled default keys into the saved config,
		// so the getString lookups used throughout find a value for each default key.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// When the server runs in offline mode the plugin disables itself and then reports why on
		// the console.
		if(!Bukkit.getOnlineMode() && !Bukkit.getOnlineMode()){
		Bukkit.getPluginManager().disablePlugin(this);
		Bukkit.getConsoleSender().sendMessage("§c§lYour server needs to be in online mode to run AdminGUI. That means this plugin will only works on legal servers.");
		}
	}
	
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage("§6§lAdminGUI §c§lis disabled.");
	}
	
	/**
	 * The configured permission is checked before the command name, so a sender without it gets
	 * the no-permission message for any command routed here. Returning true always keeps Bukkit
	 * from printing the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(sender.hasPermission(getConfig().getString("AdminGUI.Permission"))){
		if(cmd.getName().equalsIgnoreCase("admin") || cmd.getName().equalsIgnoreCase("a")){
			// Console and other non-player senders only get a message, because the menu has to be
			// opened on a HumanEntity.
			if(!(sender instanceof Player)){
				String message1 = getConfig().getString("AdminGUI.OnlyPlayers");
			    String send1 = ChatColor.translateAlternateColorCodes('&', message1);
			    sender.sendMessage(send1);
			} else{
				String message1a = getConfig().getString("AdminGUI.Open");
			    String send1a = ChatColor.translateAlternateColorCodes('&', message1a);
				sender.sendMessage(send1a);
				// The confirmation message is sent before the menu opens.
				openAdminGUI(sender);
			}
		}
		} else{
			String message2 = getConfig().getString("AdminGUI.NoPermission");
		    String send2 = ChatColor.translateAlternateColorCodes('&', message2);
			sender.sendMessage(send2);
		}
		return true;
	}
	
	/**
	 * The sender is cast to HumanEntity at the end; the command path reaches this only for players
	 * and the handlers pass a Player, so the cast holds for these callers.
	 */
	private void openAdminGUI(CommandSender sender){
		String message3 = getConfig().getString("AdminGUI.Title");
	    String send3 = ChatColor.translateAlternateColorCodes('&', message3);
		// No holder is given; the translated title is what the click handler later matches to
		// recognise this menu.
		Inventory inv = Bukkit.createInventory(null, 54, send3);
		
		// Each button is a material paired with its meta; the material, not the slot, is what the
		// click handler switches on, so two buttons in one menu must never share a material.
		ItemStack fly = new ItemStack(Material.ELYTRA);
		ItemMeta flym = fly.getItemMeta();
		ItemStack ci = new ItemStack(Material.FEATHER);
		ItemMeta cim = ci.getItemMeta();
		ItemStack v = new ItemStack(Material.DEAD_BUSH);
		ItemMeta vm = v.getItemMeta();
		ItemStack gms = new ItemStack(Material.GRASS);
		ItemMeta gmsm = gms.getItemMeta();
		ItemStack gmc = new ItemStack(Material.WOOD);
		ItemMeta gmcm = gmc.getItemMeta();
		ItemStack gmsp = new ItemStack(Material.GLASS);
		ItemMeta gmspm = gmsp.getItemMeta();
		ItemStack rl = new ItemStack(Material.ARROW);
		ItemMeta rlm = rl.getItemMeta();
		ItemStack stp = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta stpm = stp.getItemMeta();
		ItemStack back = new ItemStack(Material.BARRIER);
		ItemMeta backm = back.getItemMeta();
		
		String message4 = getConfig().getString("AdminGUI.Fly.Title");
		String send4 = ChatColor.translateAlternateColorCodes('&', message4);
		String message5 = getConfig().getString("AdminGUI.ClearInventory.Title");
		String send5 = ChatColor.translateAlternateColorCodes('&', message5);
		String message6 = getConfig().getString("AdminGUI.Invisible.Title");
		String send6 = ChatColor.translateAlternateColorCodes('&', message6);
		String message7 = getConfig().getString("AdminGUI.GameMode.Survival.Title");
		String send7 = ChatColor.translateAlternateColorCodes('&', message7);
		String message8 = getConfig().getString("AdminGUI.GameMode.Creative.Title");
		String send8 = ChatColor.translateAlternateColorCodes('&', message8);
		String message9 = getConfig().getString("AdminGUI.GameMode.Spectator.Title");
		String send9 = ChatColor.translateAlternateColorCodes('&', message9);
		String message10 = getConfig().getString("AdminGUI.ServerReload.Title");
		String send10 = ChatColor.translateAlternateColorCodes('&', message10);
		String message11 = getConfig().getString("AdminGUI.ServerStop.Title");
		String send11 = ChatColor.translateAlternateColorCodes('&', message11);
		String message12 = getConfig().getString("AdminGUI.Cancel");
		String send12 = ChatColor.translateAlternateColorCodes('&', message12);
		
		// Display names only take effect once the edited meta is written back with setItemMeta.
		flym.setDisplayName(send4);
		fly.setItemMeta(flym);
		cim.setDisplayName(send5);
		ci.setItemMeta(cim);
		vm.setDisplayName(send6);
		v.setItemMeta(vm);
		gmsm.setDisplayName(send7);
		gms.setItemMeta(gmsm);
		gmcm.setDisplayName(send8);
		gmc.setItemMeta(gmcm);
		gmspm.setDisplayName(send9);
		gmsp.setItemMeta(gmspm);
		rlm.setDisplayName(send10);
		rl.setItemMeta(rlm);
		stpm.setDisplayName(send11);
		stp.setItemMeta(stpm);
		backm.setDisplayName(send12);
		back.setItemMeta(backm);
		
		// Slots count row by row, nine per row: slot 11 is row 1, column 2, and 20 and 29 sit
		// directly below it, forming a column of player buttons.
		inv.setItem(11, fly);
		inv.setItem(20, ci);
		inv.setItem(29, v);
		
		// Slots 13, 22 and 31 form the game mode column at column 4.
		inv.setItem(13, gms);
		inv.setItem(22, gmc);
		inv.setItem(31, gmsp);
		
		// Server actions sit in column 6: slot 15 is row 1 and slot 24 row 2.
		inv.setItem(15, rl);
		inv.setItem(24, stp);
		
		// Slot 0 is the top-left corner; here the barrier closes the menu instead of going back.
		inv.setItem(0, back);
		
		((HumanEntity) sender).openInventory(inv);
	}
	
	/**
	 * Runs for every inventory click on the server, so the title comparison below is what limits
	 * it to the main menu. The title is re-read from config on each click, keeping it in step with
	 * openAdminGUI.
	 */
	@EventHandler
	 public void onAdminGUIInventoryClick(InventoryClickEvent event) {
		String message3 = getConfig().getString("AdminGUI.Title");
	    String send3 = ChatColor.translateAlternateColorCodes('&', message3);
	      // getInventory returns the top inventory, so clicks in the player's own inventory below
	      // also pass this check. Those clicks are cancelled too, but their raw slot lies past the
	      // menu's slots, so they press no button.
	      if (!event.getInventory().getName().equalsIgnoreCase(send3))
	        return; 
	      // Cancelling right after the title match means even a player without the permission
	      // cannot take the menu's items.
	      Player player = (Player)event.getWhoClicked();
	      event.setCancelled(true);
	      if (!player.hasPermission(getConfig().getString("AdminGUI.Permission")))
	        return;
	      // clicks outside the inventory or on empty slots carry no item
	      if (event.getCurrentItem() == null || event.getRawSlot() >= event.getInventory().getSize())
	        return;
	      // Buttons are told apart by material. GRASS, WOOD and GLASS set survival, creative and
	      // spectator; FEATHER clears the player's inventory. Each of these sends its config
	      // message and closes the menu.
	      switch (event.getCurrentItem().getType()) {
	      
	      case GRASS:
	    	  player.setGameMode(GameMode.SURVIVAL);
	    	  String message14 = getConfig().getString("AdminGUI.GameMode.Survival.Message");
		      String send14 = ChatColor.translateAlternateColorCodes('&', message14);
	    	  player.sendMessage(send14);
	    	  player.closeInventory();
	    	  break;
	      case WOOD:
	    	  player.setGameMode(GameMode.CREATIVE);
	    	  String message15 = getConfig().getString("AdminGUI.GameMode.Creative.Message");
		      String send15 = ChatColor.translateAlternateColorCodes('&', message15);
	    	  player.sendMessage(send15);
	    	  player.closeInventory();
	    	  break;
	      case GLASS:
	    	  player.setGameMode(GameMode.SPECTATOR);
	    	  String message16 = getConfig().getString("AdminGUI.GameMode.Spectator.Message");
		      String send16 = ChatColor.translateAlternateColorCodes('&', message16);
	    	  player.sendMessage(send16);
	    	  player.closeInventory();
	    	  break;
	    	  
	      // The vanish and fly buttons swap this menu for their sub-menu instead of closing it.
	      case DEAD_BUSH: openVanishGUI(player);
	      break;	
	      // Reload and stop additionally require the test.test permission; without it the player
	      // gets the matching config message and the menu closes.
	      case ARROW:
	    	  	if(player.hasPermission("test.test")){
	    	openReloadGUI(player);
	    	  	} else{
	    	  		String message17 = getConfig().getString("AdminGUI.ServerReload.NoPermission");
	    		    String send17 = ChatColor.translateAlternateColorCodes('&', message17);
	    	  		player.sendMessage(send17);
	    	  		player.closeInventory();
	    	  	}
	    	  break;
	      case REDSTONE_BLOCK: 
	    	  	if(player.hasPermission("test.test")){
		    	openStopGUI(player);
		    	  } else{
		    	  	String message18 = getConfig().getString("AdminGUI.ServerStop.NoPermission");
		    		    String send18 = ChatColor.translateAlternateColorCodes('&', message18);
		    	  		player.sendMessage(send18);
		    	  		player.closeInventory();
		    	  		}
	    	  break;
	      case FEATHER:
	    	  player.getInventory().clear();
	    	  String message13 = getConfig().getString("AdminGUI.ClearInventory.Message");
		      String send13 = ChatColor.translateAlternateColorCodes('&', message13);
	    	  player.sendMessage(send13);
	    	  player.closeInventory();
	    	  break;
	      
	      case ELYTRA: openVliegGUI(player);
	      break;
	      
	      case BARRIER: player.closeInventory();
	      break;
	      default:
	 	}
	}
	
	/**
	 * Builds the 27-slot fly menu. Its title comes from the same key as the fly button's name, so
	 * the button label and the menu title always match.
	 */
	private void openVliegGUI(Player player){
		String message19 = getConfig().getString("AdminGUI.Fly.Title");
	    String send19 = ChatColor.translateAlternateColorCodes('&', message19);
		Inventory inv = Bukkit.createInventory(null, 27, send19);
		
		ItemStack in = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta inm = in.getItemMeta();
		ItemStack uit = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta uitm = uit.getItemMeta();
		ItemStack back = new ItemStack(Material.BARRIER);
		ItemMeta backm = back.getItemMeta();
		
		String message20 = getConfig().getString("AdminGUI.TurnOn");
	    String send20 = ChatColor.translateAlternateColorCodes('&', message20);
		String message21 = getConfig().getString("AdminGUI.TurnOff");
	    String send21 = ChatColor.translateAlternateColorCodes('&', message21);
		String message22 = getConfig().getString("AdminGUI.Back");
	    String send22 = ChatColor.translateAlternateColorCodes('&', message22);
	    
		inm.setDisplayName(send20);
		in.setItemMeta(inm);
		uitm.setDisplayName(send21);
		uit.setItemMeta(uitm);
		backm.setDisplayName(send22);
		back.setItemMeta(backm);
		
		// In a 27-slot menu slot 12 is row 1, column 3 and slot 14 row 1, column 5, placing on and
		// off on either side of the centre slot 13.
		inv.setItem(12, in);
		inv.setItem(14, uit);
		inv.setItem(0, back);
		player.openInventory(inv);
	}
	
	/**
	 * Matches the fly menu by its title; cancellation, permission and slot checks follow the same
	 * order as in the main menu handler.
	 */
	@EventHandler
	  public void onVliegenGUIInventoryClick(InventoryClickEvent event) {
		String message19 = getConfig().getString("AdminGUI.Fly.Title");
	    String send19 = ChatColor.translateAlternateColorCodes('&', message19);
	      if (!event.getInventory().getName().equalsIgnoreCase(send19))
	        return; 
	      Player player = (Player)event.getWhoClicked();
	      event.setCancelled(true);
	      if (!player.hasPermission(getConfig().getString("AdminGUI.Permission")))
	        return;
	      if (event.getCurrentItem() == null || event.getRawSlot() >= event.getInventory().getSize())
	        return;
	      switch (event.getCurrentItem().getType()) {
	      
	      // setAllowFlight grants or removes the ability to fly; the player still chooses when to
	      // take off.
	      case EMERALD_BLOCK: player.setAllowFlight(true);
	      String message23 = getConfig().getString("AdminGUI.Fly.TurnOn");
	      String send23 = ChatColor.translateAlternateColorCodes('&', message23);
	      player.sendMessage(send23);
	      player.closeInventory();
	      break;
	      
	      case REDSTONE_BLOCK: player.setAllowFlight(false);
	      String message24 = getConfig().getString("AdminGUI.Fly.TurnOff");
	      String send24 = ChatColor.translateAlternateColorCodes('&', message24);
	      player.sendMessage(send24);
	      player.closeInventory();
	      break;
	      
	      // The barrier rebuilds the main menu, which replaces this one in the player's view.
	      case BARRIER: openAdminGUI(player);
	      break;
	      
	      default:
	 	}
	}

	
	/**
	 * Builds the vanish menu with the same layout and on/off labels as the fly menu; only the
	 * title key differs, so that title must stay distinct from the other menu titles for the
	 * handlers to tell them apart.
	 */
	private void openVanishGUI(Player player){
		String message25 = getConfig().getString("AdminGUI.Invisible.Title");
	    String send25 = ChatColor.translateAlternateColorCodes('&', message25);
		Inventory inv = Bukkit.createInventory(null, 27, send25);
		
		ItemStack in = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta inm = in.getItemMeta();
		ItemStack uit = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta uitm = uit.getItemMeta();
		ItemStack back = new ItemStack(Material.BARRIER);
		ItemMeta backm = back.getItemMeta();
		
		String message26 = getConfig().getString("AdminGUI.TurnOn");
	    String send26 = ChatColor.translateAlternateColorCodes('&', message26);
	    String message27 = getConfig().getString("AdminGUI.TurnOff");
	    String send27 = ChatColor.translateAlternateColorCodes('&', message27);
	    String message28 = getConfig().getString("AdminGUI.Back");
	    String send28 = ChatColor.translateAlternateColorCodes('&', message28);
		
		inm.setDisplayName(send26);
		in.setItemMeta(inm);
		uitm.setDisplayName(send27);
		uit.setItemMeta(uitm);
		backm.setDisplayName(send28);
		back.setItemMeta(backm);
		
		inv.setItem(12, in);
		inv.setItem(14, uit);
		inv.setItem(0, back);
		player.openInventory(inv);
	}
		
	@EventHandler
	
	public void onVanishGUIInventoryClick(InventoryClickEvent event) {
		
		String message25 = getConfig().getString("AdminGUI.Invisible.Title");
	    String send25 = ChatColor.translateAlternateColorCodes('&', message25);
	      if (!event.getInventory().getName().equalsIgnoreCase(send25))
	        return; 
	      Player player = (Player)event.getWhoClicked();
	      event.setCancelled(true);
	      if (!player.hasPermission(getConfig().getString("AdminGUI.Permission")))
	        return;
	      if (event.getCurrentItem() == null || event.getRawSlot() >= event.getInventory().getSize())
	        return;
	      switch (event.getCurrentItem().getType()) {
	      
	      // Hiding goes through every online player, including the clicker, and only when the
	      // player is not yet listed, so a second click just repeats the message.
	      case EMERALD_BLOCK: if(!vanished.contains(player)){
	    	  
	    	  for(Player pl : Bukkit.getServer().getOnlinePlayers()){
	    		  pl.hidePlayer(player);
	    	  }
	    	  
	    	  vanished.add(player);
	      }
	      String message29 = getConfig().getString("AdminGUI.Invisible.TurnOn");
	      String send29 = ChatColor.translateAlternateColorCodes('&', message29);
	      player.sendMessage(send29);
	      player.closeInventory();
	      break;
	      
	      // Showing runs for every online player whether or not the clicker is listed; removing an
	      // absent player from the list does nothing.
	      case REDSTONE_BLOCK: for(Player pl : Bukkit.getServer().getOnlinePlayers()){
    		  pl.showPlayer(player);
    	  }
	      vanished.remove(player);
	      String message30 = getConfig().getString("AdminGUI.Invisible.TurnOff");
		  String send30 = ChatColor.translateAlternateColorCodes('&', message30);
		  player.sendMessage(send30);
	      player.closeInventory();
	      break;
	      
	      case BARRIER: openAdminGUI(player);
	      break;
	      
	      default:
		 	}
		
	}
	
	/**
	 * Builds the reload confirmation with a single continue button in the centre slot 13 and the
	 * back barrier in slot 0.
	 */
	private void openReloadGUI(Player player){
		String message31 = getConfig().getString("AdminGUI.ServerReload.Title");
	    String send31 = ChatColor.translateAlternateColorCodes('&', message31);
		Inventory inv = Bukkit.createInventory(null, 27, send31);
		
		ItemStack in = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta inm = in.getItemMeta();
		ItemStack back = new ItemStack(Material.BARRIER);
		ItemMeta backm = back.getItemMeta();
		
			
		String message32 = getConfig().getString("AdminGUI.ServerReload.Continue");
	    String send32 = ChatColor.translateAlternateColorCodes('&', message32);
	
	    
	    String message34 = getConfig().getString("AdminGUI.Back");
	    String send34 = ChatColor.translateAlternateColorCodes('&', message34);
	    
		inm.setDisplayName(send32);
		in.setItemMeta(inm);
		
		backm.setDisplayName(send34);
		back.setItemMeta(backm);
		
		inv.setItem(13, in);
		inv.setItem(0, back);
		
		player.openInventory(inv);
	}
	
	/**
	 * Checks both the configured permission and test.test again at click time, since the main menu
	 * check only ran when this menu was opened.
	 */
	@EventHandler
	  public void onReloadGUIInventoryClick(InventoryClickEvent event) {
		String message31 = getConfig().getString("AdminGUI.ServerReload.Title");
	    String send31 = ChatColor.translateAlternateColorCodes('&', message31);
	      if (!event.getInventory().getName().equalsIgnoreCase(send31))
	        return; 
	      
	      Player player = (Player)event.getWhoClicked();
	      event.setCancelled(true);
	      if (!player.hasPermission(getConfig().getString("AdminGUI.Permission")) || !player.hasPermission("test.test"))
	        return;
	      if (event.getCurrentItem() == null || event.getRawSlot() >= event.getInventory().getSize())
	        return;
	      switch (event.getCurrentItem().getType()) {
	      
	      // The broadcast goes out before the reload starts, so players see it first.
	      case EMERALD_BLOCK: 
	    	  String message35 = getConfig().getString("AdminGUI.ServerReload.Broadcast");
	    	  String send35 = ChatColor.translateAlternateColorCodes('&', message35);
	    	  Bukkit.broadcastMessage(send35);
	    	Bukkit.reload();
	    	player.closeInventory();
	    	
	      break;
	      
	      case BARRIER: openAdminGUI(player);
	      break;
	      
	      default:
		 	}
	}
	
	
	/**
	 * Same layout as the reload confirmation, with the stop title and continue label from config.
	 */
	private void openStopGUI(Player player){
		String message31 = getConfig().getString("AdminGUI.ServerStop.Title");
	    String send31 = ChatColor.translateAlternateColorCodes('&', message31);
		Inventory inv = Bukkit.createInventory(null, 27, send31);
		
		ItemStack in = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta inm = in.getItemMeta();
		ItemStack back = new ItemStack(Material.BARRIER);
		ItemMeta backm = back.getItemMeta();
		
			
		String message32 = getConfig().getString("AdminGUI.ServerStop.Continue");
	    String send32 = ChatColor.translateAlternateColorCodes('&', message32);
	
	    
	    String message34 = getConfig().getString("AdminGUI.Back");
	    String send34 = ChatColor.translateAlternateColorCodes('&', message34);
	    
		inm.setDisplayName(send32);
		in.setItemMeta(inm);
		
		backm.setDisplayName(send34);
		back.setItemMeta(backm);
		
		inv.setItem(13, in);
		inv.setItem(0, back);
		
		player.openInventory(inv);
	}
	
	
	
	/**
	 * Like the reload handler, but its continue button shuts the server down.
	 */
	@EventHandler
	  public void onStopGUIInventoryClick(InventoryClickEvent event) {
		String message31 = getConfig().getString("AdminGUI.ServerStop.Title");
	    String send31 = ChatColor.translateAlternateColorCodes('&', message31);
	      if (!event.getInventory().getName().equalsIgnoreCase(send31))
	        return; 
	      
	      Player player = (Player)event.getWhoClicked();
	      event.setCancelled(true);
	      if (!player.hasPermission(getConfig().getString("AdminGUI.Permission")) || !player.hasPermission("test.test"))
	        return;
	      if (event.getCurrentItem() == null || event.getRawSlot() >= event.getInventory().getSize())
	        return;
	      switch (event.getCurrentItem().getType()) {
	      
	      // The broadcast is sent first so players are told before shutdown begins.
	      case EMERALD_BLOCK: 
	    	  String message36 = getConfig().getString("AdminGUI.ServerStop.Broadcast");
	    	  String send36 = ChatColor.translateAlternateColorCodes('&', message36);
	    	  Bukkit.broadcastMessage(send36);
	    	Bukkit.shutdown();
	    	player.closeInventory();
	    	
	      break;
	      
	      case BARRIER: openAdminGUI(player);
	      break;
	      
	      default:
		 	}
	}
	
	
}
