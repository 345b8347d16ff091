package com.brisavia.core;

import java.util.Iterator;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.SpoutPlayer;

/**
 * Runs /npcskin, /npccape and /brisavia. The NPC is the first value of the player's "selected"
 * metadata, read as an id.
 */
public class CSCommandEx implements CommandExecutor {
    
    public static BrisaVia plugin;
    public SpoutPlayer sPlayer;
    
    /**
     * Constructor function
     * 
     * @param instance of the plugin
     */
    public CSCommandEx(BrisaVia instance) {
        plugin = instance;
    }
    
    /**
     * Hadnles Commands sent to the Server
     * 
     * @param sender The thing that sent the command
     * @param cmd The command sent
     * @param commandLabel The command label
     * @param args Command arguments to process
     * @return true if the command was handled correctly
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

    	Player player = sender instanceof Player ? (Player)sender : null;
    	
        // Ops skip the permission check. Without the permission, or without an argument, control
        // falls through to return false.
        if (cmd.getName().equalsIgnoreCase("npcskin") && (sender.isOp() || sender.hasPermission("brisavia.setnpcskin")) && args.length >= 1) {
        	/*
        	 * command looks like this
        	 * 
        	 * /npcskin <skinurl>
        	 * 
        	 *   skinurl - the url to the skin
        	 *   
        	 *   the npc is taken from the player's "selected" metadata; without one the sender is told so
        	 *   
        	 * if skinurl is None it removes the skin and removes the npc from the skin list
        	 * 
        	 */
        	NPC npc = null;
        	if (player != null && !player.getMetadata("selected").isEmpty()) {
        		npc = CitizensAPI.getNPCRegistry().getNPC(player.getMetadata("selected").get(0).asInt());
        	}
        	String url;
        	    	    	
