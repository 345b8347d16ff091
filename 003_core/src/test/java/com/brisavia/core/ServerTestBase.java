package com.brisavia.core;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts a stand-in server in a temporary folder, with BrisaVia enabled beside the Spout and
 * Citizens stand-ins, and sends commands as its player.
 */
public abstract class ServerTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected StandInServer server;
	protected BrisaVia brisaVia;
	protected StandInPlayer player;

	protected void start() {
		server = new StandInServer(folder.getRoot());
		player = server.getPlayer();
		enableBrisaVia();
	}

	protected void enableBrisaVia() {
		brisaVia = new BrisaVia();
		server.loadPlugin(brisaVia, new PluginDescriptionFile(new InputStreamReader(
				BrisaVia.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)));
	}

	/** What the player is sent for the command line. */
	protected List<String> run(String line) {
		int before = player.getMessages().size();
		server.dispatch(player, line);
		return new ArrayList<String>(player.getMessages().subList(before, player.getMessages().size()));
	}

	protected void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	protected NPC npc(int id) {
		return CitizensAPI.getNPCRegistry().getById(id);
	}

	/** What Spout shows on the NPC's current entity. */
	protected SpoutPlayer spout(NPC npc) {
		return SpoutManager.getPlayer((Player) npc.getBukkitEntity());
	}

	protected File configFile() {
		return new File(folder.getRoot(), "plugins/BrisaVia/config.yml");
	}

	protected String configYml() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}
}
