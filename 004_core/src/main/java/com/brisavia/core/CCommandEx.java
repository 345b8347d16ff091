package com.brisavia.core;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.getspout.spoutapi.player.SpoutPlayer;

public class CCommandEx implements CommandExecutor {
	public static BrisaVia plugin;
	public SpoutPlayer sPlayer;
	
	public CCommandEx(BrisaVia instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Each command runs only for an operator or a holder of its own permission, given a uid of
		// up to nine digits and a URL; otherwise false is returned, so Bukkit shows the command's
		// usage text.
		if (cmd.getName().equalsIgnoreCase("npcskin") && (sender.isOp() || sender.hasPermission("brisavia.setnpcskin"))
				&& args.length >= 2 && args[0].matches("\\d{1,9}")) {
			// args[0] is the NPC uid and args[1] the URL.
			int uid = Integer.parseInt(args[0]);
			String url = args[1];
			plugin.cam.setNPCSkin(uid,url);
			sender.sendMessage(uid + " Skin Set to " + url);
			return true;
		}
		else if (cmd.getName().equalsIgnoreCase("npccape") && (sender.isOp() || sender.hasPermission("brisavia.setnpccape"))
				&& args.length >= 2 && args[0].matches("\\d{1,9}")) {
			int uid = Integer.parseInt(args[0]);
			String url = args[1];
			plugin.cam.setNPCCape(uid,url);
			sender.sendMessage(uid + " Cape Set to " + url);
			return true;
		}
		return false; 
	}

}
