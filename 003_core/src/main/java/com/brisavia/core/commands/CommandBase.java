package com.brisavia.core.commands;

import com.brisavia.core.BrisaVia;

import java.util.Iterator;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class CommandBase {
	public static BrisaVia plugin;

	/**
	 * "None" and anything ending in ".png" pass through unchanged. Anything else is looked up as
	 * an alias, and null is returned when no alias matches.
	 */
	protected String checkUrl(String string) {
		String returns = null;
		if (string.equalsIgnoreCase("None")) {
			// "None" clears the skin or cape
			returns = string;
		} else if (!string.endsWith(".png")) {
			Iterator<String> it = plugin.config.getUrlAliases().iterator();
			while (it.hasNext()) {
				String curr = it.next();
				if (curr.startsWith(string + ":", 0)) {
					returns = curr.substring(curr.indexOf(':') + 1, curr
							.length());
					break;
				}
			}
		} else {
			returns = string;
		}
		return returns;
	}

	/**
	 * The NPC whose id is the first value of the sender's "selected" metadata. Any other sender, a
	 * player with none selected, or an id the registry no longer holds is told that no NPC is
	 * selected, and null is returned.
	 */
	public static NPC selectedNPC(CommandSender sender) {
		NPC npc = null;
		if (sender instanceof Player && !((Player) sender).getMetadata("selected").isEmpty()) {
			npc = CitizensAPI.getNPCRegistry().getById(((Player) sender).getMetadata("selected").get(0).asInt());
		}
		if (npc == null) {
			sender.sendMessage("No NPC selected");
		}
		return npc;
	}
}
