// Stand-in of Spout's SpoutPlayer: records the skin and cape that the entity shows, and prints each change.
package org.getspout.spoutapi.player;

import org.bukkit.entity.Player;

public class SpoutPlayer {
	private final Player player;
	private String skin;
	private String cape;

	public SpoutPlayer(Player player) {
		this.player = player;
	}

	public void setSkin(String url) {
		skin = url;
		System.out.println("[Spout] " + player.getName() + " shows skin " + url);
	}

	public void setCape(String url) {
		cape = url;
		System.out.println("[Spout] " + player.getName() + " shows cape " + url);
	}

	public void resetSkin() {
		skin = null;
		System.out.println("[Spout] " + player.getName() + " shows the default skin");
	}

	public void resetCape() {
		cape = null;
		System.out.println("[Spout] " + player.getName() + " shows no cape");
	}

	/** The skin URL shown, null for the default skin. */
	public String getSkin() {
		return skin;
	}

	/** The cape URL shown, null for none. */
	public String getCape() {
		return cape;
	}
}
