// Stand-in of Spout's SpoutManager: the Spout view of each player entity.
package org.getspout.spoutapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager {
	private static final Map<Player, SpoutPlayer> players = new HashMap<Player, SpoutPlayer>();

	public static SpoutPlayer getPlayer(Player player) {
		SpoutPlayer spoutPlayer = players.get(player);
		if (spoutPlayer == null) {
			spoutPlayer = new SpoutPlayer(player);
			players.put(player, spoutPlayer);
		}
		return spoutPlayer;
	}
}
