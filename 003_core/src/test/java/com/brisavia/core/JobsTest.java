/*
 * Drives each BrisaVia feature end to end through ServerTestBase: enabling, the two dressing
 * commands, the brisavia settings command, reload, respawn and the repeating refresh task. Each
 * test calls start() or builds its own server, then sends command lines as the player with run().
 * It checks the replies, what Spout shows on the NPC's current entity, and the text of config.yml.
 * Time passes only through ticks(), which advances the scheduler one tick per call.
 */
package com.brisavia.core;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.CommandSender;
import org.junit.Test;

import standin.StandInServer;

import com.brisavia.core.commands.CommandBrisaVia;
import com.brisavia.core.commands.CommandNpcCape;
import com.brisavia.core.commands.CommandNpcSkin;

/** One test a job, each through the stand-in server. */
public class JobsTest extends ServerTestBase {
	static final String SKIN = "http://skins.example/bob.png";
	static final String CAPE = "http://skins.example/cape.png";

	@Test
	public void enableHooksBothWritesDefaultsAndRegistersCommands() throws Exception {
		start();
		assertTrue(brisaVia.isEnabled());
		// The file is dumped in YAML block style, so list items appear as "- item" lines, and
		// matching text pins the key names as written.
		String yml = configYml();
		assertTrue(yml.contains("Enabled: false"));
		assertTrue(yml.contains("- localhost"));
		assertTrue(yml.contains("SkinUpdateTicks: 500"));
		assertTrue(yml.contains("- yoshi:http://www.minecraftskins.info/yoshi.png"));
		assertTrue(brisaVia.getCommand("npcskin").getExecutor() instanceof CommandNpcSkin);
		assertTrue(brisaVia.getCommand("npccape").getExecutor() instanceof CommandNpcCape);
		assertTrue(brisaVia.getCommand("brisavia").getExecutor() instanceof CommandBrisaVia);
	}

