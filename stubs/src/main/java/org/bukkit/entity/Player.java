// Stand-in of Bukkit's Player: an entity that sends commands and is sent messages.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
	String getName();
}
