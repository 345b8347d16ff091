/*
 * Handles /npcskin for operators or holders of brisavia.setnpcskin in the same way as the cape
 * command. It resolves the argument with checkUrl, checks trusted prefixes when they are enabled,
 * and saves and applies the skin for the sender's selected NPC.
 */
package com.brisavia.core.commands;

import com.brisavia.core.BrisaVia;

import java.util.Iterator;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandNpcSkin extends CommandBase implements CommandExecutor {

	public CommandNpcSkin(BrisaVia instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		boolean returning = false;
		if (cmd.getName().equalsIgnoreCase("npcskin")
				&& (sender.isOp() || sender.hasPermission("brisavia.setnpcskin")) && args.length >= 1) {
			NPC npc = selectedNPC(sender);
			if (npc != null) {
				String url = checkUrl(args[0]);
				cmdNPCSkin(sender, url, npc);
			}
			// True even when no NPC is selected; selectedNPC has already told the sender.
			returning = true;
		}
		return returning;
	}

	private void cmdNPCSkin(CommandSender sender, String url, NPC npc) {
		boolean found = false;
		// A null URL from checkUrl, meaning an unknown alias or a name that is not .png, falls
		// through with no message to the sender.
		if (url != null) {
			// "None" skips the trusted-source check and clears the saved skin without a reply.
			if (url.equalsIgnoreCase("None")) {
				plugin.appearanceManager.setNPCSkin(npc, url);
			} else {
				if (plugin.config
						.getTrustedSourcesEnabled()) {
					Iterator<String> it = plugin.config
							.getTrustedSources().iterator();

					while (it.hasNext()) {
						String test = it.next();
						if (url.startsWith(test)) {
							found = true;
							plugin.appearanceManager.setNPCSkin(npc, url);
							sender.sendMessage("Setting " + npc.getId()
									+ " Skin Set to " + url);
							break;
						}
					}
					if (!found) {
						sender.sendMessage("Skin not from trusted source, Not Set");
					}
				} else {
					plugin.appearanceManager.setNPCSkin(npc, url);
					sender.sendMessage("Setting " + npc.getId()
							+ " Skin Set to " + url);
				}
			}
		}
	}
}