	@Test
	public void enableWithoutSpoutOrCitizensDisablesItself() {
		for (String host : asList("Spout", "Citizens")) {
			// A fresh server each pass means only one of Spout and Citizens is missing at a time.
			// disablePlugin runs that host's onDisable before BrisaVia is loaded.
			server = new StandInServer(folder.getRoot());
			player = server.getPlayer();
			server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin(host));
			enableBrisaVia();
			assertFalse(host, brisaVia.isEnabled());
			// With BrisaVia disabled, its command is not served, so the player gets this line
			// rather than a usage.
			assertEquals(singletonList("Unknown command: brisavia"), run("/brisavia"));
		}
	}

	@Test
	public void npcskinAndNpccapeDressTheSelectedNpc() throws Exception {
		start();
		// Before any npc create, the player has no "selected" metadata, so both commands refuse.
		assertEquals(singletonList("No NPC selected"), run("/npcskin " + SKIN));
		assertEquals(singletonList("No NPC selected"), run("/npccape " + CAPE));
		final List<String> toConsole = new ArrayList<String>();
		// A sender that is not a Player, allowed everything, whose replies go to toConsole. It has
		// no entity to hold a selection, so it gets the same refusal.
		server.dispatch(new CommandSender() {
			public boolean isOp() {
				return true;
			}

			public boolean hasPermission(String permission) {
				return true;
			}

			public void sendMessage(String message) {
				toConsole.add(message);
			}
		}, "/npcskin " + SKIN);
		assertEquals(singletonList("No NPC selected"), toConsole);
		// Create spawns the NPC and stores its id in the player's "selected" metadata, so from
		// here on the commands act on Bob.
		run("npc create Bob");
		// With no URL the executors return false, and PluginCommand sends the usage line from
		// plugin.yml.
		assertEquals(singletonList("/npcskin <skinurl> (npcuid)"), run("/npcskin"));
		assertEquals(singletonList("/npccape <capeurl> (npcuid)"), run("/npccape"));
		NPC bob = npc(0);
		// The 0 is Bob's id, because the registry numbers NPCs from 0 in creation order.
		assertEquals(singletonList("Setting 0 Skin Set to " + SKIN), run("/npcskin " + SKIN));
		assertEquals(singletonList("Setting 0 Cape Set to " + CAPE), run("/npccape " + CAPE));
		assertEquals(SKIN, spout(bob).getSkin());
		assertEquals(CAPE, spout(bob).getCape());
		// Settings are saved per NPC under its id, and FileConfiguration reads that numeric key
		// back as text.
		assertTrue(configYml().contains("skin: " + SKIN));
		assertTrue(configYml().contains("cape: " + CAPE));
	}

	@Test
	public void brisaviaTellsTheVersionAndHelp() {
		start();
		assertEquals(asList("BrisaVia Version: 0.3", "Use /brisavia help for more information"), run("/brisavia"));
		assertEquals(asList("/npcskin <skinurl> (npcuid)", "/npccape <capeurl> (npcuid)",
				"/brisavia <Help>|(<get|set|remove> <setting> (value))|<reload>"), run("/brisavia help"));
	}

	@Test
	public void brisaviaGetsAndSetsSettings() throws Exception {
		start();
		// The setting is named UpdateTicks on the command line but stored as SkinUpdateTicks in
		// the file, as the check below shows.
		assertEquals(singletonList("UpdateTicks: 500"), run("/brisavia get UpdateTicks"));
		assertEquals(asList("UpdateTicks is now 200", "UpdateTicks requres a reboot to take effect"),
				run("/brisavia set UpdateTicks 200"));
		assertEquals(singletonList("UpdateTicks: 200"), run("/brisavia get UpdateTicks"));
		assertTrue(configYml().contains("SkinUpdateTicks: 200"));
		assertEquals(singletonList("Setting Colour was not found"), run("/brisavia get Colour"));
		assertEquals(singletonList("Use /brisavia help for more information"), run("/brisavia get"));
		assertEquals(singletonList("Use /brisavia help for more information"), run("/brisavia set UpdateTicks"));
		// A value that is not a number is refused, and the next get shows that the old value
		// stays.
		assertEquals(singletonList("UpdateTicks must be a number"), run("/brisavia set UpdateTicks often"));
		assertEquals(singletonList("UpdateTicks: 200"), run("/brisavia get UpdateTicks"));

		assertEquals(singletonList("Alias bob:http://localhost/bob.png is now set"),
				run("/brisavia set Alias bob:http://localhost/bob.png"));
		run("npc create Bob");
		run("/npcskin bob");
		assertEquals("http://localhost/bob.png", spout(npc(0)).getSkin());
		// A new entry for the same alias takes the old one's place.
		run("/brisavia set Alias bob:http://localhost/bob2.png");
		run("/npcskin bob");
		assertEquals("http://localhost/bob2.png", spout(npc(0)).getSkin());
		assertTrue(configYml().contains("- bob:http://localhost/bob2.png"));
		assertFalse(configYml().contains("bob.png"));

		assertEquals(singletonList("Not Implemented Use /brisavia help for more information"),
				run("/brisavia remove Alias"));
	}

	@Test
	public void reloadReadsTheSettingsAgain() throws Exception {
		start();
		run("npc create Bob");
		run("/npcskin " + SKIN);
		// Trusted sources are turned on by editing the file directly, so only the reload can bring
		// the change in.
		Files.write(configFile().toPath(), configYml().replace("Enabled: false", "Enabled: true")
				.getBytes(StandardCharsets.UTF_8));
		assertEquals(singletonList("BrisaVia reloaded"), run("/brisavia reload"));
		// SKIN is now refused, which shows that reload replaced the settings held in memory.
		assertEquals(singletonList("Skin not from trusted source, Not Set"), run("/npcskin " + SKIN));
		// The task still knows Bob, and what is set now is saved in the file read again.
		spout(npc(0)).resetSkin();
		ticks(60);
		assertEquals(SKIN, spout(npc(0)).getSkin());
		// These last checks show the save went through the reloaded settings. The object read
		// before reload still holds Enabled: false.
		run("/npccape http://mc.skinhost.example/skins/cape.png");
		assertTrue(configYml().contains("cape: http://mc.skinhost.example/skins/cape.png"));
		assertTrue(configYml().contains("Enabled: true"));
	}

	@Test
	public void anNpcSpawnedAgainShowsItsSavedSkinAndCape() {
		start();
		run("npc create Bob");
		run("/npcskin " + SKIN);
		run("/npccape " + CAPE);
		// Despawn acts on the selected NPC, Bob. Spawn then gives him a new player entity and
		// calls NPCSpawnEvent, so the skin and cape checked below had to be applied again for that
		// entity.
		run("npc despawn");
		assertFalse(npc(0).isSpawned());
		run("npc spawn 0");
		assertEquals(SKIN, spout(npc(0)).getSkin());
		assertEquals(CAPE, spout(npc(0)).getCape());
	}

	@Test
	public void theTaskReappliesSkinsAndCapesAndPassesOverADespawnedNpc() {
		start();
		// Ann, id 0, is despawned, so her entity is null when the task reaches her. Bob gets id 1.
		run("npc create Ann");
		run("/npcskin http://skins.example/ann.png");
		run("npc despawn");
		run("npc create Bob");
		run("/npcskin " + SKIN);
		run("/npccape " + CAPE);
		NPC bob = npc(1);
		// Clearing both lets the assertions tell a reapplication by the task apart from what the
		// commands set.
		spout(bob).resetSkin();
		spout(bob).resetCape();
		// One tick short of the task's first run, nothing has been reapplied yet.
		ticks(59);
		assertNull(spout(bob).getSkin());
		// Ann throws on the skin pass; Bob's cape comes on the cape pass after it.
		ticks(1);
		assertEquals(SKIN, spout(bob).getSkin());
		assertEquals(CAPE, spout(bob).getCape());
	}

	@Test
	public void disableCancelsTheTask() {
		start();
		run("npc create Bob");
		run("/npcskin " + SKIN);
		spout(npc(0)).resetSkin();
		// Stopping the server disables BrisaVia. 600 ticks is well past the point where the task
		// ran in the other tests, yet the reset skin stays null.
		server.stop();
		assertFalse(brisaVia.isEnabled());
		ticks(600);
		assertNull(spout(npc(0)).getSkin());
	}
}
