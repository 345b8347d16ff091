/*
 * Handles the npcskin, npccape and brisavia commands. The skin and cape commands act on the
 * sender's selected NPC. When TrustedSources is enabled, the URL must start with one of the
 * configured prefixes. The URL is then handed to plugin.appearanceManager, which applies and
 * stores it. brisavia is for ops only and offers help plus reading and setting UpdateTicks. The
 * plugin reference is kept in a static field set by the constructor.
 */
package com.brisavia.core;

import java.util.Iterator;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.getspout.spoutapi.player.SpoutPlayer;

import com.brisavia.core.commands.CommandBase;

public class CSCommandEx implements CommandExecutor {
	public static BrisaVia plugin;
	public SpoutPlayer sPlayer;
	
	public CSCommandEx(BrisaVia instance) {
		plugin = instance;
	}
	
	/**
	 * A sender lacking op or the matching permission, or a skin or cape command with no argument,
	 * falls through to false, and Bukkit then shows the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String url;
		// Only args[0] is read as the URL; any further arguments are ignored.
		if (cmd.getName().equalsIgnoreCase("npcskin") && (sender.isOp() || sender.hasPermission("brisavia.setnpcskin")) && args.length >= 1)
		{
			// The target NPC is the sender's selected one; CommandBase.selectedNPC tells any other
			// sender that no NPC is selected.
			NPC npc = CommandBase.selectedNPC(sender);
			url = args[0];
			if (npc != null) {
				cmdNPCSkin(sender, url, npc);
			}
			// true is returned even when no NPC is selected, so Bukkit does not also print the
			// usage text.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("npccape") && (sender.isOp() || sender.hasPermission("brisavia.setnpccape")) && args.length >= 1)
		{
			NPC npc = CommandBase.selectedNPC(sender);
			url = args[0];
			if (npc != null) {
				cmdNPCCape(sender, url, npc);
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("brisavia") && sender.isOp())
		{
			cmdBrisaVia(sender, args);
			return true;
		}
		
		return false;
	}
	/**
	 * With no arguments this prints the version. "get" and "set" read the setting name from
	 * args[1], and "set" parses args[2] as a long; a missing or non-numeric one is told so.
	 */
	private void cmdBrisaVia(CommandSender sender, String[] args) {
		if (args.length >= 1){
			if (args[0].equalsIgnoreCase("Help")){
				sender.sendMessage("/npcskin <skinurl> (npcuid)");
				sender.sendMessage("/npccape <capeurl> (npcuid)");
				sender.sendMessage("/brisavia <Help>|(<get|set|remove> <setting> (value))");
			} else if ((args[0].equalsIgnoreCase("get") && args.length < 2) || (args[0].equalsIgnoreCase("set") && args.length < 3)){
				sender.sendMessage("Use /brisavia help for more information");
			} else if (args[0].equalsIgnoreCase("get")){
				// The setting name is matched without case, so "updateticks" also works.
				if (args[1].equalsIgnoreCase("UpdateTicks")){
					sender.sendMessage("UpdateTicks: "+ plugin.config.getUpdateTicks());
				} else {
					sender.sendMessage("Setting "+ args[1]+ "was not found");
				}
			} else if (args[0].equalsIgnoreCase("set")){
				if (args[1].equalsIgnoreCase("UpdateTicks")){
					long val;
					try {
						// For example "600" becomes 600, while "10s" throws NumberFormatException
						// and returns before anything is saved.
						val = Long.parseLong(args[2]);
					} catch (NumberFormatException e) {
						sender.sendMessage("UpdateTicks must be a number");
						return;
					}
					// The running task keeps its old interval, because BrisaVia reads UpdateTicks
					// only when it schedules the task.
					plugin.config.setUpdateTicks(val);
					sender.sendMessage("UpdateTicks is now " + plugin.config.getUpdateTicks());
					sender.sendMessage("UpdateTicks requres a reboot to take effect");
				} else {
					sender.sendMessage("Setting "+ args[1]+ "was not found");
				}
			} else if (args[0].equalsIgnoreCase("remove")){
				sender.sendMessage("Not Implemented Use /brisavia help for more information");
			}
		} else {
			sender.sendMessage("BrisaVia Version: " + plugin.pluginDescriptionFile.getVersion());
			sender.sendMessage("Use /brisavia help for more information");
		}
	}
	private void cmdNPCCape(CommandSender sender, String url, NPC npc) {
		boolean found = false;
		// "None" skips the source check and sends no confirmation.
		if (url.equalsIgnoreCase("None")){
			plugin.appearanceManager.setNPCCape(npc, url);
		} else { 
			if (plugin.config.getTrustedSourcesEnabled()){
				Iterator<String> it = plugin.config.getTrustedSources().iterator();
				while(it.hasNext()){
					String test = it.next();
					// This is a plain prefix test: with an entry "abc", the URL "abcdef" passes
					// and "xabc" does not. The first match applies the cape and breaks, so it is
					// set only once.
					if (url.startsWith(test)) {
						found = true;
						plugin.appearanceManager.setNPCCape(npc, url);
						sender.sendMessage("Setting "+npc.getId()+" Cape Set to "+ url);
						break;
					}
				}
				if (!found){
					sender.sendMessage("Cape not from trusted source, Not Set");
				}
			} else {
				// With TrustedSources disabled, any URL is accepted.
				plugin.appearanceManager.setNPCCape(npc, url);
				sender.sendMessage("Setting "+npc.getId()+" Cape Set to "+ url);
			}
		}
	}
	/**
	 * Same flow as cmdNPCCape, but for skins.
	 */
	private void cmdNPCSkin(CommandSender sender, String url, NPC npc) {
		
		boolean found = false;
		if (url.equalsIgnoreCase("None")){
			plugin.appearanceManager.setNPCSkin(npc, url);
		} else { 
			if (plugin.config.getTrustedSourcesEnabled()){
				Iterator<String> it = plugin.config.getTrustedSources().iterator();
				while(it.hasNext()){
					String test = it.next();
					if (url.startsWith(test)) {
						found = true;
						plugin.appearanceManager.setNPCSkin(npc, url);
						sender.sendMessage("Setting "+npc.getId()+" Skin Set to "+ url);
						break;
					}
				}
				if (!found){
					sender.sendMessage("Skin not from trusted source, Not Set");
				}
			} else {
				plugin.appearanceManager.setNPCSkin(npc, url);
				sender.sendMessage("Setting "+npc.getId()+" Skin Set to "+ url);
			}
		}
	}
}
