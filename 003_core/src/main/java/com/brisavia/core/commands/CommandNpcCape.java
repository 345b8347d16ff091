/*
 * Handles /npccape for operators or holders of brisavia.setnpccape, setting or clearing the cape
 * of the sender's selected NPC. checkUrl turns the argument into a URL: it maps an alias, or
 * passes through a .png URL or "None". When trusted sources are on, cmdNPCCape checks the URL
 * against the trusted prefixes before handing it to the appearance manager.
 */
package com.brisavia.core.commands;

import com.brisavia.core.BrisaVia;

import java.util.Iterator;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandNpcCape extends CommandBase implements CommandExecutor {

	public CommandNpcCape(BrisaVia instance) {
		plugin = instance;
	}

	/**
	 * The target is the sender's selected NPC, taken from the first value of the "selected"
	 * metadata as an NPC id. Any other sender, or a player with no NPC selected, is told so.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		boolean returning = false;
		if (cmd.getName().equalsIgnoreCase("npccape")
				&& (sender.isOp() || sender.hasPermission("brisavia.setnpccape")) && args.length >= 1) {
			NPC npc = selectedNPC(sender);
			if (npc != null) {
				String url = checkUrl(args[0]);
				cmdNPCCape(sender, url, npc);
			}
			// True even when no NPC is selected, because selectedNPC has already told the sender.
			// With no argument, false is returned and Bukkit shows the usage text.
			returning = true;
		}
		return returning;
	}

	private void cmdNPCCape(CommandSender sender, String url, NPC npc) {
		boolean found = false;
		if (url != null) {
			// "None" skips the trusted-source check and is saved without a reply to the sender.
			if (url.equalsIgnoreCase("None")) {
				plugin.appearanceManager.setNPCCape(npc, url);
			} else {
				if (plugin.config
						.getTrustedSourcesEnabled()) {
					Iterator<String> it = plugin.config
							.getTrustedSources().iterator();
					while (it.hasNext()) {
						String test = it.next();
						// Each entry is a case-sensitive prefix of the whole URL, and the first
						// match sets the cape.
						if (url.startsWith(test)) {
							found = true;
							plugin.appearanceManager.setNPCCape(npc, url);
							sender.sendMessage("Setting " + npc.getId()
									+ " Cape Set to " + url);
							break;
						}
					}
					if (!found) {
						sender.sendMessage("Cape not from trusted source, Not Set");
					}
				} else {
					plugin.appearanceManager.setNPCCape(npc, url);
					sender.sendMessage("Setting " + npc.getId()
							+ " Cape Set to " + url);
				}
			}
		} else {
			sender.sendMessage("Invalide URL or Alias");
		}
	}
}