        	url = args[0];
        	if (npc == null) {
        		sender.sendMessage("No NPC selected");
        	} else {
        		cmdNPCSkin(sender, url, npc);
        	}
        	return true;
        } else if (cmd.getName().equalsIgnoreCase("npccape") && (sender.isOp() || sender.hasPermission("brisavia.setnpccape")) && args.length >= 1) {
        	
        	/*
        	 * command looks like this
        	 * 
        	 * /npccape <capeurl>
        	 * 
        	 *   capeurl - the url to the cape
        	 *   
        	 *   the npc is taken from the player's "selected" metadata; without one the sender is told so
        	 *   
        	 * if capeurl is None it removes the cape and removes the npc from the cape list
        	 * 
        	 */
        	
        	NPC npc = null;
        	if (player != null && !player.getMetadata("selected").isEmpty()) {
        		npc = CitizensAPI.getNPCRegistry().getNPC(player.getMetadata("selected").get(0).asInt());
        	}
        	String url;
        	    	    	
        	url = args[0];
        	if (npc == null) {
        		sender.sendMessage("No NPC selected");
        	} else {
        		cmdNPCCape(sender, url, npc);
        	}
        	return true;
        } else if (cmd.getName().equalsIgnoreCase("brisavia") && (sender.isOp())) {
        	/*
        	 * /brisavia <Help>|(<get|set|remove> <setting> (value))
        	 */        			 
        	cmdBrisaVia(sender, args);
        	return true;
        }       
        // Returning false makes Bukkit print the command's usage.
        return false; 
    }
    
	/**
	 * With no arguments this prints the version. get and set only recognise UpdateTicks, and a
	 * missing setting or value gets a pointer to help. remove only replies with a message.
	 */
	private void cmdBrisaVia(CommandSender sender, String[] args) {
		if (args.length >= 1) {
			if (args[0].equalsIgnoreCase("Help")) { // /brisavia help
				sender.sendMessage("/npcskin <skinurl> (npcuid)");
				sender.sendMessage("/npccape <capeurl> (npcuid)");
				sender.sendMessage("/brisavia <Help>|(<get|set|remove> <setting> (value))");
			} else if ((args[0].equalsIgnoreCase("get") && args.length < 2) || (args[0].equalsIgnoreCase("set") && args.length < 3)) {
				sender.sendMessage("Use /brisavia help for more information");
			} else if (args[0].equalsIgnoreCase("get")) {
				if (args[1].equalsIgnoreCase("UpdateTicks")) {
					sender.sendMessage("UpdateTicks: " +  plugin.csConfig.getUpdateTicks());
				} else {
					sender.sendMessage("Setting " + args[1] + "was not found");	
				}				
			} else if (args[0].equalsIgnoreCase("set")) {
				
				if (args[1].equalsIgnoreCase("UpdateTicks")) {
					// Non-numeric input is told so.
					long val;
					try {
						val = Long.parseLong(args[2]);
					} catch (NumberFormatException e) {
						sender.sendMessage("UpdateTicks must be a number");
						return;
					}
					// Changes only the config value. The running task keeps its old period until
					// the plugin starts again.
					plugin.csConfig.setUpdateTicks(val);
					sender.sendMessage("UpdateTicks is now " + plugin.csConfig.getUpdateTicks());
					sender.sendMessage("UpdateTicks requres a reboot to take effect");
				} else {
					sender.sendMessage("Setting " + args[1] + "was not found");
				}
				
			} else if (args[0].equalsIgnoreCase("remove")) {
				sender.sendMessage("Not Implemented Use /brisavia help for more information");
			}
		} else {
	    	sender.sendMessage("BrisaVia Version: " + plugin.pdfFile.getVersion());
	    	sender.sendMessage("Use /brisavia help for more information");			
		}
		
	}

	private void cmdNPCCape(CommandSender sender, String url, NPC npc) {
		boolean found = false;
		if (url.equalsIgnoreCase("None")) {
			plugin.csAppearanceManager.setNPCCape(npc, url);
		} else {
			/*
			 *  check if trust sources is in use
			 */
			if (plugin.csConfig.getTrustedSourcesEnabled()) {
				/*
				 *  if in use check all matching trusted sources
				 */
				Iterator<String> it = plugin.csConfig.getTrustedSources().iterator();
				
				while (it.hasNext()) {
					String test = it.next();
					if (url.startsWith(test)) {
						found = true;
						plugin.csAppearanceManager.setNPCCape(npc, url);	
						sender.sendMessage("Setting " + npc.getId() + " Cape Set to " + url);
						break;
					}
				}
				if (!found) {
					sender.sendMessage("Cape not from trusted source, Not Set");
				}
			} else {
				/*
				 *  if TrustSource is not in use the cape is set directly
				 */
				plugin.csAppearanceManager.setNPCCape(npc, url);
				sender.sendMessage("Setting " + npc.getId() + " Cape Set to " + url);
			}
		}
	}

	/**
	 * Follows the same rules as cmdNPCCape, applied to skins.
	 */
	private void cmdNPCSkin(CommandSender sender, String url, NPC npc) {
		boolean found = false;
		
		if (url.equalsIgnoreCase("None")) {
			plugin.csAppearanceManager.setNPCSkin(npc, url);
		} else {
			/*
			 *  check if trust sources is in use
			 */
			if (plugin.csConfig.getTrustedSourcesEnabled()) {
				/*
				 *  if in use check all matching trusted sources
				 */
				Iterator<String> it = plugin.csConfig.getTrustedSources().iterator();

				while (it.hasNext()) {
					String test = it.next();
					if (url.startsWith(test)) {
						found = true;
						plugin.csAppearanceManager.setNPCSkin(npc, url);
						sender.sendMessage("Setting " + npc.getId() + " Skin Set to " + url);
						break;
					}
				}
				if (!found) {
					sender.sendMessage("Skin not from trusted source, Not Set");
				}
			} else {
				
				/*
				 *  if TrustSource is not in use the skin is set directly
				 */
				
				plugin.csAppearanceManager.setNPCSkin(npc, url);
				sender.sendMessage("Setting " + npc.getId() + " Skin Set to " + url);
			}
		}
	}
}
