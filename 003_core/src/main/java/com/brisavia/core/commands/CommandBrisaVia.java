/*
 * Handles the /brisavia admin command for operators: help, reading and changing settings, and
 * reloading the config. onCommand checks the command name and op status, then cmdBrisaVia
 * dispatches on the first argument to get, set or the inline reload. Settings go through the
 * plugin's shared Config, so each change is saved to the file at once.
 */
package com.brisavia.core.commands;

import com.brisavia.core.AppearanceManager;
import com.brisavia.core.BrisaVia;
import com.brisavia.core.Config;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandBrisaVia implements CommandExecutor {
	public static BrisaVia plugin;

	public CommandBrisaVia(BrisaVia instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Returning false for a non-op makes Bukkit send the command's usage text rather than a
		// denial message.
		boolean returning = false;
		if (cmd.getName().equalsIgnoreCase("brisavia")
				&& sender.isOp()) {
			cmdBrisaVia(sender, args);
			returning = true;
		}
		return returning;
	}

	private void cmdBrisaVia(CommandSender sender, String[] args) {
		// With no arguments the version is shown; an unknown first word gets no reply.
		if (args.length >= 1) {
			if (args[0].equalsIgnoreCase("Help")) {
				sender.sendMessage("/npcskin <skinurl> (npcuid)");
				sender.sendMessage("/npccape <capeurl> (npcuid)");
				sender
						.sendMessage("/brisavia <Help>|(<get|set|remove> <setting> (value))|<reload>");
			} else if (args[0].equalsIgnoreCase("get")) {
				get(sender, args);
			} else if (args[0].equalsIgnoreCase("set")) {
				set(sender, args);
			} else if (args[0].equalsIgnoreCase("remove")) {
				sender.sendMessage("Not Implemented Use /brisavia help for more information");
			} else if (args[0].equalsIgnoreCase("reload")) {
				// Reads config.yml again into a new Config, which keeps the NPCs of the old one,
				// and hands it to a new AppearanceManager, so both save to the reloaded file.
				Config old = plugin.config;
				// The file must be reread before the new Config is built, because the Config
				// constructor takes plugin.getConfig() and caches its settings. The new Config's
				// sets start empty, which is why the old ones are copied across.
				plugin.reloadConfig();
				plugin.config = new Config(plugin);
				plugin.config.getSkinList().addAll(old.getSkinList());
				plugin.config.getCapeList().addAll(old.getCapeList());
				// The listener and the commands read plugin.appearanceManager on each call, so
				// they use the new manager from here on.
				plugin.appearanceManager = new AppearanceManager(plugin, plugin.config);
				sender.sendMessage("BrisaVia reloaded");
			}
		} else {
			sender.sendMessage("BrisaVia Version: "
					+ plugin.pluginDescriptionFile.getVersion());
			sender.sendMessage("Use /brisavia help for more information");
		}
	}

	private void get(CommandSender sender, String[] args) {
		// UpdateTicks is the only setting that get can read.
		if (args.length < 2) {
			sender.sendMessage("Use /brisavia help for more information");
		} else if (args[1].equalsIgnoreCase("UpdateTicks")) {
			sender.sendMessage("UpdateTicks: "
					+ plugin.config.getUpdateTicks());
		} else {
			sender.sendMessage("Setting " + args[1] + " was not found");
		}
	}

	/**
	 * "set UpdateTicks <n>" needs args[2] to parse as a long, else the sender is told so. The value
	 * is saved straight away, but the reply tells the sender a restart is needed.
	 */
	private void set(CommandSender sender, String[] args) {
		if (args.length < 3) {
			sender.sendMessage("Use /brisavia help for more information");
		} else if (args[1].equalsIgnoreCase("UpdateTicks")) {
			long val;
			try {
				val = Long.parseLong(args[2]);
			} catch (NumberFormatException e) {
				sender.sendMessage("UpdateTicks must be a number");
				return;
			}
			plugin.config.setUpdateTicks(val);
			sender.sendMessage("UpdateTicks is now "
					+ plugin.config.getUpdateTicks());
			sender.sendMessage("UpdateTicks requres a reboot to take effect");
		} else if(args[1].equalsIgnoreCase("Alias")){
			plugin.config.setUrlAlias(args[2]);
			sender.sendMessage("Alias " + args[2] + " is now set");
		}else {
			sender.sendMessage("Setting " + args[1] + " was not found");
		}
	}
}
